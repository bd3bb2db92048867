/*
 * Shows the STD look-up pages in a view pager fed by STDtabsPagerAdapter on the support fragment
 * manager.
 */
package com.telnono.video.caller.mobile.location;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.telnono.video.caller.mobile.location.json.STDtabsPagerAdapter;

/**
 * STD code look-ups in two tabs.
 */
public class Video_STDCodeActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same layout as the ISD screen; only the pager adapter differs.
		setContentView(R.layout.video_stdcodes);
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new STDtabsPagerAdapter(getSupportFragmentManager()));
	}
}
