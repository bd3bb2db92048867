/*
 * Looks up the dialling code for a city typed into an auto-complete field. onCreateView loads
 * every city name from DatabaseHandler as the suggestions, and the Find button queries
 * getSTDCODEVal with the trimmed text. The result panel is shown only after a match, and a failed
 * match marks the field with a red error message through ErrorMessege.
 */
package com.telnono.video.caller.mobile.location;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.util.List;

public class Video_CityFragment extends Fragment{
	
	private static final String CITYNAME = "cityval";
	private static final String STDCODEVAL = "isdcodeval";

	String[] cities;
	
	AdView adView;
	public Context context;
	
	int subpress=3;
	AutoCompleteTextView autoCompleteTvCity;
	List<Contact> contacts;
	TextView citynameval,stdcodeval;
	DatabaseHandler db;
	Button find;
	RelativeLayout tl1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		context = getActivity().getApplicationContext();
		
		View v = inflater.inflate(R.layout.video_citycode_fragment, container, false);

	try{
	
		find = (Button) v.findViewById(R.id.submit);
		tl1 = (RelativeLayout)v.findViewById(R.id.rellayout1);
		citynameval = (TextView) v.findViewById(R.id.citynameVal);
		stdcodeval = (TextView) v.findViewById(R.id.stdcodeVal);
		autoCompleteTvCity = (AutoCompleteTextView) v.findViewById(R.id.autoCompleteTvCity); 
	}catch(Exception e){}
	
		try{
		db = new DatabaseHandler(context);
		
		// getCityVal is read once, so suggestions reflect the table at the time the view is
		// created.
		cities = db.getCityVal();
		}catch(Exception e){
			cities = new String[0];
			Toast.makeText(getActivity(), "exception at db.", 3000).show();
		}
		
		// If getCityVal threw, cities is empty and the adapter is built with no suggestions.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,R.layout.single_item,cities);
		autoCompleteTvCity.setAdapter(adapter);

		find.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The result panel is hidden first, so an earlier result does not stay visible
				// after a failed or invalid search.
				tl1.setVisibility(View.GONE);
				
				String cityval = autoCompleteTvCity.getText().toString().trim();
				
				db = new DatabaseHandler(context);
				
				try{
					contacts = db.getSTDCODEVal(cityval);
				}catch(Exception e){
					Toast.makeText(getActivity(), "exception at db.", 3000).show();
					return;
				}

				if (contacts.size() > 0) {

					// With several matches, each one overwrites the same views, so the last match
					// is what shows.
					for (Contact cn : contacts) {
						citynameval.setText(cityval);
						// A leading zero is added to the stored value, for example 22 is shown as
						// "022".
						stdcodeval.setText("0"+String.valueOf(cn._iconval));
						tl1.setVisibility(View.VISIBLE);
								}
							} else {
					ErrorMessege(true, "Invalid City name.");
				}

			}
		});
			
		 return v;
	}
	
	/**
	 * The span covers the whole message to colour it red; when `err` is false nothing is shown on
	 * the field.
	 */
	protected void ErrorMessege(boolean err, String msg) {
		try{
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
        ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
		if (err)autoCompleteTvCity.setError(ssbuilder);
		}catch(Exception e){
			
		}
	}
}
