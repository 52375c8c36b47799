package com.samsung.android.sdk.cup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the wrist device SDK's spinner (the device is not rebuilt here): text items by id;
 * the current item is the first until one is set.
 */
public class ScupSpinner extends ScupWidget {
	private final Map<Integer, String> mItems = new LinkedHashMap<Integer, String>();
	private Integer mCurrentItemId;

	public ScupSpinner(ScupDialog dialog, int style) {
		super(dialog);
	}

	public void addTextItem(int id, String text) {
		mItems.put(id, text);
	}

	public void setCirculationEnabled(boolean enabled) {
	}

	/** Also what the user does when turning the spinner to the item. */
	public void setCurrentItem(int id) {
		mCurrentItemId = id;
	}

	public int getCurrentItemId() {
		if (mCurrentItemId == null) {
			return mItems.isEmpty() ? -1 : mItems.keySet().iterator().next();
		}
		return mCurrentItemId;
	}

	@Override
	String describe() {
		return "Spinner: " + mItems.get(getCurrentItemId());
	}
}
