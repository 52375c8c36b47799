package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view (an ad service: not rebuilt here). No ad server can be
 * reached, so every load reports ERROR_CODE_NO_FILL to the listener.
 */
public class AdView extends View {
	private AdListener mAdListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	/**
	 * Reports the failure synchronously inside loadAd, unlike the real AdView, which loads
	 * asynchronously and throws unless an ad size and ad unit ID are set first.
	 */
	public void loadAd(AdRequest request) {
		if (mAdListener != null) {
			mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	}
}
