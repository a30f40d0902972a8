/*
 * Stand-in for the AdRequest of Google's ad SDK, which is an ad service and isn't served here.
 * Only the members that FLeft calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
