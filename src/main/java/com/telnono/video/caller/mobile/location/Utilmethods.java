/*
 * Builds array adapters for spinners from a plain string array.
 */
package com.telnono.video.caller.mobile.location;

import android.content.Context;
import android.widget.ArrayAdapter;

public class Utilmethods {

	// The adapter of the country and position spinners.
	public ArrayAdapter<String> createSpinAdapter(String[] items, Context context) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, items);
		// The open list uses the platform's drop-down row layout, while the closed spinner uses
		// the simple item layout.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}
}
