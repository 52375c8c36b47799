package com.samsung.android.sdk.cup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the wrist device SDK's list (the device is not rebuilt here): items by id, each
 * with a main text, a sub text and a button text.
 */
public class ScupListBox extends ScupWidget {
	public interface ItemClickListener {
		void onClick(ScupListBox list, int id, int groupID, boolean isButton);
	}

	private final Map<Integer, String[]> mItems = new LinkedHashMap<Integer, String[]>();
	private ItemClickListener mItemClickListener;

	public ScupListBox(ScupDialog dialog) {
		super(dialog);
	}

	public void addItem(int id, String text) {
		mItems.put(id, new String[] { text, null, null });
	}

	public void setItemMainText(int id, String text) {
		mItems.get(id)[0] = text;
	}

	public void setItemSubText(int id, String text) {
		mItems.get(id)[1] = text;
	}

	public void setItemButtonText(int id, String text) {
		mItems.get(id)[2] = text;
	}

	public void removeItemAll() {
		mItems.clear();
	}

	public void setItemMainTextSize(float size) {
	}

	public void setItemSubTextColor(int color) {
	}

	public void setItemClickListener(ItemClickListener listener) {
		mItemClickListener = listener;
	}

	/** The items in order, each as { main text, sub text, button text }; unset texts are null. */
	public List<String[]> getItems() {
		return new ArrayList<String[]>(mItems.values());
	}

	/** The user clicks an item, or the item's button. */
	public void clickItem(int id, boolean isButton) {
		if (isShown() && mItemClickListener != null && mItems.containsKey(id)) {
			mItemClickListener.onClick(this, id, 0, isButton);
		}
	}

	@Override
	String describe() {
		StringBuilder lines = new StringBuilder("List:");
		for (String[] item : mItems.values()) {
			lines.append("\n  ").append(item[0]);
			for (int i = 1; i < 3; i++) {
				if (item[i] != null) {
					lines.append(" | ").append(item[i]);
				}
			}
		}
		return lines.toString();
	}
}
