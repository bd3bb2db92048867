/*
 * Lists the device's call log with each number's operator and state, looked up in the prefix
 * database. On create, an AsyncTask shows a progress dialog and fills the static CallLogList on a
 * background thread. Back on the main thread it either sets CustomListAdapter over that list or
 * shows a no-logs message. Each row is a map keyed by the constants below, and a tapped row's
 * position is left in listpos for the next screen. IncomingCallReceiver also calls getPrefix and
 * findOperator for its caller alert.
 */
package com.telnono.video.caller.mobile.location;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The device's call log, each call with the operator and state of its number.
 */
@SuppressLint("NewApi")
public class Video_Recent_CallActivity extends ActionBarActivity {
    ListView calllog_listview;
    TextView info;
    ProgressDialog Dialog;
    /**
     * Static, so that Video_CallActivity reads the tapped row from it at listpos.
     */
    static ArrayList<HashMap<String, Object>> CallLogList = new ArrayList<HashMap<String, Object>>();
    private static final String PHNo = "phno";
    private static final String NO = "no";
    private static final String DURATION = "duration";
    private static final String DATE = "date";
    private static final String OPERATOR = "operator";
    private static final String STATE = "state";
    private static final String ICON = "icon";
    private static final String CALLTYPE = "calltype";
    /**
     * Set to the application context in onCreate before the task starts; the background lookups
     * and the adapter both use it.
     */
    public Context context;
    static int listpos;
    /**
     * Starts at 2 and goes up by one on every row tap.
     */
    static int subpress = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_allcall_logs);
        try {
            context = this.getApplicationContext();
            info = (TextView) findViewById(R.id.info);
            calllog_listview = (ListView) findViewById(R.id.calllog_listview);
            try {
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setBackgroundDrawable(
                        new ColorDrawable(getResources().getColor(
                                R.color.backroundcolor)));
            } catch (Exception e) {
            }
            // Refers to the AsyncTask class getCallDetails, not the private method of the same
            // name, which the task calls.
            new getCallDetails().execute();
            AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);
            mAdView.loadAd(new AdRequest.Builder().build());
            calllog_listview
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> a, View rl,
                                                int position, long arg) {
                            // Set before the start, so the next screen reads this row from
                            // CallLogList.
                            listpos = position;
                            subpress++;
                            startActivity(new Intent(getApplicationContext(),
                                    Video_CallActivity.class));
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * The lookup key of a digits-only number, by the contacts screen's rules: 4 digits after a
     * leading 91 (with more than 10 digits in all) or 0, 3 after a leading 1 or 001, else the
     * first 4; null when too short.
     */
    static String getPrefix(String mobileno) {
        try {
            // A number of 4 digits or fewer cannot hold a 4-digit key, so it gets null.
            if (mobileno.length() <= 4) {
                return null;
            } else if (mobileno.substring(0, 2).contains("91") && mobileno.length() > 10) {
                return mobileno.substring(2, 6);
            } else if (mobileno.substring(0, 1).contains("1")) {
                return mobileno.substring(1, 4);
            } else if (mobileno.substring(0, 3).contains("001")) {
                return mobileno.substring(3, 6);
            } else if (mobileno.substring(0, 1).contains("0")) {
                return mobileno.substring(1, 5);
            }
            return mobileno.substring(0, 4);
        } catch (Exception e) {
            // Covers substrings that run past the end: the 5-digit "00123" gives null when
            // substring(3, 6) throws.
            return null;
        }
    }

    /**
     * The operator row of a digits-only number, the last one where several match, or null.
     */
    static Contact findOperator(Context context, String mobileno) {
        String mobile = getPrefix(mobileno);
        if (mobile == null) {
            return null;
        }
        // Each call opens and closes the lookup database once.
        List<Contact> contacts = new DatabaseHandler(context).getContactVal(mobile);
        return contacts.size() > 0 ? contacts.get(contacts.size() - 1) : null;
    }

    /**
     * Runs on the background thread and fills CallLogList, newest call first.
     */
    private void getCallDetails() {
        // Indexed by the icon column of a matching row; index 0 is used when no operator is found.
        Integer[] operatorIcon = {R.drawable.invalid, R.drawable.aircel,
                R.drawable.airtel, R.drawable.bsnlcdma,
                R.drawable.bsnlgsm, R.drawable.datacom,
                R.drawable.mtnldolphin, R.drawable.etisalatindia,
                R.drawable.idea, R.drawable.loopmobile,
                R.drawable.mtsindia, R.drawable.pingcdma,
                R.drawable.reliancemobilecdma,
                R.drawable.reliancemobilegsm,
                R.drawable.spicecommunications, R.drawable.stel,
                R.drawable.ttewntyfour, R.drawable.tatadocomo,
                R.drawable.tataindicom, R.drawable.uninor,
                R.drawable.virginmobilecdma, R.drawable.virginmobilegsm,
                R.drawable.vodafone, R.drawable.videoconmobile, R.drawable.reliancejio};
        // Sorted newest first, so list position 0 is the latest call.
        Cursor calls = getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
                        CallLog.Calls.DURATION, CallLog.Calls.DATE, CallLog.Calls.TYPE},
                null, null, CallLog.Calls.DATE + " DESC");
        while (calls.moveToNext()) {
            // Digits only: "+91 98765-43210" becomes "919876543210", the form getPrefix expects.
            String mobileno = calls.getString(0).replaceAll("[^0-9]", "");
            String name = calls.getString(1);
            HashMap<String, Object> map = new HashMap<String, Object>();
            // The cached contact name when there is a non-empty one, else the number as stored in
            // the log.
            map.put(PHNo, name != null && name.length() > 0 ? name : calls.getString(0));
            map.put(NO, mobileno);
            map.put(DURATION, calls.getLong(2) + " sec");
            // The call's start time in milliseconds, formatted as two-digit day, month, four-digit
            // year and 24-hour time in the default time zone.
            map.put(DATE, new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date(calls.getLong(3))));
            int type = calls.getInt(4);
            // Every type other than outgoing and missed gets the incoming icon.
            map.put(CALLTYPE, type == CallLog.Calls.OUTGOING_TYPE ? R.drawable.outgoing
                    : type == CallLog.Calls.MISSED_TYPE ? R.drawable.missed : R.drawable.incoming);
            Contact cn = null;
            try {
                // A lookup that throws leaves cn null, so the row shows "Number not found."
                // instead of stopping the load.
                cn = findOperator(context, mobileno);
            } catch (Exception e) {
            }
            if (cn != null) {
                map.put(OPERATOR, cn.getOperatorname());
                map.put(STATE, cn.getStatename());
                map.put(ICON, operatorIcon[cn.getIconVal()]);
            } else {
                map.put(OPERATOR, "Number not found.");
                map.put(STATE, "");
                map.put(ICON, operatorIcon[0]);
            }
            // Added from the background thread; the adapter is set only in onPostExecute, after
            // the loop has ended.
            CallLogList.add(map);
        }
        calls.close();
    }

    public class CustomListAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public CustomListAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reads the static list directly, so the adapter reflects whatever CallLogList holds
            // when the list view asks.
            return CallLogList.size();
        }

        @Override
        public Object getItem(int position) {
            return CallLogList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused, and every field is set again below so no stale text
            // remains.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.video_calllog_list_item, null);
            }
            // CALLTYPE and ICON hold drawable ids, cast back to Integer for setImageResource.
            HashMap<String, Object> map = CallLogList.get(position);
            ((ImageView) convertView.findViewById(R.id.calltype)).setImageResource((Integer) map.get(CALLTYPE));
            ((ImageView) convertView.findViewById(R.id.icon)).setImageResource((Integer) map.get(ICON));
            ((TextView) convertView.findViewById(R.id.tv1)).setText(map.get(PHNo).toString());
            ((TextView) convertView.findViewById(R.id.tv2)).setText(map.get(DURATION).toString());
            ((TextView) convertView.findViewById(R.id.tv3)).setText(map.get(DATE).toString());
            ((TextView) convertView.findViewById(R.id.tv4)).setText(map.get(NO).toString());
            ((TextView) convertView.findViewById(R.id.tv5)).setText(map.get(OPERATOR) + " " + map.get(STATE));
            return convertView;
        }
    }

    private class getCallDetails extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            Dialog = new ProgressDialog(Video_Recent_CallActivity.this);
            Dialog.setCancelable(false);
            Dialog.setMessage("Please wait...");
            Dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Cleared before each load, so recreating the activity does not duplicate rows.
            CallLogList.clear();
            try {
                // An exception here ends the load quietly and keeps the rows added before it.
                getCallDetails();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (Dialog.isShowing()) {
                Dialog.dismiss();
            }
            // An empty list, from no calls or a failed query, shows the info text instead of an
            // adapter.
            if (CallLogList.size() > 0) {
                calllog_listview.setAdapter(new CustomListAdapter(context));
            } else {
                info.setText("NO CALL LOGS EXISTS.");
                info.setVisibility(View.VISIBLE);
            }
        }
    }
}
