/*
 * Keeps one shared selected date and builds from it a cached six-row, Monday-first month grid of
 * DBWeek rows. Cells before the 1st in row 0 are filled with the previous month's last days, and
 * empty cells in rows 4 and 5 with the next month's first days. A cell is flagged when an event
 * from the CalendarService passed to create starts in that day's window. Setters only mark the
 * grid stale when the year or month changes. The grid is rebuilt later by create, update, refresh
 * or close.
 */
package com.cydezo.calendarwingtip.database;

import com.cydezo.calendarwingtip.CalendarService;
import com.cydezo.calendarwingtip.object.CalendarEvent;
import com.cydezo.calendarwingtip.object.Event;

import java.util.Calendar;

public class DBCalendar {

	/**
	 * static object for singleton
	 */
	private static DBCalendar mDBCalendar = null;

	/** service holding the events */
	private CalendarService mCalService;

	/** change flag */
	private boolean mChange;

	/**
	 * mMonth is 0-based as in Calendar (JANUARY is 0); the Pre fields keep the values from before
	 * a setter ran so it can tell whether the grid went stale.
	 */
	private int mYear;
	private int mPreYear;
	private int mMonth;
	private int mPreMonth;
	private int mDayOfMonth;

	private DBCalendar() {

	}

	/** get instance */
	public static DBCalendar getInstance() {
		if (mDBCalendar == null) {
			mDBCalendar = new DBCalendar();
		}
		return mDBCalendar;
	}

	/** create */
	public void create(CalendarService calService) {
		// Until this runs the service is null, so checkHasEvent flags nothing; the forced update
		// below makes getDBWeek non-null afterwards.
		mCalService = calService;

		final Calendar cal = Calendar.getInstance();
		mYear = cal.get(Calendar.YEAR);
		mMonth = cal.get(Calendar.MONTH);
		mDayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

		mChange = true;
		update();
	}

	public void open() {

	}

	public void close() {
		update();
	}

	public void refresh() {
		// Rebuilds even when the date is unchanged, so event flags follow changes in the service's
		// events.
		update(true);
	}

	public void update(boolean updateNow) {
		if (updateNow) {
			mChange = true;
		}
		update();
	}

	private void update() {

		// The grid depends only on year, month and events, so a day-only change keeps the cached
		// weeks.
		if (mChange == false) {
			return;
		}

		Calendar firstDayCal = Calendar.getInstance();
		firstDayCal.set(mYear, mMonth, 1);
		// The grid starts from the 1st, so a shown day past the new month's end cannot roll over.
		firstDayCal.get(Calendar.DAY_OF_WEEK);
		firstDayCal.set(Calendar.DAY_OF_MONTH, 1);
		int firstDay = firstDayCal.get(Calendar.DAY_OF_WEEK);

		// 把日历星期改为欧洲格式，从星期一到星期日
		firstDay = firstDay - 1 - 1;
		// DAY_OF_WEEK runs Sunday=1 to Saturday=7, so Monday becomes column 0 and Sunday's -1
		// wraps to 6; e.g. a month starting Wednesday (4) gets two leading empty cells.
		if (firstDay < 0) {
			firstDay = 6;
		}

		int maxDay = firstDayCal.getActualMaximum(Calendar.DAY_OF_MONTH);

		// count walks all 42 cells; those before firstDay or after maxDay stay DAY_EMPTY for the
		// padding loops below.
		int count = 0;
		int day = 1;
		DBWeek[] tmp = new DBWeek[6];

		for (int i = 0; i < tmp.length; i++) {
			tmp[i] = new DBWeek();

			for (int j = 0; j < 7; j++) {
				if (count >= firstDay && day <= maxDay) {
					tmp[i].day[j] = day++;

					if (checkHasEvent(tmp[i].day[j], false, false)) {
						tmp[i].event[j] = DBWeek.HAS_EVENT;
					}
				}

				count++;
			}
		}

		// pre month
		int preMonth = mMonth - 1;
		// For January the previous month is December of the prior year, and the whole of row 0 is
		// marked isDiffYear.
		if (preMonth < 0) {
			firstDayCal.set(mYear - 1, Calendar.DECEMBER, 1);

			tmp[0].isDiffYear = true;
		} else {
			firstDayCal.set(Calendar.MONTH, preMonth);
		}
		int preMonthDay = firstDayCal.getActualMaximum(Calendar.DAY_OF_MONTH);

		// Fills row 0's empty cells right to left, counting down from the previous month's last
		// day; e.g. two empty cells after a 30-day month become 29, 30.
		for (int i = 6; i >= 0; i--) {
			if (tmp[0].day[i] == DBWeek.DAY_EMPTY) {
				tmp[0].day[i] = preMonthDay;
				tmp[0].isPreMonth[i] = true;

				if (checkHasEvent(preMonthDay, true, false)) {
					tmp[0].event[i] = DBWeek.HAS_EVENT;
				}

				preMonthDay--;
			}
		}

		// next month
		int nextMonth = mMonth + 1;
		if (nextMonth > Calendar.DECEMBER) {
			firstDayCal.set(mYear + 1, Calendar.JANUARY, 1);

			tmp[4].isDiffYear = true;
			tmp[5].isDiffYear = true;
		} else {
			firstDayCal.set(mYear, nextMonth, 1);
		}
		int nextMonthDay = 1;

		// Trailing empty cells can only fall in rows 4 and 5, since at least 28 days from column 0
		// or later always fill rows 0 to 3; numbering continues from row 4 into row 5.
		for (int i = 0; i < 7; i++) {
			if (tmp[4].day[i] == DBWeek.DAY_EMPTY) {
				tmp[4].day[i] = nextMonthDay;
				tmp[4].isNextMonth[i] = true;

				if (checkHasEvent(nextMonthDay, false, true)) {
					tmp[4].event[i] = DBWeek.HAS_EVENT;
				}

				nextMonthDay++;
			}
		}

		for (int i = 0; i < 7; i++) {
			if (tmp[5].day[i] == DBWeek.DAY_EMPTY) {
				tmp[5].day[i] = nextMonthDay;
				tmp[5].isNextMonth[i] = true;

				if (checkHasEvent(nextMonthDay, false, true)) {
					tmp[5].event[i] = DBWeek.HAS_EVENT;
				}

				nextMonthDay++;
			}
		}

		// The grid is published only once complete, then marked current.
		mWeeks = tmp;
		mChange = false;
	}

	private DBWeek[] mWeeks;

	public DBWeek[] getDBWeek() {
		return mWeeks;
	}

	public DBWeek getOneDBWeek() {
		if (mWeeks != null && mWeeks.length != 0) {
			for (int i = 0; i < mWeeks.length; i++) {
				// Matching compares day numbers only; a row that wraps across a month edge has
				// day[0] > day[6], e.g. 29,30,1,...,5, where a selected day of 3 matches through
				// day[6].
				if (mWeeks[i].day[0] <= mDayOfMonth
						&& mDayOfMonth <= mWeeks[i].day[6]) {
					return mWeeks[i];
				} else if (mWeeks[i].day[0] > mWeeks[i].day[6]) {
					if (mWeeks[i].isPreMonth[0]) {
						if (mDayOfMonth <= mWeeks[i].day[6]) {
							return mWeeks[i];
						}
					} else if (mWeeks[i].isNextMonth[6]) {
						if (mDayOfMonth >= mWeeks[i].day[0]) {
							return mWeeks[i];
						}
					}
				}
			}
		}
		return null;
	}

	public int getYear() {
		return mYear;
	}

	public int getMonth() {
		return mMonth;
	}

	public int getDayOfMonth() {
		return mDayOfMonth;
	}

	private boolean checkHasEvent(final int _day, final boolean isPreMonth,
			final boolean isNextMonth) {
		boolean bHasEvent = false;
		if (_day > 0) {
			Calendar calCheckDay = Calendar.getInstance();
			if (!isPreMonth && !isNextMonth) {
				calCheckDay.set(mYear, mMonth, _day, 0, 0, 0);
			} else if (isPreMonth) {
				if (mMonth > 0) {
					calCheckDay.set(mYear, mMonth - 1, _day, 0, 0, 0);
				} else {
					calCheckDay.set(mYear - 1, Calendar.DECEMBER, _day, 0, 0,
							0);
				}
			} else if (isNextMonth) {
				if (mMonth < Calendar.DECEMBER) {
					calCheckDay.set(mYear, mMonth + 1, _day, 0, 0, 0);
				} else {
					calCheckDay.set(mYear + 1, Calendar.JANUARY, _day, 0, 0, 0);
				}
			}
			// The window starts one second before the day's midnight and spans 24 hours; dtstart
			// is compared in milliseconds and each event is cast to CalendarEvent.
			long dayTime = calCheckDay.getTimeInMillis() - 1000;
			if (mCalService != null && mCalService.events != null) {
				for (Event event : mCalService.events) {
					if (dayTime <= ((CalendarEvent) event).dtstart
							&& ((CalendarEvent) event).dtstart < (dayTime + 86400000L)) {
						bHasEvent = true;
						break;
					}
				}
			}
		}

		return bHasEvent;
	}

	public void setYear(int year) {
		mPreYear = mYear;
		mYear = year;
		if (mPreYear != mYear) {
			mChange = true;
		}
	}

	public void setMonth(int month) {
		mPreMonth = mMonth;
		mMonth = month;
		if (mPreMonth != mMonth) {
			mChange = true;
		}
	}

	/**
	 * Out-of-range days roll one month over, e.g. 0 in March gives February's last day and 32 in
	 * January gives February 1.
	 */
	public void setDayOfMonth(int dayOfMonth) {
		mPreMonth = mMonth;
		mPreYear = mYear;
		Calendar cal = Calendar.getInstance();
		cal.set(mYear, mMonth, 1);
		int maxDayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (dayOfMonth > 0 && dayOfMonth <= maxDayOfMonth) {
			mDayOfMonth = dayOfMonth;
		} else if (dayOfMonth <= 0) {
			if (mMonth > 0) {
				mMonth--;
				cal.set(mYear, mMonth, 1);
				maxDayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
				mDayOfMonth = maxDayOfMonth + dayOfMonth;
			} else {
				mYear--;
				mMonth = Calendar.DECEMBER;
				// December always has 31 days, so 0 gives December 31 of the previous year.
				mDayOfMonth = 31 + dayOfMonth;
			}
		} else {
			if (mMonth < Calendar.DECEMBER) {
				mMonth++;
				mDayOfMonth = dayOfMonth - maxDayOfMonth;
			} else {
				mYear++;
				mMonth = Calendar.JANUARY;
				mDayOfMonth = dayOfMonth - maxDayOfMonth;
			}
		}

		if (mPreMonth != mMonth || mPreYear != mYear) {
			mChange = true;
		}
	}

	/**
	 * No range check on dayOfMonth; only a year or month change marks the grid stale.
	 */
	public void setDate(int year, int month, int dayOfMonth) {
		mPreYear = mYear;
		mPreMonth = mMonth;
		mYear = year;
		mMonth = month;
		mDayOfMonth = dayOfMonth;

		if (mPreYear != mYear || mPreMonth != mMonth) {
			mChange = true;
		}
	}

}
