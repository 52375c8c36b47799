package com.samsung.android.sdk.cup;

/**
 * Stand-in for the common part of the wrist device SDK's widgets (the device is not rebuilt
 * here). A widget is made with its dialog and kept in the dialog's list; layout setters only
 * place it on the device, so they keep nothing.
 */
public abstract class ScupWidget {
	protected final ScupDialog mDialog;
	private boolean mShown;

	ScupWidget(ScupDialog dialog) {
		mDialog = dialog;
		dialog.mWidgets.add(this);
	}

	public void setWidth(int width) {
	}

	public void setHeight(int height) {
	}

	public void setMargin(float left, float top, float right, float bottom) {
	}

	public void setAlignment(int alignment) {
	}

	public void setBackgroundColor(int color) {
	}

	public void show() {
		mShown = true;
	}

	public void hide() {
		mShown = false;
	}

	public void destroy() {
		mShown = false;
		mDialog.mWidgets.remove(this);
	}

	public boolean isShown() {
		return mShown;
	}

	/** One line of the screen: the widget's kind and what it shows. */
	abstract String describe();
}
