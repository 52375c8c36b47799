package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener (an ad service: not rebuilt here). Each callback does
 * nothing unless overridden.
 */
public class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
