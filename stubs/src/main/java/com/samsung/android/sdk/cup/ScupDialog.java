package com.samsung.android.sdk.cup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wrist device SDK's dialog (the device is not rebuilt here). The device keeps a
 * stack of open dialogs; a new dialog is shown from the main Looper, so that the subclass
 * constructor finishes before onCreate() and onResume() run. The user's actions are public
 * methods here and on the widgets; toString() is the screen as text, logged under TAG when the
 * dialog is first shown and on each update(), as the device would redraw it.
 */
public class ScupDialog {
	private static final String TAG = "ScupDevice";

	private static final List<ScupDialog> sOpenDialogs = new ArrayList<ScupDialog>();

	public interface ActionButtonClickListener {
		void onClick(ScupDialog dialog);
	}

	public interface GestureListener {
		void onSingleTap(ScupDialog dialog, float x, float y);

		void onDoubleTap(ScupDialog dialog, float x, float y);
	}

	final List<ScupWidget> mWidgets = new ArrayList<ScupWidget>();
	private final Context mContext;
	private ActionButtonClickListener mActionButtonClickListener;
	private boolean mShown;
	private boolean mFinished;

	public ScupDialog(Context context) {
		mContext = context;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mFinished) {
					return;
				}
				sOpenDialogs.add(ScupDialog.this);
				mShown = true;
				onCreate();
				onResume();
				Log.i(TAG, ScupDialog.this.toString());
			}
		});
	}

	protected void onCreate() {
	}

	protected void onResume() {
	}

	protected void onDestroy() {
	}

	public Context getContext() {
		return mContext;
	}

	public void update() {
		if (mShown) {
			Log.i(TAG, toString());
		}
	}

	public void showToast(String text, int duration) {
		Toast.makeText(mContext, text, duration).show();
	}

	public void setActionButton(int icon) {
	}

	public void setActionButtonClickListener(ActionButtonClickListener listener) {
		mActionButtonClickListener = listener;
	}

	public void setWidgetAlignment(int alignment) {
	}

	public void setWidgetGap(int gap) {
	}

	public void setGestureListener(GestureListener listener) {
	}

	/** Closes the dialog; the dialog then on top of the device's stack is resumed. */
	public void finish() {
		if (mFinished) {
			return;
		}
		mFinished = true;
		if (!mShown) {
			return;
		}
		onDestroy();
		boolean wasOnTop = sOpenDialogs.indexOf(this) == sOpenDialogs.size() - 1;
		sOpenDialogs.remove(this);
		mShown = false;
		if (wasOnTop && !sOpenDialogs.isEmpty()) {
			sOpenDialogs.get(sOpenDialogs.size() - 1).onResume();
		}
	}

	/** The user presses the dialog's action button. */
	public void pressActionButton() {
		if (mActionButtonClickListener != null) {
			mActionButtonClickListener.onClick(this);
		}
	}

	/** The user presses back. */
	public void back() {
		finish();
	}

	/** The dialogs open on the device now, the one on top last. */
	public static List<ScupDialog> getOpenDialogs() {
		return new ArrayList<ScupDialog>(sOpenDialogs);
	}

	/** The shown widgets of this dialog, in the order they were made. */
	public List<ScupWidget> getShownWidgets() {
		List<ScupWidget> shown = new ArrayList<ScupWidget>();
		for (ScupWidget widget : mWidgets) {
			if (widget.isShown()) {
				shown.add(widget);
			}
		}
		return shown;
	}

	@Override
	public String toString() {
		StringBuilder screen = new StringBuilder(getClass().getSimpleName());
		for (ScupWidget widget : getShownWidgets()) {
			screen.append('\n').append(widget.describe());
		}
		return screen.toString();
	}
}
