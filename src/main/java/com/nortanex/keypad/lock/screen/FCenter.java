/*
 * Builds the centre page of the lock screen: a clock, a date line and an animated "Slide to
 * unlock" label. onCreateView reads the hour format, the diacritics flag, the font key and the
 * text colour from MyPreferences, picks the time format, and then calls initViewTop. initViewTop
 * applies fonts, sizes and colours, starts the label animation and starts a Handler loop that
 * refreshes the clock every 3 seconds while state is true. onPause stops the loop and the
 * animation, and onResume restarts both; each restart builds a new Handler and Runnable.
 */
package com.nortanex.keypad.lock.screen;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortanex.keypad.lock.screen.helper.MyPreferences;
import com.nortanex.keypad.lock.screen.helper.Simplifer;
import com.nortanex.keypad.lock.screen.helper.TextViewAnimator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class FCenter extends Fragment {

	private static final String TAG = "CENTER_ACTIVITY_TEST";
	private long TIME_END = 1402545600000L;
	/**
	 * Gates every message that goes through log().
	 */
	private boolean dev_mode = true;
	/**
	 * The clock runnable reschedules itself only while this is true. onPause and onDestroy clear
	 * it.
	 */
	private boolean state = true;
	private MyPreferences pref;
	private String EVENT_NAME;
	public static final String KILL_ACTIVITY = "com.papalab.pinlock.kill_activity";
	public static final String WALLPAPER = "wallpaper";
	public static final String WALLPAPER_CUSTOM = "wallpaper_custom";
	private int days, hours, minutes;
	private TextView top_txt_clock, top_txt_date, top_txt_text,
			top_txt_hours_format;

	private View view, view_top, view_bottom, view_middle;

	private Handler handler;
	private Runnable r;
	private SimpleDateFormat date;

	private Typeface font;

	private int color;

	private TextViewAnimator animator;
	private CountDownTimer countDown;
	
	private int s_width, s_height;
	
	/**
	 * Chooses the "hh:mm,a" format with an AM/PM marker, or the "HH:mm" format.
	 */
	private boolean HOURS_24 = true;
	
	/**
	 * When false, getCurrentDate passes the day and month text through Simplifer.
	 */
	private boolean DIACRITICAL_MARKS;
	
	private LinearLayout root;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		pref = new MyPreferences(getActivity());
		TIME_END = pref.loadPreferenceLong("DATE");
		EVENT_NAME = pref.loadPreferenceString("EVENT");
		HOURS_24 = pref.loadPreferenceBoolean("pref_hours_format", true);
		DIACRITICAL_MARKS = pref.loadPreferenceBoolean("pref_simplifer", true);
		log("center marks " + DIACRITICAL_MARKS);
		view = inflater.inflate(R.layout.layout_content, container, false);
		
		root = (LinearLayout) view.findViewById(R.id.main_root);
		
		if (!HOURS_24) {
			// The ",a" suffix lets the clock runnable split the text. "07:05,PM" becomes the clock
			// "07:05" and the marker "PM".
			date = new SimpleDateFormat("hh:mm,a", Locale.getDefault());
		} else
			date = new SimpleDateFormat("HH:mm", Locale.getDefault());
		// The font must be loaded before initViewTop, which applies it to three of the text views.
		font = loadFont();

		initViewTop(view);
		initViewMiddle(view);
		initViewBottom(view);
		
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (handler != null) {
			// Dropping pending callbacks and clearing state keeps a runnable that is already
			// running from posting itself again.
			handler.removeCallbacksAndMessages(null);
			handler.removeCallbacks(r);
			state = false;
		}
		if (animator != null) {
			try {
				animator.stopAnimation();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (handler != null) {
			// getCurrentTime makes a fresh Handler and posts at once. handler is null here only if
			// the view was never created.
			getCurrentTime(top_txt_clock);
		}
		if (animator != null) {
			try {
				animator.startAnimation();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The posted runnable runs on the main thread after onResume returns, so it sees state as
		// true and keeps rescheduling.
		state = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// handler is assigned by getCurrentTime, which initViewTop calls during onCreateView.
		handler.removeCallbacksAndMessages(null);
		handler.removeCallbacks(r);
		state = false;
	}

	@SuppressLint("NewApi")
	private void initViewTop(View v) {
		view_top = v.findViewById(R.id.main_view_top);
		top_txt_clock = (TextView) view_top
				.findViewById(R.id.main_top_txt_clock);
		top_txt_date = (TextView) view_top.findViewById(R.id.main_top_txt_data);
		top_txt_text = (TextView) view_top.findViewById(R.id.main_top_txt_text);
		top_txt_hours_format = (TextView) view_top
				.findViewById(R.id.main_top_txt_hours_format);
		top_txt_clock.setTypeface(font);
		top_txt_date.setTypeface(font);
		top_txt_text.setTypeface(loadLockFont());
		top_txt_hours_format.setTypeface(font);

		String font_key = pref.loadPreferenceString("FONT_KEY");
		log(font_key);

		if (!HOURS_24) {
			log("no 24 hours");
			// The Moonshiner font gets larger sizes: a 110sp clock and a 35sp date, instead of
			// 90sp and 22sp.
			if (!font_key.equals("Moonshiner-Sharp.otf")) {
				top_txt_clock.setTextSize(TypedValue.COMPLEX_UNIT_SP, 90);
				top_txt_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				top_txt_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);

				// The AM/PM view is shown only in 12-hour mode, because only then does the
				// runnable fill it.
				top_txt_hours_format.setVisibility(View.VISIBLE);
				top_txt_hours_format.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						25);
			} else {
				top_txt_clock.setTextSize(TypedValue.COMPLEX_UNIT_SP, 110);
				top_txt_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
				top_txt_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);

				top_txt_hours_format.setVisibility(View.VISIBLE);
				top_txt_hours_format.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						35);
			}
		} else {
			
			
			if (!font_key.equals("Moonshiner-Sharp.otf")) {
				top_txt_clock.setTextSize(TypedValue.COMPLEX_UNIT_SP, 90);
				top_txt_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				top_txt_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);

				// It is hidden in 24-hour mode because the runnable never sets its text.
				top_txt_hours_format.setVisibility(View.GONE);

			} else {
				top_txt_clock.setTextSize(TypedValue.COMPLEX_UNIT_SP, 110);
				top_txt_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
				top_txt_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);

				top_txt_hours_format.setVisibility(View.GONE);
			}
		}

		boolean default_color = true;
		
		// A stored value of 0 means no colour has been chosen. Any other stored ARGB value is
		// applied to all four views.
		int color = pref.loadPreferenceInteger("TEXT_COLOR");
		
		if (pref.loadPreferenceInteger("TEXT_COLOR") != 0) { // color set from
																// settings
			default_color = false;
			
			top_txt_clock.setTextColor(color);
			top_txt_hours_format.setTextColor(color);
			top_txt_date.setTextColor(color);
			top_txt_text.setTextColor(color);
			
		} else {
			// set default - white
			color = Color.WHITE;
			
			top_txt_clock.setTextColor(Color.WHITE);
			top_txt_hours_format.setTextColor(Color.WHITE);
			top_txt_date.setTextColor(Color.WHITE);
			top_txt_text.setTextColor(Color.WHITE);
		}

		// The default edge colour is white at alpha 125. With a custom colour, the gradient edges
		// use that colour and the sweep in the middle is gray; with the default, the middle is
		// solid white.
		int color_second = Color.argb(125, 255, 255, 255);
		if (!default_color) {
			color_second = color;
			color = Color.GRAY;
		} else
			color = Color.WHITE;

		// The animator is built only on API 11 and above. Otherwise it stays null, and onPause and
		// onResume skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			animator = new TextViewAnimator.TextViewAnimatorBuilder(
					top_txt_text, "Slide to unlock")
					.colors(
							new int[] { color_second, color, color,
									color_second })
					.repeats(TextViewAnimator.REPEAT_COUNTS.INFINITE)
					.start(TextViewAnimator.START_ANIMATION.LEFT)
					.duration(3000).gradienWidth(400).build();
			animator.initAnimation();
			animator.startAnimation();
		}
		
		getCurrentTime(top_txt_clock);
		// The date is set once here and is not refreshed by the clock loop.
		getCurrentDate(top_txt_date);
	}

	private void initViewMiddle(View v) {
		view_middle = v.findViewById(R.id.main_view_middle);
	}

	private void initViewBottom(View v) {
		view_bottom = v.findViewById(R.id.main_view_bottom);

	}

	private void getCurrentTime(TextView time) {
		// Setting the time zone on every call picks up any change to the device's default zone.
		date.setTimeZone(TimeZone.getDefault());

		handler = new Handler();
		r = new Runnable() {

			public void run() {

				String s_time;
				if (!HOURS_24) {
					s_time = date.format(Calendar.getInstance().getTime());
					// This drops the last three characters (",PM"), and the next line takes the
					// last two. Both steps assume a two-character marker.
					String format_time_hours = s_time.substring(0, s_time.length()-3);
					time.setText(format_time_hours);
					top_txt_hours_format.setText(s_time.substring(s_time.length()-2, s_time.length()));
				} else {
					s_time = date.format(Calendar.getInstance().getTime());
					time.setText(s_time);
				}

				// With a 3000 ms period, the shown minute lags the real one by at most about 3
				// seconds.
				if (state)
					handler.postDelayed(this, 3000);
			}
		};

		handler.post(r);
	}

	private void getCurrentDate(TextView txt) {
		Calendar cal = Calendar.getInstance();
		// Both formats use the default locale, so day and month names follow the device language.
		SimpleDateFormat date_day = new SimpleDateFormat("EEEE");
		SimpleDateFormat date_month = new SimpleDateFormat("MMMM d");
		String date_day_string = date_day.format(cal.getTime());
		String date_month_string = date_month.format(cal.getTime());
		
		date_day_string = date_day_string.toLowerCase();
		// The result is lowercased and then its first letter capitalised, so "WEDNESDAY" or
		// "wednesday" becomes "Wednesday". The month string gets the same treatment.
		date_day_string = new StringBuilder().append(Character.toString(date_day_string.charAt(0)).toUpperCase()).append(date_day_string.substring(1)).toString();
		date_month_string = date_month_string.toLowerCase();
		date_month_string = new StringBuilder().append(Character.toString(date_month_string.charAt(0)).toUpperCase()).append(date_month_string.substring(1)).toString();
		
		if (!DIACRITICAL_MARKS ) {
			// Simplifer's output is lowercased and capitalised again so the casing stays
			// consistent after the marks are removed.
			date_day_string = Simplifer.simplifiedString(date_day_string).toLowerCase();
			date_day_string = new StringBuilder().append(Character.toString(date_day_string.charAt(0)).toUpperCase()).append(date_day_string.substring(1)).toString();
			date_month_string = Simplifer.simplifiedString(date_month_string).toLowerCase();
			date_month_string = new StringBuilder().append(Character.toString(date_month_string.charAt(0)).toUpperCase()).append(date_month_string.substring(1)).toString();
		}
		
		txt.setText(date_day_string + ", " + date_month_string);
	}

	private Typeface loadFont() {
		// A non-empty "FONT_KEY" is used as an asset path. A value equal to "" falls back to the
		// bundled Helvetica.
		if (!pref.loadPreferenceString("FONT_KEY").equals("")) {
			return Typeface.createFromAsset(getActivity().getAssets(),
					pref.loadPreferenceString("FONT_KEY"));
		}
		return Typeface.createFromAsset(getActivity().getAssets(),
				"font/helvetica.otf");
	}

	private Typeface loadLockFont() {
		return Typeface.createFromAsset(getActivity().getAssets(),
				"font/HelveticaNeue_Med.ttf");
	}

	/**
	 * Messages are written only while dev_mode is true.
	 */
	private void log(String msg) {
		if (dev_mode)
			Log.d(TAG, msg);
	}

}
