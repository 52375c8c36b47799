/*
 * Shows one day's events on the watch: a header with previous and next arrows and a date title,
 * then either a list of the day's events or a "No Event" label. mCalendar holds midnight of the
 * shown day and feeds both the CalendarService query and the title. The arrows move it and
 * re-query, and onResume re-queries too. Tapping an item opens a detail dialog, the action button
 * opens AddEventDialog for the same day, and tapping the title opens SettingDialog.
 */
package com.cydezo.calendarwingtip.gearfit;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup.LayoutParams;

import com.cydezo.calendarwingtip.CalendarService;
import com.cydezo.calendarwingtip.R;
import com.cydezo.calendarwingtip.database.DBCalendar;
import com.cydezo.calendarwingtip.object.CalendarEvent;
import com.cydezo.calendarwingtip.object.Event;
import com.samsung.android.sdk.cup.ScupButton;
import com.samsung.android.sdk.cup.ScupDialog;
import com.samsung.android.sdk.cup.ScupLabel;
import com.samsung.android.sdk.cup.ScupListBox;
import com.samsung.android.sdk.cup.ScupSeparator;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DailyDialog extends ScupDialog {

	private ScupLabel mTitleLabel, mNoEventLabel;
	private ScupListBox mEventListBox;
	private final CalendarService mService;
	private List<Event> mEvents;
	private final Calendar mCalendar;
	/**
	 * Year, month (zero-based, as Calendar uses it) and day of the shown date, read back from
	 * mCalendar after each move so they stay in step.
	 */
	private int mYear, mMonth, mDay;
	/**
	 * Holds the open detail dialog so a new item tap can finish it first, leaving at most one
	 * open.
	 */
	private EventDetailDialog mEventDetailDialog;

	public DailyDialog(Context context, CalendarService service, int year,
			int month, int day) {
		super(context);
		mService = service;
		mYear = year;
		mMonth = month;
		mDay = day;
		mCalendar = Calendar.getInstance();
		// The clock is set to 00:00:00.000, so the day's window starts at midnight.
		mCalendar.set(mYear, mMonth, mDay, 0, 0, 0);
		mCalendar.set(Calendar.MILLISECOND, 0);
		mEvents = mService.getEventsByDay(mCalendar);
	}

	/**
	 * Re-reads the shown day's events from the service using mCalendar.
	 */
	public void refreshEventList(List<Event> totalEvents) {
		mEvents = mService.getEventsByDay(mCalendar);
	}


	public List<Event> getTodayEventList() {
		return mEvents;
	}

	@Override
	protected void onCreate() {
		super.onCreate();

		setWidgetGap(0);

		// add
		setActionButton(R.drawable.add_icon_pressed);
		setActionButtonClickListener(new ActionButtonClickListener() {

			@Override
			public void onClick(ScupDialog dialog) {
				// Passes the same Calendar object, so the new event's times become offsets from
				// midnight of whichever day is shown when the save happens.
				new AddEventDialog(getContext(), mService, mCalendar);
			}
		});

		// header
		// left button
		ScupButton leftArrow = new ScupButton(this);
		leftArrow.setBackgroundImage(R.drawable.arrow_left);
		leftArrow.show();
		leftArrow.setClickListener(new ScupButton.ClickListener() {

			@Override
			public void onClick(ScupButton button) {
				prevDay();
			}
		});
		
		mTitleLabel = new ScupLabel(this);
		mTitleLabel.setBackgroundImage(R.drawable.title_190);
		mTitleLabel.setTextColor(Color.WHITE);
		String title = new StringBuilder()
				.append(mCalendar.getDisplayName(Calendar.DAY_OF_WEEK,
						Calendar.SHORT, Locale.US))
				.append(", ")
				.append(mCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT,
						Locale.US)).append(" ")
				.append(mCalendar.get(Calendar.DAY_OF_MONTH)).append(",")
				.append(mCalendar.get(Calendar.YEAR)).toString();
		mTitleLabel.setText(title);
		mTitleLabel.show();
		mTitleLabel.setTapListener(new ScupLabel.TapListener() {

			@Override
			public void onSingleTap(ScupLabel label, float x, float y) {
				new SettingDialog( getContext(),mService);
			}
			
		});
		// right arrow
		ScupButton rightArrow = new ScupButton(this);
		rightArrow.setBackgroundImage(R.drawable.arrow_right);
		rightArrow.setWidth(LayoutParams.MATCH_PARENT);
		rightArrow.show();
		rightArrow.setClickListener(new ScupButton.ClickListener() {

			@Override
			public void onClick(ScupButton button) {
				nextDay();
			}
		});

		// separator between header and daily view
		ScupSeparator headerSeparator = new ScupSeparator(this);
		headerSeparator.setWidth(LayoutParams.MATCH_PARENT);
		headerSeparator.setMargin(0, 1, 0, 1);
		headerSeparator.setLineColor(Color.WHITE);
		headerSeparator.setLineThickness(1);
		headerSeparator.show();

		mNoEventLabel = new ScupLabel(this);
		mNoEventLabel.setWidth(LayoutParams.MATCH_PARENT);
		mNoEventLabel.setHeight(LayoutParams.MATCH_PARENT);
		mNoEventLabel.setText("No Event");

		mEventListBox = new ScupListBox(this);
		mEventListBox.setWidth(LayoutParams.MATCH_PARENT);
		mEventListBox.setHeight(LayoutParams.WRAP_CONTENT);
		mEventListBox.setItemMainTextSize(7.1f);
		mEventListBox.setItemSubTextColor(Color.GRAY);
		mEventListBox.setItemClickListener(new ScupListBox.ItemClickListener() {

			@Override
			public void onClick(ScupListBox list, int id, int groupID,
					boolean isButton) {
				if(mEventDetailDialog != null)  {
					mEventDetailDialog.finish();
					mEventDetailDialog = null;
				}
				// The id is the position given in dailyViewUpdate, so it selects the same entry of
				// mEvents; each entry is cast to CalendarEvent.
				final CalendarEvent event = (CalendarEvent) mEvents.get(id);
				mEventDetailDialog = new EventDetailDialog(getContext(),event, mService);
			}
		});
		
		dailyViewUpdate(mEvents);

		setGestureListener(new GestureListener() {
			@Override
			public void onDoubleTap(ScupDialog dialog, float x, float y) {
			}

			@Override
			public void onSingleTap(ScupDialog dialog, float x, float y) {
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		mEvents = mService.getEventsByDay(mCalendar);
		dailyViewUpdate(mEvents);
	}

	/**
	 * Relies on Calendar's default lenient handling: day 31 + 1 in a 31-day month normalises to
	 * day 1 of the next month, and the fields are read back so mYear, mMonth and mDay stay valid.
	 * MILLISECOND is left untouched by set and stays 0 from the constructor. The new date is
	 * written to DBCalendar between open and close before the day is re-queried.
	 */
	private void nextDay() {
		mDay = mDay+1;
		mCalendar.set(mYear, mMonth, mDay, 0, 0, 0);
		mYear = mCalendar.get(Calendar.YEAR);
		mMonth = mCalendar.get(Calendar.MONTH);
		mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
		DBCalendar.getInstance().open();
		DBCalendar.getInstance().setDate(mYear, mMonth, mDay);
		DBCalendar.getInstance().close();
		mEvents = mService.getEventsByDay(mCalendar);
		dailyViewUpdate(mEvents);
	}

	/**
	 * Mirrors nextDay: day 1 - 1 becomes day 0, which normalises to the last day of the previous
	 * month.
	 */
	private void prevDay() {
		mDay = mDay-1;
		mCalendar.set(mYear, mMonth, mDay, 0, 0, 0);
		mYear = mCalendar.get(Calendar.YEAR);
		mMonth = mCalendar.get(Calendar.MONTH);
		mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
		DBCalendar.getInstance().open();
		DBCalendar.getInstance().setDate(mYear, mMonth, mDay);
		DBCalendar.getInstance().close();
		mEvents = mService.getEventsByDay(mCalendar);
		dailyViewUpdate(mEvents);
	}

	public void dailyViewUpdate(List<Event> events) {
		// Rebuilds the title from mCalendar as short weekday, short month, day and year in US
		// English, with a comma but no space before the year.
		String title = new StringBuilder().append(mCalendar.getDisplayName(Calendar.DAY_OF_WEEK,Calendar.SHORT,Locale.US))
                .append(", ").append(mCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT,Locale.US))
                .append(" ")
				.append(mCalendar.get(Calendar.DAY_OF_MONTH)).append(",")
				.append(mCalendar.get(Calendar.YEAR)).toString();
		mTitleLabel.setText(title);
		// An empty list hides the list box and shows the "No Event" label instead.
		if (events.size() <= 0) {
			mEventListBox.hide();
			mNoEventLabel.show();
		} else {
			mEventListBox.show();
			mNoEventLabel.hide();
			// Clears the items and re-adds them with ids equal to list positions, which is the
			// index the item click listener relies on.
			mEventListBox.removeItemAll();
			for (int i=0;i<events.size();i++) {
				CalendarEvent event = (CalendarEvent) events.get(i);
				// A null title or description is replaced with an empty string on the event object
				// itself, so the list never receives null text.
				if(event.title == null) {
				    event.title = "";
				}
				if(event.description == null) {
				    event.description = "";
				}
				mEventListBox.addItem(i, event.title);
				mEventListBox.setItemMainText(i, event.title);
				// Holidays and birthdays show only their kind as sub-text. Other events show their
				// description, with their start time as button text.
				if (event.isHoliday()) {
					mEventListBox.setItemSubText(i, "Holiday");
				} else if (event.isBirthDay()) {
					mEventListBox.setItemSubText(i, "Birthday");
				} else {
					mEventListBox.setItemSubText(i, event.description);					
					mEventListBox.setItemButtonText(i, event.getStartTime());
				}
			}
		}
		update();
	}
}
