package com.samsung.android.sdk.cup;

/** Stand-in for the wrist device SDK's separator line (the device is not rebuilt here). */
public class ScupSeparator extends ScupWidget {
	public ScupSeparator(ScupDialog dialog) {
		super(dialog);
	}

	public void setLineColor(int color) {
	}

	public void setLineThickness(float thickness) {
	}

	@Override
	String describe() {
		return "----";
	}
}
