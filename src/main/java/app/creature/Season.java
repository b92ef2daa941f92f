/*
 * Returns HALLOWEEN during a short window spanning late October into early November, inclusive at
 * both ends and read in the default time zone, and NONE otherwise.
 */
package app.creature;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A seasonal theme, picked from the current date.
 */
public enum Season {
	NONE,
	HALLOWEEN;
	
	public static Season current() {
		Calendar now = Calendar.getInstance(TimeZone.getDefault());
		int month = now.get(Calendar.MONTH);
		int dom = now.get(Calendar.DAY_OF_MONTH);
		if ((month == Calendar.OCTOBER && dom >= 25) || 
			(month == Calendar.NOVEMBER && dom <= 3))
			return HALLOWEEN;
		else 
			return NONE;
	}

}
