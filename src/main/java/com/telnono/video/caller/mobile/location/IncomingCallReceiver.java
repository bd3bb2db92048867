package com.telnono.video.caller.mobile.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Caller alert for a ringing incoming call, while the "inChecked" setting is on.
 */
public class IncomingCallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the ringing state alerts, so the off-hook and idle broadcasts for the same call
		// show nothing. The setting counts as on when never saved.
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))
				&& PreferenceManager.getDefaultSharedPreferences(context).getBoolean("inChecked", true)) {
			showCallerInfo(context, intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
		}
	}

	/**
	 * Shows the operator and state of the number in a toast placed at the "pos" setting: 0 top,
	 * 1 centre, 2 bottom.
	 */
	static void showCallerInfo(Context context, String number) {
		Contact cn = null;
		try {
			// Any failure, including a null number, leaves cn null and shows the not-found text.
			cn = Video_Recent_CallActivity.findOperator(context, number.replaceAll("[^0-9]", ""));
		} catch (Exception e) {
		}
		String text = number + "\n" + (cn != null ? cn.getOperatorname() + ", " + cn.getStatename()
				: "Number not found.");
		int[] gravity = { Gravity.TOP, Gravity.CENTER, Gravity.BOTTOM };
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		// pos is stored as text and must be "0", "1" or "2", as it indexes the array above.
		toast.setGravity(gravity[Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
				.getString("pos", "0"))], 0, 0);
		toast.show();
	}
}
