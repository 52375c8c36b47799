/*
 * Turns the DBWeek rows built by DBCalendar into WeekObject/DayObject display values, resolving
 * each cell's full year and month from the singleton's current year and month. Each cell also gets
 * a background colour and an isToday flag against the system date. The array and single-week
 * overloads apply the same per-cell rules, so calls should follow the DBCalendar update that
 * produced the rows.
 */
package com.cydezo.calendarwingtip.database;

import com.cydezo.calendarwingtip.object.DayObject;
import com.cydezo.calendarwingtip.object.WeekObject;

import java.util.Calendar;

public class DBConverter {

	/**
	 * convert DBWeek which from DBCalendar to WeekObject
	 * 
	 * @param weeks
	 *            DBWeek from DBCalendar
	 * @return WeekObject
	 */
	public static WeekObject[] convertDBWeek2WeekObject(final DBWeek[] weeks) {
		if (weeks == null || weeks.length < 0) {
			return null;
		}
		WeekObject[] newWeeks = null;

		// Year and month are read at call time, so they must still match those used to build the
		// rows.
		final DBCalendar dbCal = DBCalendar.getInstance();
		final int year = dbCal.getYear();
		final int month = dbCal.getMonth();

		Calendar cal = Calendar.getInstance();

		final int len = weeks.length;
		newWeeks = new WeekObject[len];
		for (int i = 0; i < len; i++) {
			newWeeks[i] = new WeekObject();
			newWeeks[i].dayOfWeeks = new DayObject[7];
			for (int j = 0; j < 7; j++) {
				final DayObject dayObject = new DayObject();

				dayObject.backgroundColor = WeekObject.COLOR_NO_EVENT;
				// Column 6 is Sunday in the Monday-first grid; the later branches override this
				// colour.
				if (j == 6) {
					dayObject.backgroundColor = WeekObject.COLOR_SUNDAY;
				}

				if (!(weeks[i].isNextMonth[j]) && !(weeks[i].isPreMonth[j])) {
					dayObject.year = year;
					dayObject.month = month;
				} else if (weeks[i].isPreMonth[j]) {
					// isDiffYear is set per row, but only cells flagged pre- or next-month read
					// it, e.g. row 0 of January maps its padding to December of year - 1.
					if (weeks[i].isDiffYear) {
						dayObject.year = year - 1;
						dayObject.month = Calendar.DECEMBER;
					} else {
						dayObject.year = year;
						dayObject.month = month - 1;
					}

					dayObject.backgroundColor = WeekObject.COLOR_PREVIOUS_MONTH;
				} else {
					if (weeks[i].isDiffYear) {
						dayObject.year = year + 1;
						dayObject.month = Calendar.JANUARY;
					} else {
						dayObject.year = year;
						dayObject.month = month + 1;
					}

					dayObject.backgroundColor = WeekObject.COLOR_NEXT_MONTH;
				}

				dayObject.day = weeks[i].day[j];

				// A fresh Calendar gives today's date, so isToday can land on a padding cell too.
				if (dayObject.year == cal.get(Calendar.YEAR)
						&& dayObject.month == cal.get(Calendar.MONTH)
						&& dayObject.day == cal.get(Calendar.DAY_OF_MONTH)) {
					dayObject.isToday = true;
				}

				// Event colour is applied last and so wins over Sunday and adjacent-month colours.
				if (weeks[i].event[j]) {
					dayObject.backgroundColor = WeekObject.COLOR_HAS_EVENT;
				}

				newWeeks[i].dayOfWeeks[j] = dayObject;
			}
		}

		return newWeeks;
	}

	/**
	 * Same per-cell mapping for one row, such as the one from getOneDBWeek.
	 */
	public static WeekObject convertDBWeek2WeekObject(final DBWeek weeks) {
		if (weeks == null) {
			return null;
		}
		WeekObject newWeeks = null;

		final DBCalendar dbCal = DBCalendar.getInstance();
		final int year = dbCal.getYear();
		final int month = dbCal.getMonth();

		Calendar cal = Calendar.getInstance();

		newWeeks = new WeekObject();
		newWeeks.dayOfWeeks = new DayObject[7];
		for (int j = 0; j < 7; j++) {
			final DayObject dayObject = new DayObject();

			dayObject.backgroundColor = WeekObject.COLOR_NO_EVENT;
			if (j == 6) {
				dayObject.backgroundColor = WeekObject.COLOR_SUNDAY;
			}

			if (!(weeks.isNextMonth[j]) && !(weeks.isPreMonth[j])) {
				dayObject.year = year;
				dayObject.month = month;
			} else if (weeks.isPreMonth[j]) {
				if (weeks.isDiffYear) {
					dayObject.year = year - 1;
					dayObject.month = Calendar.DECEMBER;
				} else {
					dayObject.year = year;
					dayObject.month = month - 1;
				}

				dayObject.backgroundColor = WeekObject.COLOR_PREVIOUS_MONTH;
			} else {
				if (weeks.isDiffYear) {
					dayObject.year = year + 1;
					dayObject.month = Calendar.JANUARY;
				} else {
					dayObject.year = year;
					dayObject.month = month + 1;
				}

				dayObject.backgroundColor = WeekObject.COLOR_NEXT_MONTH;
			}

			dayObject.day = weeks.day[j];

			if (dayObject.year == cal.get(Calendar.YEAR)
					&& dayObject.month == cal.get(Calendar.MONTH)
					&& dayObject.day == cal.get(Calendar.DAY_OF_MONTH)) {
				dayObject.isToday = true;
			}

			if (weeks.event[j]) {
				dayObject.backgroundColor = WeekObject.COLOR_HAS_EVENT;
			}

			newWeeks.dayOfWeeks[j] = dayObject;
		}

		return newWeeks;
	}
}
