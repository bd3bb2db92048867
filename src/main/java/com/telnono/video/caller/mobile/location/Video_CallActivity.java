/*
 * Shows the details of one call-log entry and offers to message or call its number. The entry is
 * the map at Video_Recent_CallActivity.listpos in the static
 * Video_Recent_CallActivity.CallLogList, read with the string keys declared as constants here, so
 * that list and index must be set before this activity starts. onCreate fills the text and image
 * views, loads a banner ad and wires the two buttons. onResume opens the
 * "findmobilenumberlocation" database through DatabaseHandler, and if that database file is
 * missing it sends the user to Video_SplashActivity.
 */
package com.telnono.video.caller.mobile.location;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;

public class Video_CallActivity extends ActionBarActivity {

	TextView name,no,operator,state,date,duration;
	private GoogleMap googleMap;
	 /**
	  * Keys into each call-log map; they must match the keys Video_Recent_CallActivity uses when
	  * it builds CallLogList.
	  */
	 private final static String PHNo = "phno";
	    private final static String NO = "no";
	    private final static String OPERATOR = "operator";
	    private final static String STATE = "state";
	    private final static String DATE = "date"; 
	    private final static String DURATION = "duration";
	    private final static String PATH = "path";
	    private final static String ICON = "icon";
	    private final static String CALLTYPE = "calltype";
	    ImageView icon;
	    ImageView callType;
	    ProgressDialog Dialog;
	    int pos;
	    double lat,lng;
	    Button send,call;
	    DatabaseHandler db;
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_call_main);
		try{
		name = (TextView)findViewById(R.id.tv1);
		no = (TextView)findViewById(R.id.tv2);
		operator = (TextView)findViewById(R.id.tv3);
		state = (TextView)findViewById(R.id.tv4);
		date = (TextView)findViewById(R.id.tv5);
		duration = (TextView)findViewById(R.id.tv6);
		send = (Button) findViewById(R.id.msg);
		call = (Button) findViewById(R.id.call);
	    
	    icon = (ImageView)findViewById(R.id.icon);
	    callType = (ImageView)findViewById(R.id.calltype);
	    
	    try{
		      // The action bar icon and background colour are set only when the version value
		      // stored by Video_SplashActivity is above 3.1.
		      if(Video_SplashActivity.osVersion>3.1)
		      {
		         getSupportActionBar().setDisplayShowHomeEnabled(true);
		         getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.backroundcolor)));	
		      }
	      }catch(Exception e){}
// AdMob Integration
			
			AdmobLoad();
			
		    try{
	       // The CALLTYPE and ICON entries hold drawable resource ids as Integer; any other type
	       // makes the cast throw and leads to the "Exception Occured" toast.
	       int photoId = (Integer) Video_Recent_CallActivity.CallLogList.get(Video_Recent_CallActivity.listpos).get(CALLTYPE);
	       int iconId = (Integer) Video_Recent_CallActivity.CallLogList.get(Video_Recent_CallActivity.listpos).get(ICON);
		
		callType.setImageDrawable(getResources().getDrawable(photoId));
		icon.setImageDrawable(getResources().getDrawable(iconId));

			name.setText(Video_Recent_CallActivity.CallLogList.get(Video_Recent_CallActivity.listpos).get(PHNo).toString());
			no.setText(Video_Recent_CallActivity.CallLogList.get(Video_Recent_CallActivity.listpos).get(NO).toString());
			duration.setText(Video_Recent_CallActivity.CallLogList.get(Video_Recent_CallActivity.listpos).get(DURATION).toString());
			date.setText(Video_Recent_CallActivity.CallLogList.get(Video_Recent_CallActivity.listpos).get(DATE).toString());
			operator.setText(Video_Recent_CallActivity.CallLogList.get(Video_Recent_CallActivity.listpos).get(OPERATOR).toString());
			state.setText(Video_Recent_CallActivity.CallLogList.get(Video_Recent_CallActivity.listpos).get(STATE).toString());
	    }catch(Exception e){
	    	Toast.makeText(Video_CallActivity.this, "Exception Occured", Toast.LENGTH_SHORT).show();
	    }
    
	    // The shared subpress counter is set back to 0 only when it equals 4, and is left as it is
	    // otherwise.
	    if(Video_Recent_CallActivity.subpress==4)
		 {
			Video_Recent_CallActivity.subpress =0;
		 }
	    
	
		 
		 send.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
					 Intent sendIntent = new Intent(Intent.ACTION_VIEW);         
			         sendIntent.putExtra("sms_body", ""); 
			         // The number is read back from the `no` text view, so it is whatever the NO
			         // entry showed, trimmed.
			         sendIntent.putExtra("address", no.getText().toString().trim());
			         sendIntent.setType("vnd.android-dir/mms-sms");
			         startActivity(sendIntent);
				}catch(Exception e){
					Toast.makeText(Video_CallActivity.this, "Exception Occured", Toast.LENGTH_SHORT).show();
				}
				}
			});
		 
		 call.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
					 Intent intent = new Intent(Intent.ACTION_CALL);
					 // ACTION_CALL dials straight away with a "tel:" URI; if the call cannot
					 // start, the catch shows a toast and logs the message.
					 intent.setData(Uri.parse("tel:"+no.getText().toString().trim()));
					startActivity(intent);
					}catch(Exception e){
						Toast.makeText(Video_CallActivity.this, "Sorry, Exception Occured", Toast.LENGTH_SHORT).show();
						Log.e("call exception", e.getMessage());
						}
				}
			});
		}catch(Exception e){
		}
	}
	private void AdmobLoad(){
		
		// The banner view must exist in video_call_main, or findViewById returns null and loadAd
		// throws inside onCreate's outer try.
		AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}	
	  @Override
	public void onResume()
	{
		  super.onResume();
		  
	    db = new DatabaseHandler(this);
	   
			// The check runs on every resume, so the splash screen also opens if the database file
			// is removed while this screen is in the background.
			if(!this.getApplicationContext().getDatabasePath("findmobilenumberlocation").exists()){
				
				startActivity(new Intent(Video_CallActivity.this, Video_SplashActivity.class));

			}
		
	}
	
}
