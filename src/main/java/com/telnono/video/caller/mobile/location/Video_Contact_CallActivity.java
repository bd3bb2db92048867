/*
 * Shows the details of the contact at Video_All_ContactsActivity.listpos in the static
 * CantactList, where each entry is a map read by the string keys below. It also offers SMS and
 * call buttons that use the number shown. onCreate binds the views, loads an AdMob banner, fills
 * in the icon, name, number, operator and state, and hides the call-type, duration and date views.
 * onResume sends the user to Video_SplashActivity when the database file is missing.
 */
package com.telnono.video.caller.mobile.location;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;

public class Video_Contact_CallActivity extends ActionBarActivity {

	Button call, send;
	ImageView callType;
	TextView name, no, operator, state, date, duration;
	ImageView icon;
	private GoogleMap googleMap;
	double lat, lng;
	ProgressDialog Dialog;
	DatabaseHandler db;
	int pos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_call_main);

		name = (TextView) findViewById(R.id.tv1);
		no = (TextView) findViewById(R.id.tv2);
		operator = (TextView) findViewById(R.id.tv3);
		state = (TextView) findViewById(R.id.tv4);
		date = (TextView) findViewById(R.id.tv5);
		duration = (TextView) findViewById(R.id.tv6);
		send = (Button) findViewById(R.id.msg);
		call = (Button) findViewById(R.id.call);
		icon = (ImageView) findViewById(R.id.icon);
		callType = (ImageView) findViewById(R.id.calltype);
		AdmobLoad();
			try 
			{
				// The ICON value is cast to a drawable resource id. If any index, key or cast here
				// fails, a toast appears and the views after the failing line stay unfilled.
				int iconId = (Integer) Video_All_ContactsActivity.CantactList.get(Video_All_ContactsActivity.listpos).get(ICON);
			    callType.setVisibility(View.GONE);
				icon.setImageDrawable(getResources().getDrawable(iconId));
				name.setText(Video_All_ContactsActivity.CantactList.get(Video_All_ContactsActivity.listpos).get(NAME).toString());
				no.setText(Video_All_ContactsActivity.CantactList.get(Video_All_ContactsActivity.listpos).get(NO).toString());
				duration.setVisibility(View.GONE);
				date.setVisibility(View.GONE);
				operator.setText(Video_All_ContactsActivity.CantactList.get(Video_All_ContactsActivity.listpos).get(OPERATOR).toString());
				state.setText(Video_All_ContactsActivity.CantactList.get(Video_All_ContactsActivity.listpos).get(STATE).toString());
				// The action bar icon and background are set only when osVersion is greater than
				// 3.1.
				if(Video_SplashActivity.osVersion > 3.1)
				{
					getSupportActionBar().setDisplayShowHomeEnabled(true);// showing the ActionBar Icon
					getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.backroundcolor)));
				}
				           
			}catch(Exception w){
				Toast.makeText(Video_Contact_CallActivity.this, "Exception Occured",Toast.LENGTH_SHORT).show();
			} 
		
		// The shared static subpress is reset to 0 only when it holds 4. Any other value is left
		// as it is.
		if (Video_All_ContactsActivity.subpress == 4) 
		{
			Video_All_ContactsActivity.subpress = 0;
		}
		send.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v)
			{
				try 
				{
					// The SMS screen is opened through the mms-sms MIME type, with an empty body
					// and the shown number as the address.
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.putExtra("sms_body", "");
					sendIntent.putExtra("address", no.getText().toString().trim());
					sendIntent.setType("vnd.android-dir/mms-sms");
					startActivity(sendIntent);
				} catch (Exception e) 
				{
					Toast.makeText(Video_Contact_CallActivity.this, "Exception Occured",Toast.LENGTH_SHORT).show();
				}

			}
		});
		call.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v)
			{
				try
				{
					// ACTION_CALL places the call directly rather than opening the dialer. The
					// number is trimmed and given a "tel:" prefix, so "98765 43210 " becomes
					// "tel:98765 43210".
					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:"+no.getText().toString().trim()));
					startActivity(intent);
				} catch (Exception e) 
				{
					Toast.makeText(Video_Contact_CallActivity.this, "Sorry, Exception Occured",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
   private void AdmobLoad() 
	{
		// The layout must contain a view with id google_ad_banner. The request is built with
		// default options.
		AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);
		   AdRequest adRequest = new AdRequest.Builder()
		    .build();
		   mAdView.loadAd(adRequest);
	}
@Override
public void onResume() 
{
	super.onResume();
	// A new DatabaseHandler is created on every resume, not only once.
	db = new DatabaseHandler(this);
	// Checks for a file named "findmobilenumberlocation" in the app's database directory. If it is
	// missing, the splash screen is started, but this activity is not finished.
	if(!getApplicationContext().getDatabasePath("findmobilenumberlocation").exists()) 
	{
		startActivity(new Intent(Video_Contact_CallActivity.this, Video_SplashActivity.class));
	}
}
/**
 * Keys into each CantactList map. Only NAME, NO, ICON, OPERATOR and STATE are read in this class.
 */
private static final String NAME	="name";
private static final String NO		="no";
private static final String DURATION="duration";
private static final String CALLTYPE="calltype";
private static final String DATE	="date";
private static final String ICON	="icon";
private static final String OPERATOR="operator";
private static final String STATE	="state";
private static final String PHNo	="phno";
private static final String PATH    ="path";
}
