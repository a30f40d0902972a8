/*
 * Opens the OtherApps activity from the activity given at construction each time showInterstitial
 * is called.
 */
package ads.home.system;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/** The house ads: the maker's other apps, shown by OtherApps. */
public class AdsSystem {

	private static final String TAG = "ADS_SYSTEM";
	private Activity activity;
	private boolean dev_mode;

	public AdsSystem(Activity activity, boolean dev_mode) {
		this.activity = activity;
		this.dev_mode = dev_mode;
	}

	public void showInterstitial() {
		log("show interstitial");
		activity.startActivity(new Intent(activity, OtherApps.class));
	}

	private void log(String msg) {
		// The debug line is written only when dev mode was set at construction.
		if (dev_mode)
			Log.d(TAG, msg);
	}
}
