/*
 * Robolectric tests of the clock page in MainActivity: the time format, colour, font size, date
 * text and the slide-to-unlock gradient. Each test seeds the default shared preferences before
 * start builds the activity. Shown times are compared with the current time formatted by the same
 * pattern. Animation frames are driven by advancing the paused main looper.
 */
package com.nortanex.keypad.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.nortanex.keypad.lock.screen.helper.Simplifer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class FCenterTest {

	private final SharedPreferences preferences = PreferenceManager
			.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private ActivityController<MainActivity> controller;

	private TextView start(int id) {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return (TextView) controller.get().findViewById(id);
	}

	private static void assertTimeNow(String pattern, String shown) {
		String before = new SimpleDateFormat(pattern).format(new Date());
		// Passes when the shown text equals the current time formatted by the pattern at either of
		// two moments.
		assertTrue(shown.equals(before) || shown.equals(new SimpleDateFormat(pattern).format(new Date())));
	}

	private static void frames() {
		// Ten 50 ms steps move the main looper 500 ms ahead, which gives the animator frames to
		// run.
		for (int i = 0; i < 10; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	@Test
	public void theClockShows24HoursInWhiteByDefault() {
		TextView clock = start(R.id.main_top_txt_clock);
		assertTimeNow("HH:mm", clock.getText().toString());
		assertEquals(View.GONE, controller.get().findViewById(R.id.main_top_txt_hours_format).getVisibility());
		assertEquals(Color.WHITE, clock.getCurrentTextColor());
		// getTextSize is in pixels, so dividing by scaledDensity gives sp: the default clock is 90
		// sp, within 0.01.
		assertEquals(90, clock.getTextSize() / clock.getResources().getDisplayMetrics().scaledDensity, 0.01);
	}

	@Test
	public void theClockShows12HoursWithAMPMInItsOwnField() {
		// A false pref_hours_format selects 12-hour time, and the AM/PM marker goes to its own
		// view, which stays GONE in 24-hour mode.
		preferences.edit().putBoolean("pref_hours_format", false).commit();
		TextView clock = start(R.id.main_top_txt_clock);
		assertTimeNow("hh:mm", clock.getText().toString());
		TextView ampm = (TextView) controller.get().findViewById(R.id.main_top_txt_hours_format);
		assertTimeNow("a", ampm.getText().toString());
		assertEquals(View.VISIBLE, ampm.getVisibility());
	}

	@Test
	@Config(qualifiers = "pl-rPL")
	public void theDateLosesItsDiacriticsWhenAsked() {
		// Checks Simplifer directly on Polish text before looking at the date the page shows.
		assertEquals("Sroda Poniedzialek Lodz", Simplifer.simplifiedString("Środa Poniedziałek Łódź"));
		preferences.edit().putBoolean("pref_simplifer", false).commit();
		String date = start(R.id.main_top_txt_data).getText().toString();
		// The date must be a capitalised word, a comma, another capitalised word and a one- or
		// two-digit day, in unaccented letters only. A failure message carries the actual text.
		assertTrue(date, date.matches("[A-Z][a-z]+, [A-Z][a-z]+ \\d{1,2}"));
	}

	@Test
	public void aColourAndTheMoonshinerFontChangeTheLooks() {
		// TEXT_COLOR and FONT_KEY are stored under the keys the page reads, and this font raises
		// the clock from 90 to 110 sp.
		preferences.edit().putInt("TEXT_COLOR", Color.RED).putString("FONT_KEY", "Moonshiner-Sharp.otf").commit();
		TextView clock = start(R.id.main_top_txt_clock);
		assertEquals(Color.RED, clock.getCurrentTextColor());
		assertEquals(110, clock.getTextSize() / clock.getResources().getDisplayMetrics().scaledDensity, 0.01);
	}

	@Test
	public void slideToUnlockMovesItsGradientUntilPaused() {
		TextView text = start(R.id.main_top_txt_text);
		assertEquals("Slide to unlock", text.getText().toString());
		// Robolectric ran the animation out while setting up: from here frames come only as the test moves the clock
		ShadowChoreographer.setPaused(true);
		// A pause and resume starts a fresh run, and its frames now come only when frames()
		// advances the looper.
		controller.pause().resume();
		Matrix before = new Matrix(), after = new Matrix();
		text.getPaint().getShader().getLocalMatrix(before);
		frames();
		text.getPaint().getShader().getLocalMatrix(after);
		// The shader's local matrix holds the translation the animator sets, so a change shows
		// that frames moved it.
		assertNotEquals(before, after);

		// After pause the matrix must stay put over the same 500 ms, so pausing stops the
		// animation.
		controller.pause();
		text.getPaint().getShader().getLocalMatrix(before);
		frames();
		text.getPaint().getShader().getLocalMatrix(after);
		assertEquals(before, after);
	}
}
