package best.live_wallpapers.analog_clock_wallpaper_2014;

import java.util.Calendar;

/**
 * The time now, read from a new Calendar on each call, in the units Calendar.set takes (the month
 * counts from 0).
 */
class FixedTime {
	static final FixedTime current = new FixedTime();

	int getYear() {
		return now(Calendar.YEAR);
	}

	int getMonth() {
		return now(Calendar.MONTH);
	}

	int getDayOfMonth() {
		return now(Calendar.DAY_OF_MONTH);
	}

	int getHourOfDay() {
		return now(Calendar.HOUR_OF_DAY);
	}

	int getMinute() {
		return now(Calendar.MINUTE);
	}

	int getSecond() {
		return now(Calendar.SECOND);
	}

	private static int now(int field) {
		return Calendar.getInstance().get(field);
	}
}
