package com.mivoza.sandboxzombies;

import com.mivoza.elliotutil.E_Vector;

/**
 * What a line test hit, and where (loc is null when the caller didn't ask for the point).
 */
public class Hit<T extends Tangible> {
	public final T t;
	public final E_Vector loc;

	public Hit(T t) {
		this(t, null);
	}

	public Hit(T t, E_Vector loc) {
		this.t = t;
		this.loc = loc;
	}
}
