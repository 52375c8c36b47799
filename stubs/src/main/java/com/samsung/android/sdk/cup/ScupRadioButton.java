package com.samsung.android.sdk.cup;

/**
 * Stand-in for the wrist device SDK's radio button (the device is not rebuilt here). Checking one,
 * as the user does, unchecks the others of its group in the same dialog; each radio whose state
 * changes fires its CheckedChangeListener.
 */
public class ScupRadioButton extends ScupWidget {
	public interface CheckedChangeListener {
		void onCheckedChange(ScupRadioButton radioButton, boolean isChecked);
	}

	private String mText;
	private int mGroupId;
	private boolean mChecked;
	private CheckedChangeListener mCheckedChangeListener;

	public ScupRadioButton(ScupDialog dialog) {
		super(dialog);
	}

	public void setText(String text) {
		mText = text;
	}

	public void setRadioPosition(int position) {
	}

	public void setGroupId(int groupId) {
		mGroupId = groupId;
	}

	public void setCheckedChangeListener(CheckedChangeListener listener) {
		mCheckedChangeListener = listener;
	}

	public boolean isChecked() {
		return mChecked;
	}

	public void setChecked(boolean checked) {
		if (checked) {
			for (ScupWidget widget : mDialog.mWidgets) {
				if (widget != this && widget instanceof ScupRadioButton
						&& ((ScupRadioButton) widget).mGroupId == mGroupId) {
					((ScupRadioButton) widget).changeState(false);
				}
			}
		}
		changeState(checked);
	}

	private void changeState(boolean checked) {
		if (mChecked != checked) {
			mChecked = checked;
			if (mCheckedChangeListener != null) {
				mCheckedChangeListener.onCheckedChange(this, checked);
			}
		}
	}

	@Override
	String describe() {
		return "Radio: " + (mChecked ? "(x) " : "( ) ") + mText;
	}
}
