/*
 * Lets the user pick the calendar view mode from three grouped radio buttons and apply it to the
 * CalendarService. onCreate checks the radio that matches the service's mCurrentViewMode. A shared
 * checked-change listener then rewrites a label with the month, the week range or today's date for
 * the selected radio. The action button passes the MODE_ code of the checked radio to
 * updateViewMode and finishes the dialog. The month and week text come from the DBCalendar
 * singleton, so they follow whatever date other dialogs have moved it to.
 */
package com.cydezo.calendarwingtip.gearfit;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import com.cydezo.calendarwingtip.CalendarService;
import com.cydezo.calendarwingtip.database.DBCalendar;
import com.cydezo.calendarwingtip.database.DBConverter;
import com.cydezo.calendarwingtip.object.WeekObject;
import com.samsung.android.sdk.cup.ScupDialog;
import com.samsung.android.sdk.cup.ScupLabel;
import com.samsung.android.sdk.cup.ScupRadioButton;

import java.util.Calendar;

public class SettingDialog extends ScupDialog {

	private final CalendarService mService;
	private ScupRadioButton mMonthRadio;
	private ScupRadioButton mWeekRadio;
	private ScupRadioButton mTodayRadio;
	private ScupLabel mCurrentLabel;

	/**
	 * Runs for both checking and unchecking. Only a newly checked radio rewrites the label, but
	 * update() is called in either case so the dialog redraws.
	 */
	private final ScupRadioButton.CheckedChangeListener mRadioCheckChangeListener = new ScupRadioButton.CheckedChangeListener() {
		@Override
		public void onCheckedChange(ScupRadioButton radioButton, boolean isChecked) {

			if (isChecked) {
				if (radioButton.equals(mMonthRadio)) {
					mCurrentLabel
							.setText(MonthlyDialog.MONTHS_SHORT_NAME[DBCalendar
									.getInstance().getMonth()]
									+ " "
									+ DBCalendar.getInstance().getYear());

				} else if (radioButton.equals(mWeekRadio)) {
					// The range uses the first and last entries (indexes 0 and 6) of the week
					// DBCalendar currently points at, giving "<month> <day> - <month> <day>".
					WeekObject weeks = DBConverter
							.convertDBWeek2WeekObject(DBCalendar.getInstance()
									.getOneDBWeek());

					mCurrentLabel.setText(""
							+ MonthlyDialog.MONTHS_SHORT_NAME[weeks.dayOfWeeks[0].month]
							+ " " + weeks.dayOfWeeks[0].day + " - "
							+ MonthlyDialog.MONTHS_SHORT_NAME[weeks.dayOfWeeks[6].month]
							+ " " + weeks.dayOfWeeks[6].day);

				} else if (radioButton.equals(mTodayRadio)) {
					// Today's date comes from the device clock, not DBCalendar. It is formatted as
					// month, day, comma and year, with no space after the comma.
					final Calendar calendar = Calendar.getInstance();
					mCurrentLabel.setText(""
							+ MonthlyDialog.MONTHS_SHORT_NAME[calendar
									.get(Calendar.MONTH)] + " "
							+ calendar.get(Calendar.DAY_OF_MONTH) + ","
							+ calendar.get(Calendar.YEAR));
				}

			}

			update();
		}
	};

	public SettingDialog(final Context context, final CalendarService service) {
		super(context);
		mService = service;
	}

	@Override
	protected void onCreate() {
		super.onCreate();

		this.setWidgetGap(6);
		this.setWidgetAlignment(Gravity.LEFT);

		this.setActionButtonClickListener(new ActionButtonClickListener() {

			@Override
			public void onClick(ScupDialog dialog) {

				// If no radio is checked, the view mode is left unchanged but the dialog still
				// closes.
				if (mMonthRadio.isChecked())
					mService.updateViewMode(CalendarService.MODE_MONTHLY);
				else if (mWeekRadio.isChecked())
					mService.updateViewMode(CalendarService.MODE_WEEKLY);
				else if (mTodayRadio.isChecked())
					mService.updateViewMode(CalendarService.MODE_DAILY);

				finish();

			}
		});

		mMonthRadio = new ScupRadioButton(this);
		mMonthRadio.setRadioPosition(3);
		// All three radios use group id 1 and radio position 3, so they are grouped and laid out
		// alike.
		mMonthRadio.setGroupId(1);
		mMonthRadio.setHeight(LayoutParams.WRAP_CONTENT);
		mMonthRadio.setMargin(3, 0, 0, 0);

		mMonthRadio.setText("Monthly");
		// Initial check state mirrors mCurrentViewMode, using the same MODE_ codes as the action
		// button.
		if (mService.mCurrentViewMode == CalendarService.MODE_MONTHLY)
			mMonthRadio.setChecked(true);
		else
			mMonthRadio.setChecked(false);

		mMonthRadio.show();

		// The listener is attached only after the initial setChecked call, so that initial state
		// is in place before the listener can react.
		mMonthRadio.setCheckedChangeListener(mRadioCheckChangeListener);

		mWeekRadio = new ScupRadioButton(this);
		mWeekRadio.setRadioPosition(3);
		mWeekRadio.setHeight(LayoutParams.WRAP_CONTENT);
		mWeekRadio.setGroupId(1);

		mWeekRadio.setText("Weekly");
		if (mService.mCurrentViewMode == CalendarService.MODE_WEEKLY)
			mWeekRadio.setChecked(true);
		else
			mWeekRadio.setChecked(false);

		mWeekRadio.show();

		mWeekRadio.setCheckedChangeListener(mRadioCheckChangeListener);

		mTodayRadio = new ScupRadioButton(this);
		mTodayRadio.setRadioPosition(3);
		mTodayRadio.setHeight(LayoutParams.WRAP_CONTENT);
		mTodayRadio.setGroupId(1);

		mTodayRadio.setText("Today");
		if (mService.mCurrentViewMode == CalendarService.MODE_DAILY)
			mTodayRadio.setChecked(true);
		else
			mTodayRadio.setChecked(false);

		mTodayRadio.show();

		mTodayRadio.setCheckedChangeListener(mRadioCheckChangeListener);

		mCurrentLabel = new ScupLabel(this);
		
		mCurrentLabel.setWidth(LayoutParams.MATCH_PARENT);
		mCurrentLabel.setHeight(LayoutParams.MATCH_PARENT);
		mCurrentLabel.setAlignment(240);
		
		// At creation only the monthly choice fills the label. For weekly or today it stays empty
		// until a radio changes.
		if (mMonthRadio.isChecked())
		{
			mCurrentLabel.setText(MonthlyDialog.MONTHS_SHORT_NAME[DBCalendar
										.getInstance().getMonth()]
										+ " "
										+ DBCalendar.getInstance().getYear());
		}
		
		mCurrentLabel.show();

	}

}
