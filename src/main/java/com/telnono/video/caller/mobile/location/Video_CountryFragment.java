/*
 * Lets the user pick a country name from an autocomplete list and shows its ISD code. onCreateView
 * binds the views, fills the suggestions from db.getCountryVal(), and wires the search button. The
 * button looks up the typed name with getISDCODEVal, then either shows the result layout or marks
 * the field with a red error.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Video_CountryFragment extends Fragment 
{
	
		 List<Contact> contacts;
		 AutoCompleteTextView autoCompleteTvCountry;
		 TextView countrynameval, isdcodeval;
		 Button search;
		 RelativeLayout tl1;
		 DatabaseHandler db;
		 private static final String COUNTRYNAME = "country";
		 private static final String ISDCODEVAL="isdcodeval";
		 ArrayList<HashMap<String, String>> DetailsList = new ArrayList<HashMap<String, String>>();
	     Context context;
	     /**
	      * Starts at 3, so the first click raises it to 4 and it is reset to 0. After that it
	      * counts 1, 2, 3, 0, which is clicks modulo 4. Nothing else in this class reads it.
	      */
	     int subpress=3;
	     String[] isdcodes;
	     String[] countrys;
	     @Override
		 public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
		 {
			 context=getActivity().getApplicationContext();
			 View v = inflater.inflate(R.layout.video_countrycode_fragment, container, false);
			 try
			 {
				 search   = (Button) v.findViewById(R.id.search);
				 tl1 = (RelativeLayout) v.findViewById(R.id.rellayout1);
				 countrynameval = (TextView) v.findViewById(R.id.countrynameVal);
				 isdcodeval =(TextView) v.findViewById(R.id.isdcodeval);
				 autoCompleteTvCountry = (AutoCompleteTextView) v.findViewById(R.id.autoCompleteTvCountry);
			 }catch(Exception q){}
			 
			 try
			 {
				 db = new DatabaseHandler(context);
				 countrys = db.getCountryVal();
			 }catch(Exception u){
				 // If loading the countries fails, an empty array is used so that setAdapter below
				 // still gets a non-null list.
				 countrys = new String[0];
			 }
			 autoCompleteTvCountry.setAdapter(new ArrayAdapter<String>(context,R.layout.single_item, countrys));	    	  
			 search.setOnClickListener(new View.OnClickListener() 
			 {
				@Override
				public void onClick(View v) 
					  {
						try 
						{
							// The result area is hidden before the lookup, so a failed search does
							// not leave the previous result on screen.
							tl1.setVisibility(View.GONE);
							subpress++;
							if (subpress == 4) 
							{
								subpress = 0;
							}
							String countryval = autoCompleteTvCountry.getText().toString().trim();
							db = new DatabaseHandler(context);
							contacts = db.getISDCODEVal(countryval);
							if (contacts.size() > 0) 
							{
								// Each match writes to the same two views, so with several matches
								// the last contact's _iconval is shown. The country name shown is
								// the typed text, not a value from the database.
								for (Contact cn : contacts)
								{
									countrynameval.setText(countryval);
									isdcodeval.setText(String.valueOf(cn._iconval));
									tl1.setVisibility(View.VISIBLE);
								}
							} else {
									// When nothing matches, the result area stays hidden and an
									// error is set on the input field.
									ErrorMessege(true,"Invalid Country name.");
								   }

						} catch (Exception e) {}
					}
				});
			    return v;
	        }
	 /**
	  * The message gets a red span over its full length, from 0 to message.length(). Nothing is
	  * shown when errError is false.
	  */
	 protected void ErrorMessege(boolean errError,String message) 
	    {
	    	try
	    	{
	    		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
	    		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(message);
	    		ssbuilder.setSpan(fgcspan, 0, message.length(), 0);
	    		if(errError)
	    		{
	    			autoCompleteTvCountry.setError(ssbuilder);
	    		}
	    	}catch(Exception ex){}
	    }
}
