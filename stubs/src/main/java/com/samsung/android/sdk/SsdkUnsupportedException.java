package com.samsung.android.sdk;

/**
 * Stand-in for the wrist device SDK's exception (the device is not rebuilt here): thrown by
 * Scup.initialize when the phone cannot host the device's dialogs.
 */
public class SsdkUnsupportedException extends Exception {
	public static final int VENDOR_NOT_SUPPORTED = 0;
	public static final int LIBRARY_NOT_INSTALLED = 1;

	private final int mType;

	public SsdkUnsupportedException(String message, int type) {
		super(message);
		mType = type;
	}

	public int getType() {
		return mType;
	}
}
