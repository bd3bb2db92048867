/*
 * Looks up the country names for a code typed into the field and shows them with the code in a
 * result panel, or puts a red error on the field. Each tap hides the panel first, queries
 * DatabaseHandler.getCountryByIsdCode and shows the panel again only when there is a match.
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
 * Finds the country, or each country, of a typed ISD code; the reverse of Video_CountryFragment.
 */
public class ISDtabFragment extends Fragment {

	AutoCompleteTextView autoCompleteTvCountry;
	List<Contact> contacts;
	TextView countrynameval, isdcodeval;
	Button find;
	RelativeLayout tl1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.video_countrycode_fragment, container, false);
		find = (Button) v.findViewById(R.id.search);
		tl1 = (RelativeLayout) v.findViewById(R.id.rellayout1);
		countrynameval = (TextView) v.findViewById(R.id.countrynameVal);
		isdcodeval = (TextView) v.findViewById(R.id.isdcodeval);
		autoCompleteTvCountry = (AutoCompleteTextView) v.findViewById(R.id.autoCompleteTvCountry);
		// The country layout's field is reused, so its hint and input type are switched to a
		// numeric code here.
		autoCompleteTvCountry.setHint("ISD code");
		autoCompleteTvCountry.setInputType(InputType.TYPE_CLASS_NUMBER);

		find.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tl1.setVisibility(View.GONE);
				try {
					// Empty or non-numeric text throws here, and the catch falls through to the
					// error, just as a code with no rows does. "091" parses to 91.
					int code = Integer.parseInt(autoCompleteTvCountry.getText().toString().trim());
					contacts = new DatabaseHandler(getActivity().getApplicationContext()).getCountryByIsdCode(code);
					if (contacts.size() > 0) {
						String countries = "";
						for (Contact cn : contacts) {
							// Several countries that share one code are listed one per line, with
							// no newline before the first.
							countries += (countries.length() > 0 ? "\n" : "") + cn.getStatename();
						}
						countrynameval.setText(countries);
						isdcodeval.setText(String.valueOf(code));
						tl1.setVisibility(View.VISIBLE);
						return;
					}
				} catch (Exception e) {
				}
				ErrorMessege("Invalid ISD code.");
			}
		});
		return v;
	}

	protected void ErrorMessege(String msg) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
		// The red span covers the whole message, from 0 to its length.
		ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
		autoCompleteTvCountry.setError(ssbuilder);
	}
}
