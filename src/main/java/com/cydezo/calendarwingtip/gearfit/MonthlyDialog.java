/*
 * Shows a month as six week rows in a Gear Fit dialog, with each row drawn as one bitmap of seven
 * day cells, plus arrows to change month and taps that open a single day. The shared DBCalendar
 * singleton holds the selected month: the constructor and onResume read it, while nextMonth and
 * prevMonth write it between open and close calls and then reload weeks from its getDBWeek through
 * DBConverter. updateMonth redraws every row and the title from weeks and mFirstOfMonth, so weeks
 * must be reloaded before it runs. Tapping a cell replaces the DailyDialog kept on
 * CalendarService.
 */
package com.cydezo.calendarwingtip.gearfit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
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

import java.util.Calendar;
import java.util.Locale;

public class MonthlyDialog extends ScupDialog {
	public static int COLOR_PREVIOUS_MONTH = 0xFF888888;
	public static int COLOR_NO_EVENT = 0xFFBABABA;
	public static int COLOR_SUNDAY = 0xFFFF0000;
	public static int COLOR_HAS_EVENT = 0xFFFCA704;
	public static String[] MONTHS_SHORT_NAME = {
		"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"
	};

	private final CalendarService mService;
	/**
	 * Always day 1 of the month on screen, so adding or subtracting a month never overflows into a
	 * further month. Its year and month decide which days createBitmap greys out.
	 */
	private final Calendar mFirstOfMonth;
	/**
	 * Six rows of seven days. A day value of 0 or less marks an empty cell that is neither drawn
	 * nor tappable.
	 */
	private WeekObject[] weeks;
	private ScupLabel[] buttons;
	private ScupLabel mTitleLabel;
	
	public MonthlyDialog(Context context, CalendarService service) {
		super(context);
		mService = service;
		mFirstOfMonth = Calendar.getInstance();
		mFirstOfMonth.set(DBCalendar.getInstance().getYear(), DBCalendar.getInstance().getMonth(), 1);
		weeks = DBConverter.convertDBWeek2WeekObject(
				DBCalendar.getInstance().getDBWeek()
		);
	}
	@Override
	protected void onCreate() {
		super.onCreate();
		setWidgetGap(0);
		
		final ScupButton leftArrow = new ScupButton(this);
		leftArrow.setBackgroundImage(R.drawable.arrow_left);
		leftArrow.show();
		leftArrow.setClickListener(new ScupButton.ClickListener() {
			
			@Override
			public void onClick(final ScupButton button) {
				prevMonth();
			}
		});
		mTitleLabel = new ScupLabel(this);
		mTitleLabel.setBackgroundImage(R.drawable.title);
		mTitleLabel.setTextColor(Color.WHITE);
		String title = mFirstOfMonth.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US) 
				+ " - " + mFirstOfMonth.get(Calendar.YEAR);
		mTitleLabel.setText(title);
		mTitleLabel.show();
		// Tapping the title builds a SettingDialog with the same service.
		mTitleLabel.setTapListener(new ScupLabel.TapListener() {
			
			@Override
			public void onSingleTap(ScupLabel label, float x, float y) {
				new SettingDialog(getContext(),mService);
			}
		});
		final ScupButton rightArrow = new ScupButton(this);
		rightArrow.setBackgroundImage(R.drawable.arrow_right);
		rightArrow.show();
		rightArrow.setClickListener(new ScupButton.ClickListener() {
			
			@Override
			public void onClick(final ScupButton button) {
				nextMonth();
			}
		});
		
		ScupLabel header = new ScupLabel(this);
		header.setWidth(LayoutParams.WRAP_CONTENT);
		header.setHeight(LayoutParams.WRAP_CONTENT);
		header.setBackgroundColor(Color.WHITE);
		header.setPadding(0.4f, 0.4f, 0.4f, 0.4f);
		header.setIcon(R.drawable.day_title);
		header.show();
		
		buttons = new ScupLabel[6];
		for (int i = 0; i < 6; i++) {
			buttons[i] = new ScupLabel(this);
			buttons[i].setWidth(LayoutParams.WRAP_CONTENT);
			buttons[i].setHeight(LayoutParams.WRAP_CONTENT);
			buttons[i].setBackgroundColor(Color.WHITE);
			buttons[i].setBorderType(0);
			buttons[i].setPadding(0.4f, 0.4f, 0.4f, 0.4f);
			buttons[i].setIcon(createBitmap(weeks[i]));
			buttons[i].show();
			buttons[i].setTapListener(new ScupLabel.TapListener() {
				
				@Override
				public void onSingleTap(ScupLabel label, float x, float y) {
					// The row is found by matching the tapped label against the six row labels,
					// and the column comes from the tap's x position.
					int weekIndex = -1;
					for (int i = 0; i < 6; i++) {
						if (label.equals(buttons[i])) {
							weekIndex = i;
							break;
						}
					}
					int dayIndex = getPosition(x);
					if (weeks[weekIndex].dayOfWeeks[dayIndex].day > 0) {
						DayObject object = weeks[weekIndex].dayOfWeeks[dayIndex];
						// Any open daily dialog is finished before the new one is stored, so the
						// service holds at most one.
						if (mService.mDailyDialog != null) {
							mService.mDailyDialog.finish();
							mService.mDailyDialog = null;
						}
						mService.mDailyDialog = new DailyDialog(getContext(), mService,
								object.year, object.month, object.day);
					}
				}
			});
		}
		setGestureListener(new GestureListener() {
			
			@Override
			public void onSingleTap(ScupDialog dialog, float x, float y) {
				
			}
			
			@Override
			public void onDoubleTap(ScupDialog dialog, float x, float y) {
				
			}
		});
	}
	
	private void nextMonth() {
		// Calendar is lenient here, so December plus one becomes January of the next year, and in
		// prevMonth January minus one becomes December of the year before.
		mFirstOfMonth.set(Calendar.MONTH,mFirstOfMonth.get(Calendar.MONTH) + 1);
		// The new month is written back to DBCalendar so that its week data, read just after,
		// matches mFirstOfMonth.
		DBCalendar.getInstance().open();
		DBCalendar.getInstance().setDate(mFirstOfMonth.get(Calendar.YEAR),
				mFirstOfMonth.get(Calendar.MONTH), 1);
		DBCalendar.getInstance().close();

		weeks = DBConverter.convertDBWeek2WeekObject(
				DBCalendar.getInstance().getDBWeek()
		);
		updateMonth();

	}
	
	private void prevMonth() {
		mFirstOfMonth.set(Calendar.MONTH, mFirstOfMonth.get(Calendar.MONTH) - 1);
		DBCalendar.getInstance().open();
		DBCalendar.getInstance().setDate(mFirstOfMonth.get(Calendar.YEAR),
				mFirstOfMonth.get(Calendar.MONTH), 1);
		DBCalendar.getInstance().close();

		weeks = DBConverter.convertDBWeek2WeekObject(
				DBCalendar.getInstance().getDBWeek()
		);
		updateMonth();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resyncs when the shared DBCalendar points to a different month than this dialog, or when
		// the service has flagged the month view as stale. The flag is cleared only after the
		// reload.
		if(mFirstOfMonth.get(Calendar.YEAR) != DBCalendar.getInstance().getYear()
				|| mFirstOfMonth.get(Calendar.MONTH) != DBCalendar.getInstance().getMonth()
				|| mService.needRefreshMonthly){
			mFirstOfMonth.set(
					DBCalendar.getInstance().getYear(), 
					DBCalendar.getInstance().getMonth(), 
					1
			);
			refreshList();
			mService.needRefreshMonthly = false;
		}
	}
	
	public void refreshList() {
		DBCalendar cal = DBCalendar.getInstance(); 
		// Unlike a month change, this calls refresh and update(true) before the weeks are read
		// again.
		cal.refresh();
		cal.open();
		cal.update(true);
		cal.close();

		weeks = DBConverter.convertDBWeek2WeekObject(
				DBCalendar.getInstance().getDBWeek()
		);
		updateMonth();
	}
	
	/**
	 * Uses the row labels and the title label created in onCreate, so it can only run after
	 * onCreate.
	 */
	private void updateMonth(){
		for (int i=0; i<6;i++) {
			buttons[i].setBackgroundColor(Color.WHITE);
			buttons[i].setIcon(createBitmap(weeks[i]));
		}
		String title = mFirstOfMonth.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US) 
				+ " - " + mFirstOfMonth.get(Calendar.YEAR);
		mTitleLabel.setText(title);
		update();
	}
	// maps the tap x position (0..100) to a day column 0..6
	private int getPosition(float x) {
		// Example: x = 50 gives 50 / 100 * 7 = 3.5, truncated to column 3, and x = 100 gives 7,
		// clamped to 6.
		int index = (int)(x/100.0f * 7.0f);
		if (index < 0)
			index = 0;
		if (index > 6) 
			index = 6;
		return index;
	}
	
	/**
	 * Draws one row as a 355 by 49 bitmap. Each of the seven cells starts 51 px after the previous
	 * one and is 49 px wide, leaving a 2 px gap, e.g. cell 3 spans x 153 to 202.
	 */
	public Bitmap createBitmap(WeekObject week){
		int width = 355;
		int widthOfItem = 51;
		int widthContent = 49;
		int height = 49;
		int x = 5;
		int marginText = 30;
		
		Bitmap bitmap = Bitmap.createBitmap(width,height, Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint();
		
		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);
		
		// draw the background of each day
		for (int i=0; i<7; i++){
			if (week.dayOfWeeks[i].day>0){
				paint.reset();
				paint.setStyle(Style.FILL_AND_STROKE);
				// Days whose background color equals COLOR_HAS_EVENT get fill 0xFF685C3D instead
				// of black, which is the only event marker drawn in the bitmap.
				if (week.dayOfWeeks[i].backgroundColor == COLOR_HAS_EVENT){
					paint.setColor(0xFF685C3D);
				} else {
					paint.setColor(Color.BLACK);
				}
				canvas.drawRect(
						new RectF(widthOfItem * i,0,widthOfItem * i + widthContent,height), 
						paint
				);
				
				// Today's cell also gets a 2.5 px green oval outline drawn over its fill.
				if (week.dayOfWeeks[i].isToday) {
					final RectF rect = new RectF(widthOfItem * i, 0, widthOfItem * i + widthContent, height);
					paint.setAntiAlias(true);
					paint.setColor(Color.GREEN);
					paint.setStyle(Style.STROKE);
					paint.setStrokeWidth(2.5f);
					canvas.drawOval(rect, paint);
				}
			}
		}
		
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL_AND_STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(1);
		Typeface font = Typeface.createFromFile("/system/fonts/Roboto-Light.ttf");
		paint.setTypeface(font);
		
		paint.setTextSize(20);
		
		for (int i=0; i<7; i++){
			if (week.dayOfWeeks[i].day>0){
				final DayObject day = week.dayOfWeeks[i];
				// Days outside mFirstOfMonth's year and month, whether before or after it, are
				// drawn in COLOR_PREVIOUS_MONTH. In-month days are white, or red in column 6.
				if (mFirstOfMonth.get(Calendar.YEAR) != day.year 
						|| mFirstOfMonth.get(Calendar.MONTH) != day.month) {
					paint.setColor(COLOR_PREVIOUS_MONTH);
				} else {
					paint.setColor(Color.WHITE);
					if (i == 6) paint.setColor(Color.RED);
				}
				// The text baseline is y = 30. One-digit days start 19 px into the cell and
				// two-digit days 14 px, e.g. day 15 in column 2 starts at 2 * 51 + 5 + 9 = 116.
				if (week.dayOfWeeks[i].day<10){
					canvas.drawText("" + week.dayOfWeeks[i].day,
							i*widthOfItem + x + 14,
							marginText, paint);
				} else {
					canvas.drawText("" + week.dayOfWeeks[i].day,
							i*widthOfItem + x + 9,
							marginText, paint);
				}
			}
		}
		
		return bitmap;
	}
}
