/*
 * Shows one week of the shared DBCalendar as seven day cells drawn into a bitmap, with arrows to
 * step the week and a title giving its date range. The constructor refreshes DBCalendar and
 * converts its current week into a WeekObject. prevWeek and nextWeek move the calendar seven days,
 * re-read the week and call updateWeek, which redraws the strip and the title. Tapping a day opens
 * a DailyDialog held in the service. Tapping the title constructs a SettingDialog.
 */
package com.cydezo.calendarwingtip.gearfit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ViewGroup.LayoutParams;

import com.cydezo.calendarwingtip.CalendarService;
import com.cydezo.calendarwingtip.R;
import com.cydezo.calendarwingtip.database.DBCalendar;
import com.cydezo.calendarwingtip.database.DBConverter;
import com.cydezo.calendarwingtip.object.DayObject;
import com.cydezo.calendarwingtip.object.WeekObject;
import com.samsung.android.sdk.cup.ScupButton;
import com.samsung.android.sdk.cup.ScupDialog;
import com.samsung.android.sdk.cup.ScupLabel;

public class WeeklyDialog extends ScupDialog {
	private final CalendarService mService;
	private ScupLabel mTitleLabel;
	private ScupLabel buttons;

	/**
	 * createBitmap compares these against DayObject.backgroundColor. COLOR_HAS_EVENT picks the
	 * darker cell fill and COLOR_PREVIOUS_MONTH picks gray digits.
	 */
	public static int COLOR_PREVIOUS_MONTH = Color.GRAY;
	public static int COLOR_NO_EVENT = 0xFFBABABA;
	public static int COLOR_SUNDAY = 0xFFFF0000;
	public static int COLOR_HAS_EVENT = 0xFFFCA704;

	/**
	 * Holds days at indexes 0 to 6. It is replaced on every week step and used for the title, the
	 * bitmap and tap lookup.
	 */
	private WeekObject week;
	
	public WeeklyDialog(Context context, final CalendarService service) {
		super(context);
		mService = service;

		DBCalendar.getInstance().refresh();
		
		week = DBConverter.convertDBWeek2WeekObject(DBCalendar.getInstance()
				.getOneDBWeek());
	}

	@Override
	protected void onCreate() {
		super.onCreate();

		this.setWidgetGap(0);

		ScupButton previousButton = new ScupButton(this);
		previousButton.setBackgroundImage(R.drawable.arrow_left);
		previousButton.show();

		previousButton.setClickListener(new ScupButton.ClickListener() {

			@Override
			public void onClick(ScupButton button) {
				prevWeek();
			}
		});

		mTitleLabel = new ScupLabel(this);
		mTitleLabel.setBackgroundImage(R.drawable.title);
		mTitleLabel.setTextColor(Color.WHITE);

		if (week != null) {

			String title = MonthlyDialog.MONTHS_SHORT_NAME[week.dayOfWeeks[0].month]
					+ " "
					+ week.dayOfWeeks[0].day
					+ " - "
					+ MonthlyDialog.MONTHS_SHORT_NAME[week.dayOfWeeks[6].month]
					+ " " + week.dayOfWeeks[6].day;

			mTitleLabel.setText(title);
		}
		
		mTitleLabel.show();
		
		mTitleLabel.setTapListener(new ScupLabel.TapListener() {

			@Override
			public void onSingleTap(ScupLabel label, float x, float y) {
				new SettingDialog(getContext(), mService);
			}
		});

		ScupButton nextButton = new ScupButton(this);
		nextButton.setBackgroundImage(R.drawable.arrow_right);
		nextButton.show();

		nextButton.setClickListener(new ScupButton.ClickListener() {

			@Override
			public void onClick(ScupButton button) {
				nextWeek();
			}
		});

		// header of weekly
		ScupLabel header = new ScupLabel(this);
		header.setWidth(LayoutParams.WRAP_CONTENT);
		header.setHeight(LayoutParams.WRAP_CONTENT);
		header.setBackgroundColor(Color.WHITE);
		header.setIcon(R.drawable.day_title);
		header.show();

		buttons = new ScupLabel(this);
		buttons.setWidth(LayoutParams.WRAP_CONTENT);
		buttons.setHeight(LayoutParams.WRAP_CONTENT);
		buttons.setBackgroundColor(Color.WHITE);
		buttons.setIcon(createBitmap(week));
		buttons.show();

		buttons.setTapListener(new ScupLabel.TapListener() {

			@Override
			public void onSingleTap(ScupLabel label, float x, float y) {

				int i;
				for (i = 0; i < 6; i++) {
					if (label.equals(buttons)) {
						break;
					}
				}
				
				// getPosition maps the tap x to a column. Cells with day 0 or below are drawn
				// blank and ignore taps.
				int dayIndex = getPosition(x);
				
				if (week.dayOfWeeks[dayIndex].day > 0) {

					DayObject day = week.dayOfWeeks[dayIndex];

					// Any DailyDialog the service already holds is finished and cleared first, so
					// the service keeps only the newest one.
					if (mService.mDailyDialog != null) {
						mService.mDailyDialog.finish();
						mService.mDailyDialog = null;
					}

					mService.mDailyDialog = new DailyDialog(getContext(),
							mService, day.year, day.month, day.day);
				}
			}
		});

		// Dialog-level single and double taps get empty handlers, so taps outside the widgets do
		// nothing here.
		this.setGestureListener(new ScupDialog.GestureListener() {

			@Override
			public void onDoubleTap(ScupDialog dialog, float x, float y) {
			}

			@Override
			public void onSingleTap(ScupDialog dialog, float x, float y) {
			}
		});
	}

	private void nextWeek() {

		DBCalendar calendar = DBCalendar.getInstance();
		calendar.open();
		// The day moves by seven inside an open/close pair on the shared DBCalendar. The week is
		// then re-read from it, so this dialog and the calendar stay on the same week.
		int nextDay = calendar.getDayOfMonth()+7;		
		calendar.setDayOfMonth(nextDay);
		calendar.close();
		
		week = DBConverter.convertDBWeek2WeekObject(DBCalendar.getInstance()
				.getOneDBWeek());
		
		updateWeek();
	}

	private void prevWeek() {

		DBCalendar calendar = DBCalendar.getInstance();
		calendar.open();
		int prevDay = calendar.getDayOfMonth()-7;		
		calendar.setDayOfMonth(prevDay);
		calendar.close();
		
		week = DBConverter.convertDBWeek2WeekObject(DBCalendar.getInstance()
				.getOneDBWeek());
		
		updateWeek();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void updateWeek() {

		buttons.setBackgroundColor(Color.WHITE);
		buttons.setIcon(createBitmap(week));

		if (week != null) {

			String title = MonthlyDialog.MONTHS_SHORT_NAME[week.dayOfWeeks[0].month]
					+ " "
					+ week.dayOfWeeks[0].day
					+ " - "
					+ MonthlyDialog.MONTHS_SHORT_NAME[week.dayOfWeeks[6].month]
					+ " " + week.dayOfWeeks[6].day;

			mTitleLabel.setText(title);
		}

		update();
	}

	// maps the tap x (0..100 across the label) to a day index 0..6
	private int getPosition(float x) {

		// Example: x = 50 gives 50 / 100 * 7 = 3.5, which truncates to column 3. x = 100 gives 7
		// and is clamped to 6, and a negative x is clamped to 0.
		int pos = (int) (x / 100 * 7);

		if (pos < 0)
			pos = 0;
		if (pos > 6)
			pos = 6;

		return pos;
	}

	public Bitmap createBitmap(WeekObject week) {

		// Each column is 51 px wide and holds a 48 px cell, leaving a 3 px gap. The seventh cell
		// spans 306 to 354, inside the 355 px bitmap.
		int widthMax = 355 ;
		int width = 51;
		int height = 60;
		int marginText = 36;

		Bitmap bitmap = Bitmap.createBitmap(widthMax, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();

		int i = 0;

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);

		for (i = 0; i < 7; i++) {
			// Days with day 0 or below get no fill or text, so their column stays transparent.
			if (week.dayOfWeeks[i].day > 0) {

				// reset clears the stroke style and width left by a previous today oval before the
				// next fill.
				paint.reset();
				paint.setStyle(Paint.Style.FILL_AND_STROKE);

				if (week.dayOfWeeks[i].backgroundColor == COLOR_HAS_EVENT) {
					paint.setColor(0xFF685C3D);

				} else {
					paint.setColor(Color.BLACK);
				}

				canvas.drawRect(
						new RectF(i * width, 0, i * width + 48, height), paint);

				// Today gets a 2.5 px green oval outline over its fill, inscribed in the same 48
				// by 60 rect.
				if (week.dayOfWeeks[i].isToday) {

					RectF ovalRect = new RectF(i * width, 0, i * width + 48,
							height);
					paint.setColor(Color.GREEN);
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(2.5f);

					canvas.drawOval(ovalRect, paint);

				}

			}
		}

		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(1);
		paint.setTextSize(22);

		for (i = 0; i < 7; i++) {
			if (week.dayOfWeeks[i].day > 0) {

				DayObject dayInfo = week.dayOfWeeks[i];

				// Digits are gray for previous-month days, red in the last column (index 6) and
				// white otherwise.
				if (dayInfo.backgroundColor == COLOR_PREVIOUS_MONTH) {
					paint.setColor(Color.GRAY);
				} else {

					paint.setColor(Color.WHITE);

					if (i == 6)
						paint.setColor(Color.RED);
				}

				// One-digit days start 19 px into the column and two-digit days 14 px, so both sit
				// near the cell centre at text size 22.
				if (week.dayOfWeeks[i].day < 10) {
					canvas.drawText("" + week.dayOfWeeks[i].day, i * width
							+ 19, marginText, paint);
				} else {
					canvas.drawText("" + week.dayOfWeeks[i].day, i * width
							+ 14, marginText, paint);
				}

			}
		}
		
		return bitmap;
	}
}
