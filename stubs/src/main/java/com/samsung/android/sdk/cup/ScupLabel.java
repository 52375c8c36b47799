package com.samsung.android.sdk.cup;

import android.graphics.Bitmap;

/**
 * Stand-in for the wrist device SDK's label (the device is not rebuilt here): text, an icon (a
 * drawable id or a Bitmap) and taps.
 */
public class ScupLabel extends ScupWidget {
	public interface TapListener {
		void onSingleTap(ScupLabel label, float x, float y);
	}

	private String mText;
	private Object mIcon;
	private TapListener mTapListener;

	public ScupLabel(ScupDialog dialog) {
		super(dialog);
	}

	public void setText(String text) {
		mText = text;
	}

	public String getText() {
		return mText;
	}

	public void setIcon(int icon) {
		mIcon = icon;
	}

	public void setIcon(Bitmap icon) {
		mIcon = icon;
	}

	/** The drawable id (Integer) or the Bitmap last set, or null. */
	public Object getIcon() {
		return mIcon;
	}

	public void setIconPosition(int position) {
	}

	public void setBackgroundImage(int image) {
	}

	public void setTextColor(int color) {
	}

	public void setPadding(float left, float top, float right, float bottom) {
	}

	public void setBorderType(int type) {
	}

	public void setSingleLineModeEnabled(boolean enabled) {
	}

	public void setTapListener(TapListener listener) {
		mTapListener = listener;
	}

	/** The user taps the label; x runs from 0 to 100 across its width. */
	public void tap(float x, float y) {
		if (isShown() && mTapListener != null) {
			mTapListener.onSingleTap(this, x, y);
		}
	}

	@Override
	String describe() {
		return "Label:" + (mText == null ? "" : " " + mText) + (mIcon == null ? "" : " [image]");
	}
}
