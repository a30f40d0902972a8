/*
 * Robolectric tests of the keypad page with the stored PIN 1234. The right digits finish
 * MainActivity. A wrong entry vibrates, shakes the dots, opens OtherApps and leaves the entry
 * cleared.
 */
package com.nortanex.keypad.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.home.system.OtherApps;

@RunWith(RobolectricTestRunner.class)
public class FLeftTest {

	private MainActivity activity;

	@Before
	public void setUp() {
		// The PIN is stored before the activity is built, so the keypad checks entries against it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putString("pin", "1234").commit();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void type(int... keys) {
		for (int key : keys)
			activity.findViewById(key).performClick();
	}

	@Test
	public void theRightPINUnlocks() {
		type(R.id.iv_one, R.id.iv_two, R.id.iv_three);
		assertFalse(activity.isFinishing());
		// Three digits are not enough, and the fourth completes the entry.
		type(R.id.iv_four);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aWrongPINVibratesShakesShowsTheHouseAdAndClearsTheEntry() {
		type(R.id.iv_four, R.id.iv_three, R.id.iv_two, R.id.iv_one);
		assertFalse(activity.isFinishing());
		// Expects a 500 ms vibration and an animation set on the dots layout.
		assertEquals(500, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertNotNull(activity.findViewById(R.id.dotsLayout_prefs).getAnimation());
		assertEquals(OtherApps.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The right PIN typed straight after a wrong one unlocks, so the wrong digits left nothing
		// behind.
		type(R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four);
		assertTrue(activity.isFinishing());
	}
}
