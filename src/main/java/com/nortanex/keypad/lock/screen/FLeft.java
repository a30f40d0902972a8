/*
 * Shows the PIN keypad page of the lock screen. onCreateView loads the stored PIN and inflates the
 * keypad only when the PIN is longer than two characters; otherwise it returns a null view. Each
 * digit tap fills the next of four dots and appends the digit to currentPIN. At four digits,
 * addSymbol either finishes the host activity on a match or calls wrongPIN, which loads and shows
 * interstitials, vibrates, clears the entry and shakes the dots. The dot counter and the typed
 * string are reset separately: the counter wraps at four, and r redraws the dots 800 ms later.
 */
package com.nortanex.keypad.lock.screen;

import ads.home.system.AdsSystem;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nortanex.keypad.lock.screen.helper.MyPreferences;

public class FLeft extends Fragment implements View.OnClickListener, View.OnTouchListener {

	private ImageView iv_one, iv_two, iv_three, iv_four, iv_five, iv_six,
			iv_seven, iv_eight, iv_nine, iv_zero;
	private ImageView[] iv_dot;

	Handler handler;

	View view;

	/**
	 * Loaded from the "pin" preference and compared only against exactly four typed digits, so a
	 * stored PIN of any other length never matches.
	 */
	public String PIN = "";
	private String currentPIN = "";

	/**
	 * Counts the dots filled in the current group of four and wraps back to 0 at 4.
	 */
	int numerOfDots = 0;
	int bad_pin = 0;
	
	private InterstitialAd interstitial;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		getPINcode();
		// Only this branch creates the view, the listeners and the handler that onClick relies on.
		if (PIN.length() > 2) {
			view = inflater.inflate(R.layout.pincode, container, false);
			iniUI();
			handler = new Handler();
		}

		return view;
	}
	
	RelativeLayout mainLayout;
	
	void getPINcode() {
		MyPreferences pref = new MyPreferences(getActivity().getApplicationContext());
		this.PIN = pref.loadPreferenceString("pin");
	    Log.e("pin", "PIN loaded");
	}

	private void iniUI() {
		// Four dots match the four-digit entry length checked in addSymbol.
		iv_dot = new ImageView[4];
		iv_dot[0] = (ImageView) view.findViewById(R.id.iv_dot1);
		iv_dot[1] = (ImageView) view.findViewById(R.id.iv_dot2);
		iv_dot[2] = (ImageView) view.findViewById(R.id.iv_dot3);
		iv_dot[3] = (ImageView) view.findViewById(R.id.iv_dot4);

		iv_one = (ImageView) view.findViewById(R.id.iv_one);
		iv_two = (ImageView) view.findViewById(R.id.iv_two);
		iv_three = (ImageView) view.findViewById(R.id.iv_three);
		iv_four = (ImageView) view.findViewById(R.id.iv_four);
		iv_five = (ImageView) view.findViewById(R.id.iv_five);
		iv_six = (ImageView) view.findViewById(R.id.iv_six);
		iv_seven = (ImageView) view.findViewById(R.id.iv_seven);
		iv_eight = (ImageView) view.findViewById(R.id.iv_eight);
		iv_nine = (ImageView) view.findViewById(R.id.iv_nine);
		iv_zero = (ImageView) view.findViewById(R.id.iv_zero);

		// Each key gets both listeners: the touch listener shows the pressed state and the click
		// listener records the digit.
		iv_one.setOnClickListener(this);
		iv_one.setOnTouchListener(this);

		iv_two.setOnClickListener(this);
		iv_two.setOnTouchListener(this);

		iv_three.setOnClickListener(this);
		iv_three.setOnTouchListener(this);

		iv_four.setOnTouchListener(this);
		iv_five.setOnTouchListener(this);
		iv_six.setOnTouchListener(this);
		iv_seven.setOnTouchListener(this);
		iv_eight.setOnTouchListener(this);
		iv_nine.setOnTouchListener(this);
		iv_zero.setOnTouchListener(this);

		iv_four.setOnClickListener(this);
		iv_five.setOnClickListener(this);
		iv_six.setOnClickListener(this);
		iv_seven.setOnClickListener(this);
		iv_eight.setOnClickListener(this);
		iv_nine.setOnClickListener(this);
		iv_zero.setOnClickListener(this);
	}
	
	/**
	 * Paints every dot empty and then fills the first numerOfDots. It runs 800 ms after the fourth
	 * digit, when the counter has already been reset, so it shows only taps made since then.
	 */
	final Runnable r = new Runnable()
	{
	    public void run() 
	    {
	    	for(ImageView dot : iv_dot)
	    		dot.setImageResource(R.drawable.emptydot);
			for (int i = 0; i < numerOfDots; i++)
				iv_dot[i].setImageResource(R.drawable.fulldot);
	    }
	};

	@Override
	public void onClick(View v) {
		Log.d("numer of dots", Integer.toString(numerOfDots));
		// The dot is filled before the counter increments. The first tap fills iv_dot[0], and the
		// fourth fills iv_dot[3] and resets the counter to 0.
		iv_dot[numerOfDots].setImageResource(R.drawable.fulldot);
		numerOfDots++;
		
		if (numerOfDots == 4 ){
			numerOfDots = 0;
			handler.postDelayed(r, 800);
		}
			

		// The digit is appended after the dot update, and addSymbol may then finish the activity.
		switch (v.getId()) {
		case R.id.iv_one:
			addSymbol("1");
			break;
		case R.id.iv_two:
			addSymbol("2");
			break;
		case R.id.iv_three:
			addSymbol("3");
			break;
		case R.id.iv_four:
			addSymbol("4");
			break;
		case R.id.iv_five:
			addSymbol("5");
			break;
		case R.id.iv_six:
			addSymbol("6");
			break;
		case R.id.iv_seven:
			addSymbol("7");
			break;
		case R.id.iv_eight:
			addSymbol("8");
			break;
		case R.id.iv_nine:
			addSymbol("9");
			break;
		case R.id.iv_zero:
			addSymbol("0");
			break;
		}
	}
	
	/**
	 * Creates a new interstitial on each call, requests an ad, and shows it from the listener once
	 * loading completes.
	 */
	private void adMob(){
        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);
        
        interstitial.setAdListener(new AdListener() {
        	
        	@Override
        	public void onAdFailedToLoad(int errorCode) {
        		Log.e("admob", "ad failed");
        		super.onAdFailedToLoad(errorCode);
        	}
        	
        	@Override
        	public void onAdLoaded() {
        		Log.e("admob", "ad loaded");
        		// Checks isLoaded before calling show so that show runs only on a loaded ad.
        		if (interstitial.isLoaded()) {
                    interstitial.show();
                }
        		super.onAdLoaded();
        	}
		});
    }

	private void addSymbol(String newSymbol) {
		// currentPIN is cleared only in wrongPIN. On a match the activity finishes instead.
		currentPIN = currentPIN + newSymbol;

		// The check runs only at exactly four characters. Typing "1234" against a stored "1234"
		// finishes the activity.
		if (currentPIN.length() == 4) {
			if (currentPIN.equalsIgnoreCase(PIN)) {
				getActivity().finish();
				// Uses no enter animation and fades the lock screen out.
				getActivity().overridePendingTransition(0,
						R.anim.fade_out);
			} else {
				wrongPIN();
			}
		}
	}

	private void wrongPIN() {
		// A wrong PIN triggers two ad requests: this interstitial and AdsSystem's.
		adMob();
		AdsSystem adSystem = new AdsSystem(getActivity(), false);
		adSystem.showInterstitial();
		Log.e("Wrong PIN", "PIN rejected");
		((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE))
				.vibrate(500);
		// The reset makes the next four taps a fresh attempt. The dots are cleared separately by
		// r.
		currentPIN = "";

		Animation shake = AnimationUtils.loadAnimation(getActivity(),
				R.anim.shake);
		view.findViewById(
				R.id.dotsLayout_prefs).startAnimation(shake);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			v.setPressed(true);
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setPressed(false);
		}
		// Returning false lets the event go on to the click listener, so the digit still
		// registers.
		return false;
	}

}
