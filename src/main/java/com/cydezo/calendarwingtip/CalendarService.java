/*
 * Android service that loads calendar events and their reminder minutes from the system calendar
 * provider, keeps them in memory, and opens one of three Gear Fit view dialogs chosen by a stored
 * preference. onStartCommand must run first: it initializes the Samsung Scup library, loads the
 * event list and reads the view mode. Clients then reach this same instance through MyBinder to
 * query events by day, switch modes, or write events and reminders back. Writes through
 * updateEvent reload the in-memory list, so readers of events see the new state.
 */
package com.cydezo.calendarwingtip;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.util.Log;
import android.widget.Toast;

import com.cydezo.calendarwingtip.database.DBCalendar;
import com.cydezo.calendarwingtip.gearfit.DailyDialog;
import com.cydezo.calendarwingtip.gearfit.MonthlyDialog;
import com.cydezo.calendarwingtip.gearfit.WeeklyDialog;
import com.cydezo.calendarwingtip.object.CalendarEvent;
import com.cydezo.calendarwingtip.object.Event;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.cup.Scup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class CalendarService extends Service {
	/**
	 * onStartCommand creates only the dialog for the current mode; updateViewMode finishes and
	 * nulls the other two before creating a new one.
	 */
	public MonthlyDialog mMonthDialog = null;
	public DailyDialog mDailyDialog = null;
	public WeeklyDialog mWeeklyDialog = null;

	/**
	 * Filled in place by getEventList, and every element added there is a CalendarEvent, which
	 * getEventsByDay relies on when it casts.
	 */
	public List<Event> events;
	/**
	 * Reused result list: each getEventsByDay call clears it, so a caller holding an earlier
	 * result sees it change.
	 */
	private List<Event> dayEvents;
	/**
	 * Maps an event id to every reminder offset in minutes read from the Reminders table; two
	 * reminders for event 7 give 7 -> [10, 30].
	 */
	private HashMap<Long, ArrayList<Integer>> eventTimes;

	/**
	 * The view mode is stored as a string, so it is parsed with Integer.valueOf when read and
	 * written back with String.valueOf.
	 */
	public static final String TAG_VIEW_MODE = "PREF_VIEW_MODE";
	public static final int MODE_MONTHLY = 0;
	public static final int MODE_WEEKLY = 1;
	public static final int MODE_DAILY = 2;

	private SharedPreferences mPreferences;

	public int mCurrentViewMode;
	private final MyBinder mBinder = new MyBinder();
	public IntentFilter intentFilter;
	
	public boolean needRefreshMonthly;

	/**
	 * Local binder that hands bound clients this service instance directly.
	 */
	public class MyBinder extends Binder {
		public CalendarService getService() {
			return CalendarService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public List<Event> getEventsByDay(Calendar cal) {
		// Loads lazily when nothing is cached; with an empty calendar this reloads on every call.
		if (events == null || events.size() <= 0) {
			getEventList();
		}
		if (dayEvents != null) {
			dayEvents.clear();
		} else {
			dayEvents = new ArrayList<Event>();
		}

		// cal is used as given, not moved to midnight, so a Calendar at 08:00 covers 08:00 to
		// 08:00 the next day. The window is half-open, and only dtstart is tested, so a multi-day
		// event appears only on the day it starts.
		long time = cal.getTimeInMillis();
		for (Event event : events) {
			// events starting within the 24 hours from the given time
			if (time <= ((CalendarEvent) event).dtstart
					&& ((CalendarEvent) event).dtstart < time
							+ 86400000L) {
				dayEvents.add(event);
			}
		}
		return dayEvents;
	}

	public void getEventList() {
		// Cleared in place rather than replaced, so anything holding the events reference sees the
		// reload.
		if (events != null) {
			events.clear();
		} else {
			events = new ArrayList<Event>();
		}
		if (eventTimes != null) {
			eventTimes.clear();
		} else {
			eventTimes = new HashMap<Long, ArrayList<Integer>>();
		}
		// Reminders are read first so each event below can look up its minutes list while the
		// event cursor is walked.
		Cursor eventTimeCursor = getContentResolver().query(
				Reminders.CONTENT_URI, null, null, null, null);
		if (eventTimeCursor != null && eventTimeCursor.getCount() > 0) {
			eventTimeCursor.moveToFirst();
			do {
				long eventId = eventTimeCursor
						.getLong(eventTimeCursor
								.getColumnIndex(Reminders.EVENT_ID));
				int minute = eventTimeCursor.getInt(eventTimeCursor
						.getColumnIndex(Reminders.MINUTES));
				// The first reminder for an id creates its list; later ones append in provider
				// order.
				if (eventTimes.get(eventId) == null) {
					ArrayList<Integer> minuteList = new ArrayList<Integer>();
					minuteList.add(minute);
					eventTimes.put(eventId, minuteList);
				} else {
					eventTimes.get(eventId).add(minute);
				}
			} while (eventTimeCursor.moveToNext());
		}
		if (eventTimeCursor != null) {
			eventTimeCursor.close();
		}
		Cursor cursor = getContentResolver().query(Events.CONTENT_URI, null,
				null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				CalendarEvent event = new CalendarEvent();
				event.id = cursor.getLong(cursor.getColumnIndex(Events._ID));
				event.title = cursor.getString(cursor.getColumnIndex(Events.TITLE));
				String description_temp = cursor.getString(cursor.getColumnIndex(Events.DESCRIPTION));
				// Long descriptions are cut to 980 characters plus "...", so a 1500-character text
				// becomes 983 characters.
				if (description_temp != null && description_temp.length() > 1000) {
					description_temp = description_temp.substring(0, 980)+"...";
				}
				event.description = description_temp;
				
				event.eventLocation = cursor.getString(cursor.getColumnIndex(Events.EVENT_LOCATION));
				event.organizer = cursor.getString(cursor.getColumnIndex(Events.ORGANIZER));
				event.dtstart = cursor.getLong(cursor.getColumnIndex(Events.DTSTART));
				event.dtend = cursor.getLong(cursor.getColumnIndex(Events.DTEND));
				event.allDay = cursor.getInt(cursor.getColumnIndex(Events.ALL_DAY));
				event.hasAlarm = cursor.getInt(cursor.getColumnIndex(Events.HAS_ALARM));
				event.minutes = eventTimes.get(event.id);
				// An event with no reminder gets an empty list, never null, so updateEvent can
				// call size() on any loaded event.
				if (event.minutes == null) {
					event.minutes = new ArrayList<Integer>();
				}
				events.add(event);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		// Debug output of the column names of the events table
		Cursor taskCursor = getContentResolver().query(
				Uri.parse("content://com.android.calendar/events"),
				null, null, null, null);
		if (taskCursor != null && taskCursor.getCount() > 0) {
			taskCursor.moveToFirst();
			do {
				int totalColumn = taskCursor.getColumnCount();
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < totalColumn; i++) {
					buffer.append(taskCursor.getColumnName(i)).append("  ");
					Log.d("jdoe", "String : " + buffer.toString());
				}
			} while (taskCursor.moveToNext());
		}
		if (taskCursor != null) {
			taskCursor.close();
		}
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Scup scup = new Scup();
		try {
			scup.initialize(this);
		} catch (SsdkUnsupportedException e) {
			// Error handling
			if (e.getType() == SsdkUnsupportedException.VENDOR_NOT_SUPPORTED) {
				Toast.makeText(this, "Your device is not Samsung device.",
						Toast.LENGTH_LONG).show();
			} else if (e.getType() == SsdkUnsupportedException.LIBRARY_NOT_INSTALLED) {
				Toast.makeText(this,
						"You should install Gear Fit Manager application first.",
						Toast.LENGTH_LONG).show();
			}
			// Every unsupported-SDK failure ends here, including types that get no toast above;
			// START_NOT_STICKY keeps the system from restarting the service.
			stopSelf();
			return START_NOT_STICKY;
		}
		// Events are loaded before any dialog is built, so the dialog can read them through the
		// service.
		getEventList();
		DBCalendar.getInstance().create(this);
		mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing preference defaults to MODE_WEEKLY; any value other than 0 or 1 falls through
		// to the daily view.
		mCurrentViewMode = Integer.valueOf(mPreferences.getString(TAG_VIEW_MODE, String.valueOf(CalendarService.MODE_WEEKLY)));
		if (mCurrentViewMode == CalendarService.MODE_MONTHLY) {
			mMonthDialog = new MonthlyDialog(getApplicationContext(), this);
		} else if (mCurrentViewMode == CalendarService.MODE_WEEKLY) {
			mWeeklyDialog = new WeeklyDialog(getApplicationContext(), this);
		} else {
			Calendar today = Calendar.getInstance();
			// Today's year and month are passed to DBCalendar between open() and close();
			// Calendar.MONTH is zero-based, so March is passed as 2.
			DBCalendar.getInstance().open(); 
			DBCalendar.getInstance().setYear(today.get(Calendar.YEAR));
			DBCalendar.getInstance().setMonth(today.get(Calendar.MONTH));
			DBCalendar.getInstance().close();
			mDailyDialog = new DailyDialog(getApplicationContext(), CalendarService.this, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
		}
		return START_NOT_STICKY;
	}

	public void updateViewMode(int mode) {
		// Choosing the current mode does nothing: no dialog is recreated and no preference is
		// written.
		if (mode != mCurrentViewMode) {
			if (mode == CalendarService.MODE_MONTHLY) {
				if (mDailyDialog != null) {
					mDailyDialog.finish();
					mDailyDialog = null;
				}
				if (mWeeklyDialog != null) {
					mWeeklyDialog.finish();
					mWeeklyDialog = null;
				}
				mMonthDialog = new MonthlyDialog(getApplicationContext(), CalendarService.this);
			} else if (mode == CalendarService.MODE_WEEKLY) {
				if (mDailyDialog != null) {
					mDailyDialog.finish();
					mDailyDialog = null;
				}
				if (mMonthDialog != null) {
					mMonthDialog.finish();
					mMonthDialog = null;
				}
				mWeeklyDialog = new WeeklyDialog(getApplicationContext(), CalendarService.this);
			} else {
				Calendar today = Calendar.getInstance();
				if (mMonthDialog != null) {
					mMonthDialog.finish();
					mMonthDialog = null;
				}
				if (mWeeklyDialog != null) {
					mWeeklyDialog.finish();
					mWeeklyDialog = null;
				}
				DBCalendar.getInstance().open(); 
				DBCalendar.getInstance().setYear(today.get(Calendar.YEAR));
				DBCalendar.getInstance().setMonth(today.get(Calendar.MONTH));
				DBCalendar.getInstance().close();
				mDailyDialog = new DailyDialog(getApplicationContext(), CalendarService.this, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
			}
			// The mode is persisted so the next onStartCommand opens the same view. mPreferences
			// stays null until onStartCommand gets past Scup initialization, and in that case
			// nothing is stored.
			mCurrentViewMode = mode;
			if (mPreferences != null) {
				mPreferences.edit().putString(TAG_VIEW_MODE, String.valueOf(mCurrentViewMode)).commit();
			}
		}
	}

	/**
	 * event.minutes must be non-null; every event loaded by getEventList satisfies that.
	 */
	public void updateEvent(CalendarEvent event) {
		// set off alarm for event
		if (event.minutes.size() <= 0) {
			ContentValues cv = new ContentValues();
			cv.put(Events._ID, event.id);
			cv.put(Events.HAS_ALARM, 0);
			getContentResolver().update(Events.CONTENT_URI, cv,
					Events._ID + " = " + event.id, null);
			getContentResolver().delete(Reminders.CONTENT_URI,
					Reminders.EVENT_ID + " =" + event.id, null);
		} else {
			// update event
			ContentValues cv = new ContentValues();
			cv.put(Events._ID, event.id);
			cv.put(Events.HAS_ALARM, 1);
			getContentResolver().update(Events.CONTENT_URI, cv,
					Events._ID + " = " + event.id, null);
			// Existing reminders are deleted before re-inserting, so the provider ends with
			// exactly event.minutes; [10, 30] replaces any earlier set instead of adding to it.
			// Each one is written as an alert reminder.
			getContentResolver().delete(Reminders.CONTENT_URI,
					Reminders.EVENT_ID + " =" + event.id, null);
			for (int i = 0; i < event.minutes.size(); i++) {
				int minute = event.minutes.get(i);
				ContentValues values = new ContentValues();
				values.put(Reminders.MINUTES, minute);
				values.put(Reminders.EVENT_ID, event.id);
				values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
				getContentResolver().insert(Reminders.CONTENT_URI, values);
			}
		}
		// Reload so events and each event's minutes match what was just written.
		getEventList();
	}

	/**
	 * A null event is ignored. The event goes into calendar id 1 in the device's default time
	 * zone, and its new id is parsed from the last path segment of the returned uri.
	 */
	public void insertEvent(CalendarEvent event) {
		if (event != null) {
			ContentValues cv = new ContentValues();
			cv.put(Events.TITLE, event.title);
			cv.put(Events.DESCRIPTION, event.description);
			cv.put(Events.DTSTART, event.dtstart);
			cv.put(Events.DTEND, event.dtend);
			cv.put(Events.CALENDAR_ID, 1);
			cv.put(Events.HAS_ALARM, event.hasAlarm);
			cv.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
			Uri uri = getContentResolver().insert(Events.CONTENT_URI, cv);
			long savedEventId;
			if (uri != null) {
				savedEventId = Long.parseLong(uri.getLastPathSegment());
				// Reminders are written only when the insert gave a positive id and hasAlarm is 1;
				// with hasAlarm 0, any minutes in the event are dropped. The events list is not
				// reloaded here.
				if (savedEventId > 0 && event.hasAlarm==1) {
					for (Integer minute : event.minutes) {
						ContentValues values = new ContentValues();
						values.put(Reminders.EVENT_ID, savedEventId);
						values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
						values.put(Reminders.MINUTES, minute);
						getContentResolver().insert(Reminders.CONTENT_URI,
								values);
					}
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
}
