package com.samsung.android.sdk.cup;

/**
 * Stand-in for the wrist device SDK's time picker (the device is not rebuilt here). Setting the
 * time, as the user does by turning it, fires the TimeChangeListener once one is set.
 */
public class ScupTimePicker extends ScupWidget {
	public interface TimeChangeListener {
		void onChanged(ScupTimePicker picker, int hour, int minute);
	}

	private int mHour;
	private int mMinute;
	private TimeChangeListener mTimeChangeListener;

	public ScupTimePicker(ScupDialog dialog) {
		super(dialog);
	}

	public void setCurrentTime(int hour, int minute, boolean animate) {
		mHour = hour;
		mMinute = minute;
		if (mTimeChangeListener != null) {
			mTimeChangeListener.onChanged(this, hour, minute);
		}
	}

	public int getCurrentHour() {
		return mHour;
	}

	public int getCurrentMinute() {
		return mMinute;
	}

	public void setTimeChangeListener(TimeChangeListener listener) {
		mTimeChangeListener = listener;
	}

	@Override
	String describe() {
		return String.format("TimePicker: %d:%02d", mHour, mMinute);
	}
}
