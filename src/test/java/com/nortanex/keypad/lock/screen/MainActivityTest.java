/*
 * Robolectric tests of MainActivity as the launcher entry. It opens on the clock page. Sliding to
 * the keypad page finishes the activity when no PIN is stored, but shows the keypad when one is.
 */
package com.nortanex.keypad.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void theLauncherOpensTheClockPageAndSlidingLeftUnlocksWithoutPIN() {
		Context app = RuntimeEnvironment.getApplication();
		// The app's launch intent must name MainActivity, so it is the activity started from the
		// launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		TextView clock = (TextView) activity.findViewById(R.id.main_top_txt_clock);
		// Page 1 is the clock, which shows 24-hour HH:mm under the default settings.
		assertTrue(pager.getCurrentItem() == 1 && clock.getText().toString().matches("\\d\\d:\\d\\d"));

		// With no stored PIN the PIN is shorter than three characters, so selecting page 0
		// finishes the activity.
		pager.setCurrentItem(0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void slidingLeftShowsTheKeypadWhenAPINIsSet() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putString("pin", "1234").commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0);
		// With PIN 1234 stored, page 0 stays open and the digit keys are visible.
		assertFalse(activity.isFinishing());
		assertTrue(activity.findViewById(R.id.iv_one).isShown());
	}
}
