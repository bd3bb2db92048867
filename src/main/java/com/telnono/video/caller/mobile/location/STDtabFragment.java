/*
 * Looks up the city names for a typed STD code and shows them in a result panel, or puts a red
 * error on the field when the text does not parse or no city has that code. The panel is hidden at
 * the start of every tap and shown again only on a match from DatabaseHandler.getCityByStdCode.
 */
package com.telnono.video.caller.mobile.location;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Finds the city, or each city, of a typed STD code; the reverse of Video_CityFragment.
 */
public class STDtabFragment extends Fragment {

	AutoCompleteTextView autoCompleteTvCity;
	List<Contact> contacts;
	TextView citynameval, stdcodeval;
	Button find;
	RelativeLayout tl1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.video_citycode_fragment, container, false);
		find = (Button) v.findViewById(R.id.submit);
		tl1 = (RelativeLayout) v.findViewById(R.id.rellayout1);
		citynameval = (TextView) v.findViewById(R.id.citynameVal);
		stdcodeval = (TextView) v.findViewById(R.id.stdcodeVal);
		autoCompleteTvCity = (AutoCompleteTextView) v.findViewById(R.id.autoCompleteTvCity);
		// The city layout's field is reused for a numeric code.
		autoCompleteTvCity.setHint("STD code");
		autoCompleteTvCity.setInputType(InputType.TYPE_CLASS_NUMBER);

		find.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tl1.setVisibility(View.GONE);
				try {
					// A leading 0 is dropped by the number parse, as the codes are stored without it.
					int code = Integer.parseInt(autoCompleteTvCity.getText().toString().trim());
					// A new handler on the application context on each tap; it closes itself after
					// the query.
					contacts = new DatabaseHandler(getActivity().getApplicationContext()).getCityByStdCode(code);
					if (contacts.size() > 0) {
						String cities = "";
						for (Contact cn : contacts) {
							// One city per line, with no newline before the first.
							cities += (cities.length() > 0 ? "\n" : "") + cn.getStatename();
						}
						citynameval.setText(cities);
						// The zero that the parse dropped is put back for display: typed "022" and
						// "22" both show "022".
						stdcodeval.setText("0" + code);
						tl1.setVisibility(View.VISIBLE);
						return;
					}
				} catch (Exception e) {
				}
				// Reached both after a caught exception and when the query returns no rows.
				ErrorMessege("Invalid STD code.");
			}
		});
		return v;
	}

	protected void ErrorMessege(String msg) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
		ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
		autoCompleteTvCity.setError(ssbuilder);
	}
}
