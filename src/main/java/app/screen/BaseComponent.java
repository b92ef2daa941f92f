/*
 * Base scene whose contains check delegates to HitTest, passing itself twice.
 */
package app.screen;

import geom.HitTest;

public abstract class BaseComponent<T> implements Scene<T> {

	@Override
	public boolean contains(float x, float y) {
		return HitTest.contains(x, y, this, this);
	}
}
