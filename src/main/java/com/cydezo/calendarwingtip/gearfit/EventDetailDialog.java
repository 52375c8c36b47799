/*
 * Shows one calendar event in a Gear Fit dialog and, for ordinary events, lets the user edit the
 * event's reminder offsets before saving them through CalendarService. onCreate builds the widgets
 * from top to bottom, and birthdays and holidays get only the title and a date line. Each reminder
 * is a spinner whose item ids are minute values, paired in mReminderMap with its own delete
 * button. The action button reads every spinner in mReminderSpinners back into the event's minutes
 * list, calls updateEvent and closes the dialog. addReminder relies on both collections having
 * been created in onCreate first.
 */
package com.cydezo.calendarwingtip.gearfit;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import com.cydezo.calendarwingtip.CalendarService;
import com.cydezo.calendarwingtip.R;
import com.cydezo.calendarwingtip.object.CalendarEvent;
import com.samsung.android.sdk.cup.ScupButton;
import com.samsung.android.sdk.cup.ScupDialog;
import com.samsung.android.sdk.cup.ScupLabel;
import com.samsung.android.sdk.cup.ScupSeparator;
import com.samsung.android.sdk.cup.ScupSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class EventDetailDialog extends ScupDialog {
	private final CalendarService mService;
	private final CalendarEvent mEvent;
	
	private ScupLabel mTitleLabel;
	private ScupLabel mLocationLabel;
	private ScupLabel mStartDateLabel;
	private ScupLabel mEndDateLabel;
	private ScupLabel mContentLabel;
	private ScupButton mAddReminderBtn;
	/**
	 * Holds the spinners in the order they were added. The save handler reads them in this order,
	 * so the stored minutes follow it.
	 */
	private ArrayList<ScupSpinner> mReminderSpinners;
	/**
	 * Keyed by each delete button, so its click can find and destroy the spinner created alongside
	 * it.
	 */
	private HashMap<ScupButton, ScupSpinner> mReminderMap;
	
	public EventDetailDialog(Context context, CalendarEvent event, CalendarService service) {
		super(context);
		mEvent = event;
		mService = service;
	}
	@Override
	protected void onCreate() {
		super.onCreate();
		setWidgetAlignment(Gravity.LEFT);
		mTitleLabel = new ScupLabel(this);
		mTitleLabel.setWidth(LayoutParams.MATCH_PARENT);
		mTitleLabel.setAlignment(240);
		mTitleLabel.setSingleLineModeEnabled(false);
		mTitleLabel.setText(mEvent.getTitle());
		mTitleLabel.show();
		// Birthdays and holidays skip the action button and the reminder section, so the location,
		// date, content and reminder fields stay null for them.
		if(!mEvent.isBirthDay() && !mEvent.isHoliday()){
			setActionButtonClickListener(new ActionButtonClickListener() {
				
				@Override
				public void onClick(ScupDialog dialog) {
					// Rebuilds the minutes list from scratch. Existing entries are cleared rather
					// than merged, so a reminder removed from the screen is dropped from the
					// event.
					if (mEvent.minutes != null) {
						mEvent.minutes.clear();
					} else {
						mEvent.minutes = new ArrayList<Integer>();
					}
					if (mReminderSpinners.size() > 0){
						for (int i=0;i<mReminderSpinners.size();i++){
							int addMinute = mReminderSpinners.get(i).getCurrentItemId();
							// Duplicates collapse: two spinners both set to 10 store a single 10.
							if (!mEvent.minutes.contains(addMinute)){
								mEvent.minutes.add(addMinute);
							}
						}
					}
					// The event is saved only here, so adding or removing reminders changes
					// nothing outside the dialog until the action button is pressed.
					mService.updateEvent(mEvent);
					finish();
				}
			});
			
			ScupSeparator line = new ScupSeparator(this);
			line.setLineColor(Color.WHITE);
			line.setLineThickness(1);
			line.setWidth(LayoutParams.MATCH_PARENT);
			line.show();
			
			if (mEvent.getLocation() != null && !mEvent.getLocation().equals("")) {
				mLocationLabel = new ScupLabel(this);
				mLocationLabel.setWidth(LayoutParams.MATCH_PARENT);
				mLocationLabel.setSingleLineModeEnabled(false);
				mLocationLabel.setTextColor(Color.YELLOW);
				mLocationLabel.setText("At " + mEvent.getLocation());
				mLocationLabel.show();
			}
			
			mStartDateLabel = new ScupLabel(this);
			mStartDateLabel.setWidth(LayoutParams.MATCH_PARENT);
			mStartDateLabel.setIcon(R.drawable.start_icon);
			mStartDateLabel.setIconPosition(1);
			mStartDateLabel.setText(mEvent.getStartTime() + " " +  mEvent.getStartDate());
			mStartDateLabel.show();
			
			mEndDateLabel = new ScupLabel(this);
			mEndDateLabel.setWidth(LayoutParams.MATCH_PARENT);
			mEndDateLabel.setIcon(R.drawable.stop_icon);
			mEndDateLabel.setIconPosition(1);
			mEndDateLabel.setText(mEvent.getEndTime() + " " +  mEvent.getEndDate());
			mEndDateLabel.show();
			
			ScupSeparator line1 = new ScupSeparator(this);
			line1.setLineColor(Color.WHITE);
			line1.setLineThickness(1);
			line1.setWidth(LayoutParams.MATCH_PARENT);
			line1.show();
			
			mContentLabel = new ScupLabel(this);
			mContentLabel.setWidth(LayoutParams.MATCH_PARENT);
			mContentLabel.setAlignment(240);
			mContentLabel.setSingleLineModeEnabled(false);
			mContentLabel.setText("Content:\n" + mEvent.getContent());
			mContentLabel.show();
			
			ScupSeparator line2 = new ScupSeparator(this);
			line2.setLineColor(Color.WHITE);
			line2.setLineThickness(1);
			line2.setWidth(LayoutParams.MATCH_PARENT);
			line2.show();
			
			ScupLabel reminderLabel = new ScupLabel(this);
			reminderLabel.setText("Reminder");
			reminderLabel.setWidth(LayoutParams.MATCH_PARENT);
			reminderLabel.setAlignment(240);
			reminderLabel.show();
			
			mAddReminderBtn = new ScupButton(this);
			mAddReminderBtn.setBackgroundImage(new int[]{R.drawable.icon_add_reminder_normal, R.drawable.icon_add_reminder_pressed, R.drawable.icon_add_reminder_disabled});
			mAddReminderBtn.setWidth(LayoutParams.WRAP_CONTENT);
			mAddReminderBtn.setAlignment(240);
			mAddReminderBtn.setMargin(10, 0, 0, 3);
			mAddReminderBtn.setClickListener(new ScupButton.ClickListener() {

				@Override
				public void onClick(ScupButton button) {
					addReminder(-1);
					// at most five reminders per event
					if (mReminderSpinners.size() >= 5) {
						button.setEnabled(false);
					}
					update();
				}
			});

			// Must be created before the loop below, since addReminder appends to both
			// collections.
			mReminderSpinners = new ArrayList<ScupSpinner>();
			mReminderMap = new HashMap<ScupButton, ScupSpinner>();
			mAddReminderBtn.show();
	
			// Reloads the stored reminders, each as its own spinner preselected at that minute
			// value.
			if (mEvent.hasAlarm == 1) {
				for (int i = 0; i < mEvent.minutes.size(); i++) {
					addReminder(mEvent.minutes.get(i));
				}
			}
		} else {
			ScupLabel date = new ScupLabel(this);
			date.setWidth(LayoutParams.MATCH_PARENT);
			date.setTextColor(Color.YELLOW);
			date.setText("On " + mEvent.getStartDate());
			date.show();
		}
	}
	
	/**
	 * Passing -1 adds a spinner with no item explicitly selected. Any other value is preselected,
	 * and if it is not one of the fixed choices it is inserted in sorted position, e.g. 15 gives
	 * 0, 5, 10, 15, 30, 60, 120.
	 */
	private void addReminder(int minute) {
		ArrayList<Integer> reminderTime = new ArrayList<Integer>();
		reminderTime.addAll(Arrays.asList(new Integer[]{0, 5, 10, 30, 60, 120}));
		if (minute != -1 && !reminderTime.contains(minute)){
			reminderTime.add(minute);
			Collections.sort(reminderTime);
		}
		
		ScupSpinner spinner = new ScupSpinner(this, 2);
		for (int j = 0; j < reminderTime.size(); j++) {
			int currentMinute = reminderTime.get(j).intValue();
			String timeString = convertMinute2String(currentMinute);
			// The item id is the minute value itself, which is what getCurrentItemId returns in
			// the save handler.
			spinner.addTextItem(currentMinute, timeString);
			if (minute == currentMinute){
				spinner.setCurrentItem(currentMinute);
			}
		}
		
		spinner.setWidth(LayoutParams.WRAP_CONTENT);
		
		spinner.show();
		mReminderSpinners.add(spinner);
		
		ScupButton removeReminderBtn = new ScupButton(this);
		removeReminderBtn.setIcon(R.drawable.icon_delete);
		removeReminderBtn.setWidth(LayoutParams.MATCH_PARENT);
		removeReminderBtn.setClickListener(new ScupButton.ClickListener() {
			
			@Override
			public void onClick(ScupButton button) {
				// Removes the pair from both collections and from the screen, then update()
				// redraws the dialog without them.
				ScupSpinner spinner = mReminderMap.get(button);
				mReminderSpinners.remove(spinner);
				spinner.destroy();
				mReminderMap.remove(button);
				button.destroy();
				mAddReminderBtn.setEnabled(true);
				update();
			}
        });
		removeReminderBtn.show();
		mReminderMap.put(removeReminderBtn,spinner);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Examples: 0 gives "On time", 1 gives "1 min before", 60 gives "1 hr before", 120 gives "2
	 * hrs before" (120 / 60), and 90, which is not a whole number of hours, gives "90 mins
	 * before".
	 */
	private String convertMinute2String(int minute){
		String result = new String();
		if (minute == 0){
			result = "On time";
		} else if (minute == 1){
			result = "1 min before";
		} else if (minute == 60){
			result = "1 hr before";
		} else {
			if (minute % 60 == 0 && minute > 60){
				result = minute / 60 + " " + "hrs before";
			} else {
				result = minute + " mins before";
			}
		}
		return result;
	}
	
	/**
	 * Examples: "15 mins" gives 15 and "2 hours" gives 120 (2 * 60). Any other unit gives 0. A
	 * first word that is not a number also returns 0.
	 */
	private int convertString2Minute(String timeString){
		int time = 0;
		String[] splits = timeString.split(" ");
		try {
			time = Integer.valueOf(splits[0]);
		} catch (NumberFormatException e) {
			return time;
		}
	    
		if (splits[1].equals("mins") || splits[1].equals("min")){
			return time;
		} else if (splits[1].equals("hours") || splits[1].equals("hour")) {
			return time * 60;
		} else {
			return 0;
		}
	}
	
}
