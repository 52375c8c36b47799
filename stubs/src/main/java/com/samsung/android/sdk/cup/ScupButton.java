package com.samsung.android.sdk.cup;

/**
 * Stand-in for the wrist device SDK's image button (the device is not rebuilt here): clicks reach
 * its listener while it is shown and enabled.
 */
public class ScupButton extends ScupWidget {
	public interface ClickListener {
		void onClick(ScupButton button);
	}

	private ClickListener mClickListener;
	private boolean mEnabled = true;

	public ScupButton(ScupDialog dialog) {
		super(dialog);
	}

	public void setBackgroundImage(int image) {
	}

	/** Images for the normal, pressed and disabled states. */
	public void setBackgroundImage(int[] images) {
	}

	public void setIcon(int icon) {
	}

	public void setClickListener(ClickListener listener) {
		mClickListener = listener;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	/** The user clicks the button. */
	public void click() {
		if (isShown() && mEnabled && mClickListener != null) {
			mClickListener.onClick(this);
		}
	}

	@Override
	String describe() {
		return "Button: [image]" + (mEnabled ? "" : " (disabled)");
	}
}
