/*
 * Stand-in for the AdListener of Google's ad SDK, which is an ad service and isn't served here.
 * Only the members that FLeft calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
