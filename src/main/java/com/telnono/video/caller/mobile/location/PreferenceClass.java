package com.telnono.video.caller.mobile.location;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The caller-alert settings from Android 3.2 on, over the keys of Video_SettingActivity.
 */
public class PreferenceClass extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Writes to the default shared preferences, the store the call receivers read.
		addPreferencesFromResource(R.xml.preferences);
	}
}
