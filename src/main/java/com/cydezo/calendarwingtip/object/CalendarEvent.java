/*
 * Holds one calendar event's raw fields and exposes them through the Event interface, turning the
 * millisecond start and end instants into text. Time getters give unpadded-hour H:mm strings on a
 * 24-hour clock. Date getters give a short US month name, day and year. Both use one static
 * Calendar shared by all instances, in the default time zone.
 */
package com.cydezo.calendarwingtip.object;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CalendarEvent implements Event {

	public long id;
	public String title;
	public String eventLocation;
	public String description;
	public long dtstart;
	public long dtend;
	public int allDay;
	public String organizer;
	public int hasAlarm;
	public ArrayList<Integer> minutes = new ArrayList<Integer>();
	/**
	 * Each formatting getter sets this shared Calendar's time before reading it, so no result
	 * depends on an earlier call.
	 */
	private static Calendar mCalendar = Calendar.getInstance();

	public String getTitle() {
		return title;
	}

	public String getLocation() {
		return eventLocation;
	}

	public String getContent() {
		return description;
	}

	public String getStartTime() {
		mCalendar.setTimeInMillis(dtstart);
		String result = mCalendar.get(Calendar.HOUR_OF_DAY) + ":";
		// Pads minutes below ten, so 9 hours 5 minutes reads 9:05; the hour is never padded.
		if (mCalendar.get(Calendar.MINUTE) < 10) {
			result += "0";
		}
		result += mCalendar.get(Calendar.MINUTE);
		return result;
	}

	public String getStartDate() {
		mCalendar.setTimeInMillis(dtstart);
		String result = mCalendar.getDisplayName(Calendar.MONTH,
				Calendar.SHORT, Locale.US)
				+ " ";
		result += mCalendar.get(Calendar.DAY_OF_MONTH) + ", ";
		result += mCalendar.get(Calendar.YEAR);
		return result;
	}

	public String getEndTime() {
		mCalendar.setTimeInMillis(dtend);
		String result = mCalendar.get(Calendar.HOUR_OF_DAY) + ":";
		if (mCalendar.get(Calendar.MINUTE) < 10) {
			result += "0";
		}
		result += mCalendar.get(Calendar.MINUTE);
		return result;
	}

	public String getEndDate() {
		mCalendar.setTimeInMillis(dtend);
		String result = mCalendar.getDisplayName(Calendar.MONTH,
				Calendar.SHORT, Locale.US)
				+ " ";
		result += mCalendar.get(Calendar.DAY_OF_MONTH) + ", ";
		result += mCalendar.get(Calendar.YEAR);
		return result;
	}

	public boolean isHoliday() {
		return (organizer != null && organizer.contains("#holiday"));
	}

	public boolean isBirthDay() {
		// Case-sensitive substring checks that need both fields non-null.
		return (organizer != null && title != null
				&& organizer.contains("#contact") && title.contains("birthday"));
	}
}
