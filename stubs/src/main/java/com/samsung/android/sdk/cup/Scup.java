package com.samsung.android.sdk.cup;

import android.content.Context;
import android.os.Build;

import com.samsung.android.sdk.SsdkUnsupportedException;

/**
 * Stand-in for the wrist device SDK's entry point (the device is not rebuilt here): only phones
 * whose maker is samsung may host the device's dialogs.
 */
public class Scup {
	public void initialize(Context context) throws SsdkUnsupportedException {
		if (!"samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
			throw new SsdkUnsupportedException(Build.MANUFACTURER + " is not supported",
					SsdkUnsupportedException.VENDOR_NOT_SUPPORTED);
		}
	}
}
