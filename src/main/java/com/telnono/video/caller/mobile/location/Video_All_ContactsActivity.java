/*
 * Lists every device contact that has a phone number, tagging each with an operator, state and
 * operator icon found by looking up a prefix of its digits, and lets the user call, message or
 * block a contact. onCreate opens the block-list database, starts the getCallDetails task and
 * loads ads. The task clears the static CantactList, fills it through the private getCallDetails
 * method off the UI thread, then binds it to CustomListAdapter or shows a message. Both row
 * listeners store the tapped row in static listpos, which onContextItemSelected reads to find the
 * contact. A tap shows a loaded interstitial first, and Video_Contact_CallActivity opens either
 * directly or when that ad closes.
 */
package com.telnono.video.caller.mobile.location;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")

public class Video_All_ContactsActivity extends ActionBarActivity {
    ListView calllog_listview;
    TextView info;
    ProgressDialog Dialog;
    /**
     * Rows of the list, one map per contact, keyed by the constants below. It is static, so every
     * instance shares one list: the background task clears it before each load, and the adapter
     * and the context menu read it by position.
     */
    static ArrayList<HashMap<String, Object>> CantactList = new ArrayList<HashMap<String, Object>>();
    /**
     * Keys of each row map; only NAME, NO, OPERATOR, STATE and ICON are written in this class.
     */
    private static final String NAME = "name";
    private static final String DURATION = "duration";
    private static final String NO = "no";
    private static final String OPERATOR = "operator";
    private static final String STATE = "state";
    private static final String PHNo = "phno";
    private static final String DATE = "date";
    private static final String ICON = "icon";
    Cursor contactCursor,
            phones;
    public Context context;
    String mobileno, name, mobile, state, operator, stateVal, operatorVal;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Boolean exception = false;
    private StartAppAd startAppAd = new StartAppAd(this);

    Boolean invalidmobile = false;
    Boolean valid = true;
    List<Contact> contacts;
    DatabaseHandler db;
    String cname, cnum;
    InterstitialAd mInterstitialAd;
    int backClick;
    /**
     * Index of the last tapped or long-pressed row; onContextItemSelected uses it to read the
     * contact, so it must be set before a menu item fires.
     */
    static int listpos;
    static int subpress = 2;
    AssetManager assetManager;
    LayoutInflater inflater;
    int operatoricon = 0;
    InputStream inputStream;
    Intent intent;
    DBclass CBdb;
    boolean first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_allcall_logs);
        // Initializes StartApp with the application ID from resources and preloads its ad; the
        // back press is later passed to startAppAd.
        StartAppSDK.init(this, getString(R.string.ApplicationID), true);
        startAppAd.loadAd();
        // Any exception during setup is swallowed, so a failure part way leaves the rest of the
        // screen unset rather than closing the activity.
        try {
            context = this.getApplicationContext();
            pref = PreferenceManager.getDefaultSharedPreferences(this);
            editor = pref.edit();
            info = (TextView) findViewById(R.id.info);
            calllog_listview = (ListView) findViewById(R.id.calllog_listview);
            // The block-list database stays open for the activity's life, is written by
            // onContextItemSelected, and is closed in onDestroy.
            CBdb = new DBclass(this);
            CBdb.openDatabase();
            // Long-pressing a row opens the menu built in onCreateContextMenu.
            registerForContextMenu(calllog_listview);

            try {
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setBackgroundDrawable(
                        new ColorDrawable(getResources().getColor(
                                R.color.backroundcolor)));
            } catch (Exception e) {
            }

            try {
                // Contacts are read in the background while a progress dialog blocks the screen;
                // the list is bound only when the task finishes.
                new getCallDetails().execute();
            } catch (Exception e) {
            }
            // Creates mInterstitialAd before any tap can reach the click listener, which calls
            // isLoaded on it.
            AdmobLoad();
            calllog_listview
                    .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent,
                                                       View view, int position, long id) {
                            listpos = position;
                            // Returning false leaves the long press unconsumed, so the context
                            // menu still opens after the position is stored.
                            return false;
                        }
                    });

            calllog_listview
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> a, View rl,
                                                int position, long arg) {
                            try {
                                listpos = position;
                                subpress++;
                                // When the ad is ready, the next screen is started from onAdClosed
                                // instead of here, so it opens only after the ad is dismissed;
                                // otherwise it opens at once.
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                } else {
                                    startActivity(new Intent(
                                            getApplicationContext(),
                                            Video_Contact_CallActivity.class));
                                }

                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Loads the banner and a single interstitial. The interstitial is requested only once in this
     * class, and a failed load is ignored; isLoaded then stays false, so taps open the next screen
     * directly.
     */
    private void AdmobLoad() {
        AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.google_full_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                startActivity(new Intent(getApplicationContext(), Video_Contact_CallActivity.class));
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }

    private ShareActionProvider mShareActionProvider;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate the menu we defined, this adds items to the action bar if it
        // is present
        getMenuInflater().inflate(R.menu.share, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The like item shares a plain-text store link built from this app's package name through
        // a chooser, so the user picks the app that sends it.
        switch (item.getItemId()) {
            // Respond to the actionbar sharing event
            case R.id.menu_like:
                String downloadurl = "http://play.google.com/store/apps/details?id="
                        + getApplicationContext().getPackageName();
                Intent sharingIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent
                        .putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(Intent.EXTRA_TEXT,
                        downloadurl);
                startActivity(Intent.createChooser(sharingIntent,
                        "Application Share"));
                return exception;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * All three items take the view's id as their item id, so onContextItemSelected tells them
     * apart by title alone.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Context Menu");
        menu.add(0, v.getId(), 0, "Call");
        menu.add(0, v.getId(), 0, "Message");
        menu.add(0, v.getId(), 0, "Add to Block list");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Name and number come from the row stored in listpos before any branch runs. The number
        // is digits only, as stripped during loading, or empty when none could be read.
        cname = CantactList.get(listpos).get(NAME).toString();
        cnum = CantactList.get(listpos).get(NO).toString();
        if (item.getTitle() == "Call") {
            try {
                // ACTION_CALL dials straight away without showing the dialer; a failure, such as a
                // missing call permission, is swallowed.
                Intent call = new Intent(Intent.ACTION_CALL);
                call.setData(Uri.parse("tel:" + cnum));
                startActivity(call);
            } catch (Exception e) {
            }
        } else if (item.getTitle() == "Message") {
            try {
                // Opens the messaging app addressed to the number, with an empty body.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.putExtra("sms_body", "");
                sendIntent.putExtra("address", cnum);
                sendIntent.setType("vnd.android-dir/mms-sms");
                startActivity(sendIntent);
            } catch (Exception e) {
            }
        } else if (item.getTitle() == "Add to Block list") {
            try {

                // A contact whose name equals its number is stored with the name "Unknown".
                if (cname.equals(cnum)) {

                    cname = "Unknown";
                }
                // Video_BlockCall reads these rows through getAllValues whenever a call rings.
                CBdb.insertValues(cname, cnum);
                Toast.makeText(getApplicationContext(),
                        "Contact added to Blocklist.", 3000).show();
            } catch (Exception e) {
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * For each contact with a phone number, takes the first phone row, keeps only its digits, cuts
     * a prefix from them, and looks that prefix up through DatabaseHandler.getContactVal. It then
     * appends a row map to CantactList. It runs inside the task's doInBackground, so it must not
     * touch views. Contacts without a number are skipped entirely.
     */
    private void getCallDetails() {
        try {
            // Icons are indexed by Contact.getIconVal(), and entry 0 marks an unknown number. With
            // 25 entries, an icon value outside 0 to 24 throws, and the catch below swallows it.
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

            // A null projection, selection and sort order return all columns of all contacts in
            // the provider's default order.
            contactCursor = getApplicationContext().getContentResolver().query(
                    ContactsContract.Contacts.CONTENT_URI, null, null, null,
                    null);

            while (contactCursor.moveToNext()) {
                String contactId = contactCursor.getString(contactCursor
                        .getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                String hasPhone = contactCursor
                        .getString(contactCursor
                                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                // The provider reports HAS_PHONE_NUMBER as "1" for contacts with at least one
                // number; other contacts produce no row.
                if (hasPhone.equalsIgnoreCase("1")) {
                    // Only the first phone row of each contact is read, so a contact with several
                    // numbers appears once.
                    phones = getApplicationContext()
                            .getContentResolver()
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                            + " = " + contactId, null, null);
                    // If the first phone row is missing or empty, the catch leaves mobileno empty,
                    // so the row shows "Number not found.".
                    phones.moveToFirst();

                    try {
                        mobileno = phones
                                .getString(phones
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Keeps digits only, so "+91 98765-43210" becomes "919876543210".
                        mobileno = mobileno.replaceAll("[^0-9]", "");
                    } catch (Exception e) {
                        mobileno = "";
                    }
                    phones.close();

                    try {
                        name = contactCursor
                                .getString(contactCursor
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    } catch (Exception e) {

                    }

                    // valid is a field shared by all contacts, so it is reset for each one before
                    // the prefix checks.
                    valid = true;
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // Extract the number prefix used to look up operator and state
                    if (mobileno.length() > 0 && mobileno.length() > 4) {
                        try {
                            if (mobileno.contains("+91")) {
                                mobile = mobileno.substring(3, 7);
                            } else if (mobileno.contains("+1")) {
                                mobile = mobileno.substring(2, 5);
                            } else if (mobileno.contains("+001")) {
                                mobile = mobileno.substring(4, 7);
                            } else if (mobileno.substring(0, 2).contains("91") && mobileno.length() > 10) {
                                mobile = mobileno.substring(2, 6);
                            } else if (mobileno.substring(0, 1).contains("1")) {
                                mobile = mobileno.substring(1, 4);
                            } else if (mobileno.substring(0, 3).contains("001")) {
                                mobile = mobileno.substring(3, 6);
                            } else if (mobileno.substring(0, 1).contains("0")) {
                                mobile = mobileno.substring(1, 5);
                            } else if (mobileno.substring(0, 1).contains("+")) {
                                mobile = mobileno.substring(1, 5);
                            } else {
                                mobile = mobileno.substring(0, 4);
                            }

                        } catch (Exception e) {
                            valid = false;
                        }
                    } else {
                        valid = false;
                    }

                    if (valid) {
                        try {
                            // A fresh DatabaseHandler is built for every contact, using the
                            // application context.
                            contacts = new DatabaseHandler(context)
                                    .getContactVal(mobile);
                            if (contacts.size() > 0) {
                                // When several rows match the prefix, each one overwrites the
                                // previous, so the last one returned decides operator, state and
                                // icon.
                                for (Contact cn : contacts) {
                                    String log = "OperatorName: "
                                            + cn.getOperatorname()
                                            + " ,State Name: "
                                            + cn.getStatename()
                                            + " ,Icon Val: "
                                            + cn.getIconVal();
                                    map.put(OPERATOR, cn.getOperatorname());
                                    map.put(STATE, cn.getStatename());
                                    map.put(ICON,
                                            operatorIcon[cn.getIconVal()]);
                                    Log.d("Name: ", log);
                                }

                            } else {
                                // A prefix with no match is shown the same way as an invalid
                                // number.
                                map.put(OPERATOR, "Number not found.");
                                map.put(STATE, "");
                                map.put(ICON, operatorIcon[0]);

                            }
                        } catch (Exception e) {
                        }
                    } else {
                        map.put(OPERATOR, "Number not found.");
                        map.put(STATE, "");
                        map.put(ICON, operatorIcon[0]);

                    }
                    try {
                        // Name and number are added whatever the lookup gave. An exception inside
                        // the lookup leaves the row without operator, state and icon keys.
                        map.put(NAME, name);
                        map.put(NO, mobileno);
                        CantactList.add(map);
                    } catch (Exception e) {
                    }

                }
            }
            contactCursor.close();
        } catch (Exception e) {
            // The close above is skipped when the loop throws.
            if (contactCursor != null) contactCursor.close();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // StartApp receives the back press after the activity has already begun finishing.
        startAppAd.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate; the contact cursors are closed during loading.
        CBdb.close();
    }

    /**
     * Binds contact row maps to list items. listData sets the count, while getView reads the
     * static CantactList, which is the same list onPostExecute passes in.
     */
    public class CustomListAdapter extends BaseAdapter {
        private ArrayList<HashMap<String, Object>> listData;

        private LayoutInflater layoutInflater;

        public CustomListAdapter(Context context,
                                 ArrayList<HashMap<String, Object>> listData) {
            this.listData = listData;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Views are inflated only when none is recycled; a recycled view brings its ViewHolder
            // back through its tag, which saves the findViewById calls.
            if (convertView == null) {
                try {
                    convertView = layoutInflater.inflate(
                            R.layout.video_calllog_list_item, null);
                    holder = new ViewHolder();
                    holder.callType = (ImageView) convertView
                            .findViewById(R.id.calltype);
                    holder.icon = (ImageView) convertView
                            .findViewById(R.id.icon);
                    holder.name = (TextView) convertView.findViewById(R.id.tv1);
                    holder.duration = (TextView) convertView
                            .findViewById(R.id.tv2);
                    holder.state = (TextView) convertView.findViewById(R.id.tv3);
                    holder.number = (TextView) convertView
                            .findViewById(R.id.tv4);
                    holder.operator = (TextView) convertView.findViewById(R.id.tv5);

                    convertView.setTag(holder);
                } catch (Exception e) {
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                // ICON holds a drawable resource id as an Integer. A row without it throws here,
                // and because the exception is swallowed, the remaining fields keep whatever a
                // recycled view already showed.
                holder.icon.setImageDrawable(getResources().getDrawable(
                        (Integer) CantactList.get(position).get(ICON)));

                holder.name.setText(CantactList.get(position).get(NAME)
                        .toString());
                // The shared item layout also has duration and call-type views, which are hidden
                // for contacts.
                holder.duration.setVisibility(View.GONE);
                holder.callType.setVisibility(View.GONE);
                holder.state.setText(CantactList.get(position).get(STATE)
                        .toString());
                holder.number.setText(CantactList.get(position).get(NO)
                        .toString());
                holder.operator.setText(CantactList.get(position).get(OPERATOR)
                        .toString());
            } catch (Exception e) {
            }
            return convertView;
        }

        class ViewHolder {
            TextView name, duration, state, number, operator;
            ImageView callType, icon;
        }

    }

    /**
     * Runs the contact load off the UI thread, showing a non-cancelable progress dialog from
     * before the load until the list is bound.
     */
    private class getCallDetails extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            try {
                Dialog = new ProgressDialog(Video_All_ContactsActivity.this);
                Dialog.setCancelable(false);
                Dialog.setMessage("Please wait...");
                Dialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The list is cleared first because it is static and would otherwise keep the rows
                // of an earlier load, duplicating every contact.
                CantactList.clear();
            } catch (Exception e) {
            }
            try {
                getCallDetails();
            } catch (Exception e) {
            }
            return mobile;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dialog is the activity field set in onPreExecute; if it was never created, the
                // exception returns early without binding the list.
                if (Dialog.isShowing()) {
                    Dialog.dismiss();
                }

                // An empty list shows the message and leaves the list view without an adapter.
                if (CantactList.size() > 0) {

                } else {
                    info.setText("NO CONTACTS EXISTS.");
                    info.setVisibility(View.VISIBLE);
                    return;
                }
            } catch (Exception e) {
                return;
            }
            try {
                // Any failure while binding is shown to the user in the info view as a retrieval
                // error.
                calllog_listview.setAdapter(new CustomListAdapter(context,
                        CantactList));
            } catch (Exception e) {
                try {
                    info.setText("Exception occured while retriving your contacts.");
                    info.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                }
            }
        }

    }

}
