/*
 * Settings screen that shows and saves three caller-display choices in the default
 * SharedPreferences: the incoming and outgoing switches under the boolean keys "inChecked" and
 * "outChecked", and a spinner position under the string key "pos". onCreate reads the stored
 * values into the widgets, then attaches listeners that commit each change at once, so the
 * preferences rather than the fields hold the current choices. It also loads a banner ad and a
 * StartApp ad.
 */
package com.telnono.video.caller.mobile.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.List;

@SuppressLint("NewApi")
public class Video_SettingActivity extends ActionBarActivity {
	OutgoingCallReceiver orc;
	IncomingCallReceiver rc;
	DatabaseHandler db;
	List<Contact> contacts;
	String mobile;
	SharedPreferences app_Preferences;
	SharedPreferences.Editor editor;
	Switch incoming, outgoing;
	Spinner infoPos;
	private boolean incomingcall, outgoingcall;
	Boolean in, out, invalidmobile, isOn;
	int pos;
	Context context;
	boolean adshow_setting = false;
	int backClick;
	private StartAppAd startAppAd = new StartAppAd(this);

	private Button LikeBtn, rateBtn;

	/**
	 * The index, not the text, is what gets stored: 0 is TOP, 1 CENTER, 2 BOTTOM.
	 */
	String[] mapItems = { "TOP", "CENTER", "BOTTOM" };

	private boolean detectEnabled;

	private TextView textViewDetectState;
	private ToggleButton buttonToggleDetect;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_setting_main);
		StartAppSDK.init(this, getString(R.string.ApplicationID), true);

		startAppAd.loadAd();

		try {
			AdmobLoad();
			app_Preferences = PreferenceManager
					.getDefaultSharedPreferences(Video_SettingActivity.this);
			editor = app_Preferences.edit();

			incoming = (Switch) findViewById(R.id.incoming);
			outgoing = (Switch) findViewById(R.id.outgoing);

			// With no stored value, both switches start on.
			incomingcall = app_Preferences.getBoolean("inChecked", true);
			outgoingcall = app_Preferences.getBoolean("outChecked", true);

			infoPos = (Spinner) findViewById(R.id.infoPos);

			// The position is stored as a string, so it is parsed here. For example, a stored "2"
			// gives 2 and selects BOTTOM, and no stored value gives 0, which is TOP.
			pos = Integer.parseInt(app_Preferences.getString("pos", "0"));

			incoming.setChecked(incomingcall);
			outgoing.setChecked(outgoingcall);

			infoPos.setAdapter(new Utilmethods().createSpinAdapter(mapItems,
					getApplicationContext()));
			infoPos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					// This pos is the listener's parameter, not the field, so the field keeps the
					// value read in onCreate.
					SharedPreferences.Editor ed = app_Preferences.edit();
					ed.putString("pos", String.valueOf(pos));
					ed.commit();

				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			// The listener is attached before this call, so any selection event the spinner raises
			// still goes through it.
			infoPos.setSelection(pos);
			incoming.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// By the time the click is handled, isChecked already shows the toggled state,
					// so the saved value is the new one.
					if (incoming.isChecked()) {
						editor.putBoolean("inChecked", true);
						editor.commit();

					} else {
						editor.putBoolean("inChecked", false);
						editor.commit();

					}
				}

			});

			outgoing.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (outgoing.isChecked()) {
						editor.putBoolean("outChecked", true);
						editor.commit();

					} else {
						editor.putBoolean("outChecked", false);
						editor.commit();
					}
				}

			});

		} catch (Exception e) {
		}
	}

	/**
	 * Loads a default ad request into the banner from the current layout, so it must run after
	 * setContentView.
	 */
	private void AdmobLoad() {
		AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onBackPressed() {
		// The activity's own back handling runs first, then StartApp receives the event.
		super.onBackPressed();
		startAppAd.onBackPressed();
	}
}
