package com.nortanex.keypad.lock.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/** The lock screen: the keypad page (FLeft) to the left of the clock page (FCenter). */
public class MainActivity extends FragmentActivity {

	private FLeft left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public Fragment getItem(int position) {
				return position == 0 ? new FLeft() : new FCenter();
			}
		});
		pager.setCurrentItem(1);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// with no PIN FLeft shows no keypad: sliding to it unlocks
				if (position == 0 && left.PIN.length() < 3)
					finish();
			}
		});
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof FLeft)
			left = (FLeft) fragment;
	}
}
