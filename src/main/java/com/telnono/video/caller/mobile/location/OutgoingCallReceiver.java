package com.telnono.video.caller.mobile.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Caller alert for a dialled number, while the "outChecked" setting is on.
 */
public class OutgoingCallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// On when never saved. The dialled number gets the same toast and position as an incoming
		// one.
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("outChecked", true)) {
			IncomingCallReceiver.showCallerInfo(context, intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
		}
	}
}
