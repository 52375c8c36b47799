/*
 * Text accessors a displayed event supplies; CalendarEvent formats its start and end values.
 */
package com.cydezo.calendarwingtip.object;

public interface Event {
	String getTitle();
	
	String getLocation();
	
	String getContent();
	
	String getStartTime();
	
	String getStartDate();
	
	String getEndTime();
	
	String getEndDate();
}
