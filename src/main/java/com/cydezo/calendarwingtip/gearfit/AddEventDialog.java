/*
 * Builds a watch-screen form for creating a calendar event on the day held by the supplied
 * Calendar. The form has a title spinner, start and stop time pickers, and up to five reminder
 * spinners, each paired with a delete button. onCreate lays out the widgets and installs the
 * action-button handler. The add and delete buttons change mReminderSpinners and mReminderMap
 * together, and the handler reads those spinners on save. Saving converts the picker times to
 * minutes after the Calendar's instant, fills the single mEvent, and hands it to CalendarService
 * before the dialog finishes.
 */
package com.cydezo.calendarwingtip.gearfit;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;

import com.cydezo.calendarwingtip.CalendarService;
import com.cydezo.calendarwingtip.R;
import com.cydezo.calendarwingtip.object.CalendarEvent;
import com.samsung.android.sdk.cup.ScupButton;
import com.samsung.android.sdk.cup.ScupDialog;
import com.samsung.android.sdk.cup.ScupLabel;
import com.samsung.android.sdk.cup.ScupSeparator;
import com.samsung.android.sdk.cup.ScupSpinner;
import com.samsung.android.sdk.cup.ScupTimePicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

public class AddEventDialog extends ScupDialog {

	private ScupLabel mTitleLabel;
	private ScupSpinner mContentSpinner;
	private ScupButton mAddReminderBtn;
	private ScupTimePicker mStartTimePicker, mEndTimePicker;
	private ArrayList<ScupSpinner> mReminderSpinners;
	/**
	 * Maps each reminder's delete button to the spinner created with it, so the delete handler can
	 * find and destroy the matching spinner.
	 */
	private HashMap<ScupButton, ScupSpinner> mReminderMap;
	private final int[] addReminderBg = {R.drawable.icon_add_reminder_normal,
			R.drawable.icon_add_reminder_pressed,
			R.drawable.icon_add_reminder_disabled };

	private final CalendarService mService;
	private final Calendar mCalendar;
	/**
	 * Item ids in mContentSpinner are indices into this array (0 to 3), which is how the save
	 * handler turns the selected id back into a title.
	 */
	private final String[] EVENT_TITLE_TEMPLATE = { "Birthday", "Meeting",
			"Holiday", "Party" };
	/**
	 * One event object is reused for every save attempt, so its reminder list is cleared rather
	 * than replaced when it already exists.
	 */
	private final CalendarEvent mEvent = new CalendarEvent();

	public AddEventDialog(Context context, CalendarService service, Calendar cal) {
		super(context);
		mService = service;
		mCalendar = cal;
	}

	@Override
	protected void onCreate() {
		super.onCreate();

		setActionButtonClickListener(new ActionButtonClickListener() {

			@Override
			public void onClick(ScupDialog dialog) {
				// Times are compared as minutes since midnight, e.g. 9:30 gives 9*60+30 = 570.
				// Equal start and end are accepted; only an end earlier than the start is
				// rejected, with a toast, and the dialog stays open.
				int startTime = (mStartTimePicker.getCurrentHour() * 60)
						+ mStartTimePicker.getCurrentMinute();
				int endTime = (mEndTimePicker.getCurrentHour() * 60)
						+ mEndTimePicker.getCurrentMinute();
				if (startTime > endTime) {
					showToast("Invalid end time", Toast.LENGTH_SHORT);
				} else {
					if (mEvent.minutes != null) {
						mEvent.minutes.clear();
					} else {
						mEvent.minutes = new ArrayList<Integer>();
					}

					if (mReminderSpinners.size() > 0) {
						mEvent.hasAlarm = 1;
						// Each spinner's item id is the reminder offset in minutes itself, and
						// offsets already collected are skipped, so two spinners both set to 10
						// give one 10-minute reminder.
						for (int i = 0; i < mReminderSpinners.size(); i++) {
							int addMinute = mReminderSpinners.get(i)
									.getCurrentItemId();
							if (!mEvent.minutes.contains(addMinute)) {
								mEvent.minutes.add(addMinute);
							}
						}
					}
					mEvent.title = EVENT_TITLE_TEMPLATE[mContentSpinner
							.getCurrentItemId()];
					// Minutes become milliseconds added to the Calendar's instant, so a start of
					// 570 minutes lands 34,200,000 ms after it. The largest picker value, 1439
					// minutes, gives 86,340,000, which fits in an int.
					mEvent.dtstart = startTime * 60 * 1000
							+ mCalendar.getTimeInMillis();
					mEvent.dtend = endTime * 60 * 1000
							+ mCalendar.getTimeInMillis();
					mService.insertEvent(mEvent);
					mService.getEventList();
					mService.needRefreshMonthly = true;
					finish();
				}
			}

		});

		setWidgetAlignment(Gravity.LEFT);

		mTitleLabel = new ScupLabel(this);
		mTitleLabel.setWidth(LayoutParams.MATCH_PARENT);
		mTitleLabel.setText("Add Event");
		mTitleLabel.show();

		ScupSeparator separator = new ScupSeparator(this);
		separator.setLineColor(Color.WHITE);
		separator.setLineThickness(1);
		separator.setWidth(LayoutParams.MATCH_PARENT);
		separator.show();

		ScupLabel titleLabel = new ScupLabel(this);
		titleLabel.setText("Title");
		titleLabel.setWidth(LayoutParams.MATCH_PARENT);
		titleLabel.setAlignment(240);
		titleLabel.show();

		// spinner
		mContentSpinner = new ScupSpinner(this, 2);
		mContentSpinner.setWidth(LayoutParams.MATCH_PARENT);
		mContentSpinner.setHeight(LayoutParams.WRAP_CONTENT);
		mContentSpinner.setCirculationEnabled(true);

		for (int i = 0; i < EVENT_TITLE_TEMPLATE.length; i++) {
			mContentSpinner.addTextItem(i, EVENT_TITLE_TEMPLATE[i]);
		}

		mContentSpinner.show();

		ScupSeparator separator2 = new ScupSeparator(this);
		separator2.setLineColor(Color.WHITE);
		separator2.setLineThickness(0.5f);
		separator2.setWidth(LayoutParams.MATCH_PARENT);
		separator2.show();

		ScupLabel startTimeLabel = new ScupLabel(this);
		startTimeLabel.setText("Start time");
		startTimeLabel.setWidth(LayoutParams.MATCH_PARENT);
		startTimeLabel.setAlignment(240);
		startTimeLabel.show();

		mStartTimePicker = new ScupTimePicker(this);
		mStartTimePicker.setWidth(LayoutParams.MATCH_PARENT);
		mStartTimePicker.setHeight(LayoutParams.WRAP_CONTENT);
		// Defaults give an 8:00 to 9:00 slot. Only the start picker gets a listener, and that
		// listener copies each new start time into the stop picker.
		mStartTimePicker.setCurrentTime(8, 0, false);
		mStartTimePicker.setTimeChangeListener(mStartTimeChangeListener);
		mStartTimePicker.show();

		ScupSeparator separator3 = new ScupSeparator(this);
		separator3.setLineColor(Color.WHITE);
		separator3.setLineThickness(0.5f);
		separator3.setWidth(LayoutParams.MATCH_PARENT);
		separator3.show();

		ScupLabel endTimeLabel = new ScupLabel(this);
		endTimeLabel.setText("Stop time");
		endTimeLabel.setWidth(LayoutParams.MATCH_PARENT);
		endTimeLabel.setAlignment(240);
		endTimeLabel.show();

		mEndTimePicker = new ScupTimePicker(this);
		mEndTimePicker.setWidth(LayoutParams.MATCH_PARENT);
		mEndTimePicker.setHeight(LayoutParams.WRAP_CONTENT);
		mEndTimePicker.setCurrentTime(9, 0, false);
		mEndTimePicker.show();

		ScupSeparator separator4 = new ScupSeparator(this);
		separator4.setLineColor(Color.WHITE);
		separator4.setLineThickness(0.5f);
		separator4.setWidth(LayoutParams.MATCH_PARENT);
		separator4.show();
		ScupLabel reminderLabel = new ScupLabel(this);
		reminderLabel.setText("Reminder");
		reminderLabel.setWidth(LayoutParams.MATCH_PARENT);
		reminderLabel.show();
		mAddReminderBtn = new ScupButton(this);
		mAddReminderBtn.setBackgroundImage(addReminderBg);
		mAddReminderBtn.setWidth(LayoutParams.WRAP_CONTENT);
		mAddReminderBtn.setAlignment(240);
		mAddReminderBtn.setMargin(20, 0, 0, 3);
		mAddReminderBtn.setClickListener(mAddReminderClickListener);
		mAddReminderBtn.show();
		mReminderSpinners = new ArrayList<ScupSpinner>();
		mReminderMap = new HashMap<ScupButton, ScupSpinner>();

	}

	/**
	 * Adds one reminder spinner offering 0, 5, 10, 30, 60 and 120 minutes, plus its delete button.
	 * A minute of -1 preselects nothing. Any other value not already offered is inserted in sorted
	 * order and made current, e.g. 15 gives 0, 5, 10, 15, 30, 60, 120. Item ids equal the minute
	 * values.
	 */
	private void addReminder(int minute) {
		ArrayList<Integer> reminderTime = new ArrayList<Integer>();

		reminderTime
				.addAll(Arrays.asList(new Integer[] { 0, 5, 10, 30, 60, 120 }));
		if (minute != -1) {
			if (!reminderTime.contains(minute)) {
				reminderTime.add(minute);
				Collections.sort(reminderTime);
			}
		}

		ScupSpinner reminderSpinner = new ScupSpinner(this, 2);
		for (int j = 0; j < reminderTime.size(); j++) {
			int currentMinute = reminderTime.get(j);
			String timeString = convertMinute2String(currentMinute);
			reminderSpinner.addTextItem(currentMinute, timeString);
			if (minute == currentMinute) {
				reminderSpinner.setCurrentItem(currentMinute);
			}
		}
		reminderSpinner.setWidth(LayoutParams.WRAP_CONTENT);
		reminderSpinner.show();
		mReminderSpinners.add(reminderSpinner);

		ScupButton removeReminderBtn = new ScupButton(this);
		removeReminderBtn.setIcon(R.drawable.icon_delete);
		removeReminderBtn.setWidth(LayoutParams.MATCH_PARENT);
		// Looks up its spinner through mReminderMap and removes and destroys both widgets. It then
		// re-enables the add button, because the count is now below the limit of five.
		removeReminderBtn.setClickListener(new ScupButton.ClickListener() {

			@Override
			public void onClick(ScupButton button) {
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
		mReminderMap.put(removeReminderBtn, reminderSpinner);
	}

	/**
	 * Labels an offset. 0 is "On time", and 1 and 60 get singular wording. Other whole hours above
	 * 60 use hours (120 gives "2 hrs before"), and anything else stays in minutes (90 gives "90
	 * mins before").
	 */
	private String convertMinute2String(int minute) {
		String result = new String();
		if (minute == 0) {
			result = "On time";
		} else if (minute == 1) {
			result = "1 min before";
		} else if (minute == 60) {
			result = "1 hr before";
		} else if ((minute % 60) == 0 && minute > 60) {
			result = new StringBuilder().append(minute / 60)
					.append(" hrs before").toString();
		} else {
			result = new StringBuilder().append(minute).append(" mins before")
					.toString();
		}
		return result;
	}

	private final ScupTimePicker.TimeChangeListener mStartTimeChangeListener = new ScupTimePicker.TimeChangeListener() {

		@Override
		public void onChanged(ScupTimePicker time, int hour, int minute) {
			// Setting the stop time equal to the new start means a fresh start choice never leaves
			// the stop earlier than the start, which the save check would reject.
			mEndTimePicker.setCurrentTime(hour, minute, false);
			update();
		}
	};

	private final ScupButton.ClickListener mAddReminderClickListener = new ScupButton.ClickListener() {

		@Override
		public void onClick(ScupButton button) {
			// -1 adds a spinner with no preselected offset. Once the fifth spinner exists the add
			// button is disabled, and any delete re-enables it.
			addReminder(-1);
			if (mReminderSpinners.size() == 5) {
				button.setEnabled(false);
			}
			update();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
