/*
 * Looks up the carrier and region for the leading digits of a phone number and shows them with a
 * map marker. A button click checks the input against the selected country, stores the prefix in
 * mobile and a padded number in mobileno, then starts getCallDetails. That task queries
 * DatabaseHandler in the background and, back on the UI thread, fills the result views and calls
 * setMarker. For the fourth spinner entry the database rows are ignored and the carrier comes from
 * the first two typed digits against a fixed table. For other countries the device contacts are
 * also searched, so a saved name can be shown in place of the country. The fields mobile,
 * mobileno, contacts, lat and lng are shared by the click handler, the task and the helpers, so
 * the click handler must set them before the task runs.
 */
package com.telnono.video.caller.mobile.location;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class Video_Search_CallActivity extends ActionBarActivity {
    public Context ctx;
    TextView operatorname, statename, contactname, countryname;
    EditText mobilenum;
    ImageView operatoricon;
    Button find;
    Spinner countryType;
    GoogleMap googlemap;
    public static String areaAddress;
    /**
     * Created when the field is initialised, but loadAd is only called after StartAppSDK.init in
     * onCreate; back presses are passed to it in onBackPressed.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    ProgressDialog Dialog;
    int mobilestrts;
    /**
     * mobile first holds the 3 or 4 digit prefix used as the database key; for the fourth country,
     * onPostExecute overwrites it with the first two digits of mobileno.
     */
    String state, operator, stateVal, operatorVal, callerName, mobile;
    Context context;
    AlertDialog.Builder alertbox;
    /**
     * The trimmed input, padded with X characters to ten characters when only a 3 or 4 digit
     * prefix was typed; getContactname later sets it back to the raw trimmed text.
     */
    String mobileno;
    Boolean invalidmobile = false;
    boolean mapsSupported;
    RelativeLayout maplay, mainviewlay;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    SharedPreferences app_Preferences;
    /**
     * Kept as strings and only parsed to doubles inside setMarker.
     */
    static String lat;
    static String lng;
    int operatoriconid;
    /**
     * Written by doInBackground and read by onPostExecute; it becomes an empty list if the
     * database lookup throws.
     */
    List<Contact> contacts;
    private ShareActionProvider mShareActionProvider;
    /**
     * Indexed directly by Contact.getIconVal(), so stored icon values must lie in 0 to 24 for
     * these 25 entries; an index outside that range throws inside the result loop and shows the
     * map error toast instead.
     */
    Integer[] icons = {R.drawable.invalid, R.drawable.aircel, R.drawable.airtel,
            R.drawable.bsnlcdma, R.drawable.bsnlgsm, R.drawable.datacom,
            R.drawable.mtnldolphin, R.drawable.etisalatindia,
            R.drawable.idea, R.drawable.loopmobile, R.drawable.mtsindia,
            R.drawable.pingcdma, R.drawable.reliancemobilecdma,
            R.drawable.reliancemobilegsm, R.drawable.spicecommunications,
            R.drawable.stel, R.drawable.ttewntyfour, R.drawable.tatadocomo,
            R.drawable.tataindicom, R.drawable.uninor,
            R.drawable.virginmobilecdma, R.drawable.virginmobilegsm,
            R.drawable.vodafone, R.drawable.videoconmobile,
            R.drawable.reliancejio
    };
    /**
     * Picked by fixed indexes in the two-digit table of onPostExecute; the entry at index 0 is
     * also used for the prefix 35.
     */
    Integer[] pakicons = {R.drawable.invalid, R.drawable.moblink,
            R.drawable.telenor, R.drawable.ufone, R.drawable.warid,
            R.drawable.zong
    };
    int backClick;
    AssetManager assetManager;
    int subpress = 2;
    /**
     * Spinner labels in the order the digit rules expect: the code compares the selected item id
     * with 1 and 3, so the first entry gets the 4-digit rule, the others the 3-digit rule, and the
     * fourth the two-digit carrier table.
     */
    String[] select = {"INDIA", "USA", "CANADA", "PAKISTAN"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_call_search);
        // The SDK must be initialised with the app id before the interstitial can load.
        StartAppSDK.init(this, getString(R.string.ApplicationID), true);
        startAppAd.loadAd();
        try {
            context = getApplicationContext();
            pref = PreferenceManager.getDefaultSharedPreferences(this);
            editor = pref.edit();

            // A failure while looking up the views skips the map and action bar setup
            try {
                operatorname = (TextView) findViewById(R.id.operator);
                operatoricon = (ImageView) findViewById(R.id.operatorImage);
                statename = (TextView) findViewById(R.id.state);
                contactname = (TextView) findViewById(R.id.name);
                countryname = (TextView) findViewById(R.id.country);


                maplay = (RelativeLayout) findViewById(R.id.maplay);
                mainviewlay = (RelativeLayout) findViewById(R.id.mainviewlay);
                mobilenum = (EditText) findViewById(R.id.et1);
                find = (Button) findViewById(R.id.submit);
                countryType = (Spinner) findViewById(R.id.spincountry);

                // If the map fragment or map cannot be obtained, googlemap stays null and later
                // marker calls fail inside setMarker's own catch.
                try {
                    googlemap = ((SupportMapFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.map)).getMap();
                    googlemap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                } catch (Exception e) {
                }

                try {
                    android.support.v7.app.ActionBar actionBar = getSupportActionBar();
                    actionBar.setDisplayShowHomeEnabled(true);
                    getSupportActionBar().setBackgroundDrawable(
                            new ColorDrawable(getResources().getColor(
                                    R.color.backroundcolor)));

                } catch (Exception e) {
                }

            } catch (Exception e) {
            }
            // The result is kept in mapsSupported because every later success path checks it
            // before showing the map panel.
            mapsSupported = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
            if (!mapsSupported) {

                maplay.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),
                        "Sorry, 3D Maps are not Supported your Device",
                        Toast.LENGTH_LONG).show();
            }
            // Both result panels stay hidden until a lookup succeeds, even when maps are
            // supported.
            maplay.setVisibility(View.GONE);
            mainviewlay.setVisibility(View.GONE);

            AdmobLoad();

            countryType.setAdapter(new Utilmethods().createSpinAdapter(select,
                    getApplicationContext()));

            // Only swaps the input hint and clears any earlier error; the digit minimums
            // themselves are enforced when the button is clicked.
            countryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    String ss = parent.getItemAtPosition(position).toString();

                    if (ss == "USA" || ss == "CANADA" || ss == "PAKISTAN") {
                        mobilenum.setError(null);
                        mobilenum.setHint("First 3 or 10 digits.");
                    } else {
                        mobilenum.setError(null);
                        mobilenum.setHint("First 4 or 10 digits.");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            find.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        mainviewlay.setVisibility(View.GONE);
                        maplay.setVisibility(View.GONE);
                        mobilenum.setError(null);
                        mobileno = mobilenum.getText().toString().trim();
                        // Checks run in order: empty input, then too few digits for the selected
                        // country. For example "98" with the first entry asks for 4 digits, while
                        // "12" with any other entry asks for 3.
                        if (mobileno == null || mobileno.length() <= 0) {
                            ErrorMessege("Please enter any number.");
                        } else if ((countryType.getSelectedItemId() >= 1 && mobileno
                                .length() > 0 && mobileno.length() < 3)) {
                            ErrorMessege("Please enter atlest 3 numbers.");
                        } else if ((countryType.getSelectedItemId() < 1
                                && mobileno.length() > 0 && mobileno.length() < 4)) {
                            ErrorMessege("Please enter atlest 4 numbers.");
                        } else {
                            // Takes the database key from the front of the input; for example
                            // "98765" with the first entry gives mobile "9876" and mobilestrts 9,
                            // while "4165551234" with the second entry gives "416". A non-digit
                            // first character makes parseInt throw, the outer catch swallows it,
                            // and no lookup starts.
                            if (countryType.getSelectedItemId() >= 1
                                    && mobileno.length() >= 3) {
                                mobile = mobileno.substring(0, 3);
                                mobilestrts = Integer.parseInt(mobileno
                                        .substring(0, 1));
                            } else if (countryType.getSelectedItemId() < 1
                                    && mobileno.length() >= 4) {
                                mobile = mobileno.substring(0, 4);
                                mobilestrts = Integer.parseInt(mobileno
                                        .substring(0, 1));
                            }
                            // Pads a bare prefix to ten characters, for example "416" becomes
                            // "416XXXXXXX" and "9876" becomes "9876XXXXXX", so later two-digit
                            // slicing always has enough characters.
                            if (mobileno.length() == 3) {
                                mobileno += "XXXXXXX"; // if length is 3 then
                                // add remaining as X's
                            }
                            if (mobileno.length() == 4) {
                                mobileno += "XXXXXX"; // also for length 4
                            }

                            try {
                                // The task reads mobile in the background and mobileno afterwards,
                                // so both must be set before this call.
                                new getCallDetails().execute();
                            } catch (Exception r) {

                                Toast.makeText(getApplicationContext(),
                                        "exeption at g", 3000).show();
                            }

                        }
                    } catch (Exception a) {
                    }

                }

            });

        } catch (Exception e) {
        }
    }

    /**
     * Loads the banner once from onCreate with a default request.
     */
    private void AdmobLoad() {
        AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Shows the message as a red error on the number field; the span covers the whole message, and
     * any failure is swallowed so validation never crashes the click handler.
     */
    protected void ErrorMessege(String msg) {
        try {
            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
            ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
            mobilenum.setError(ssbuilder);
        } catch (Exception a) {
        }
    }

    /**
     * Adds an OK button that does nothing beyond closing the dialog, then shows alertbox; any
     * exception is swallowed.
     */
    protected void alertShow() {
        try {
            alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertbox.show();
        } catch (Exception a) {
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true makes the share menu visible in the action bar.
        getMenuInflater().inflate(R.menu.share, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return switch (item.getItemId()) {
            case R.id.menu_like:
                // The shared text is a store listing link built from this app's package name, sent
                // as plain text through a chooser so the user picks the target app.
                String url = "http://play.google.com/store/apps/details?id="
                        + getApplicationContext().getPackageName();
                Intent sharingIntent = new Intent(
                        Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "Subject Here");
                sharingIntent
                        .putExtra(
                                Intent.EXTRA_TEXT,
                                url);
                startActivity(Intent
                        .createChooser(
                                sharingIntent,
                                "Application Share"));

                yield true;
            default:
                yield super.onOptionsItemSelected(item);
        };
    }

    /**
     * Runs one lookup per click. The String result is the prefix, but onPostExecute reads the
     * shared fields directly rather than its argument.
     */
    private class getCallDetails extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // A non-cancelable spinner blocks input while the query runs; it is held in the Dialog
            // field so onPostExecute can dismiss it.
            Dialog = new ProgressDialog(Video_Search_CallActivity.this);
            Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            Dialog.setCancelable(false);
            Dialog.setMessage("Please wait...");
            Dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // A new handler is opened for each lookup, using the activity as its context.
                DatabaseHandler db = new DatabaseHandler(Video_Search_CallActivity.this);
                // The lookup uses the 3 or 4 digit prefix stored in mobile, not the padded number.
                // If it throws, contacts is left empty, so the number is shown as not found.
                contacts = db.getContactVal(mobile);

            } catch (Exception e) {
                contacts = new ArrayList<Contact>();
            }
            return mobile;
        }

        @Override
        protected void onPostExecute(String response) {

            try {

                if (Dialog.isShowing()) {
                    Dialog.dismiss();
                }
                // For the fourth spinner entry the carrier comes from the first two characters of
                // mobileno rather than the database. For example "3012345678" gives "30", which
                // picks pakicons[1], while "42..." matches none of the six prefixes and shows the
                // not-found error.
                if (countryType.getSelectedItemId() == 3) {
                    mobile = mobileno.substring(0, 2);
                    if (mobile.equals("31") || mobile.equals("32")
                            || mobile.equals("33") || mobile.equals("34")
                            || mobile.equals("35") || mobile.equals("30")) {
                        if (mobile.equals("30")) {
                            operatorname.setText("Mobilink");
                            operatoricon.setImageDrawable(getResources()
                                    .getDrawable(pakicons[1]));
                        } else if (mobile.equals("31")) {
                            operatorname.setText("ZONG");
                            operatoricon.setImageDrawable(getResources()
                                    .getDrawable(pakicons[5]));
                        } else if (mobile.equals("32")) {
                            operatorname.setText("Warid");
                            operatoricon.setImageDrawable(getResources()
                                    .getDrawable(pakicons[4]));
                        } else if (mobile.equals("33")) {
                            operatorname.setText("Ufone");
                            operatoricon.setImageDrawable(getResources()
                                    .getDrawable(pakicons[3]));
                        } else if (mobile.equals("34")) {
                            operatorname.setText("Telenor");
                            operatoricon.setImageDrawable(getResources()
                                    .getDrawable(pakicons[2]));
                        } else if (mobile.equals("35")) {
                            operatorname.setText("SCOM");
                            operatoricon.setImageDrawable(getResources()
                                    .getDrawable(pakicons[0]));
                        }
                        // Hides the contact-name and country rows, puts the country name in the
                        // state row, and places the marker at fixed coordinates with the label
                        // "Pakistan".
                        statename.setText("Pakistan");
                        contactname.setVisibility(View.GONE);
                        countryname.setVisibility(View.GONE);
                        mainviewlay.setVisibility(View.VISIBLE);
                        if (mapsSupported)
                            maplay.setVisibility(View.VISIBLE);
                        lat = "24.8600";
                        lng = "67.0100";
                        areaAddress = "Pakistan";

                        setMarker(lat, lng, areaAddress);

                    } else {
                        ErrorMessege("Phone number not found.");
                    }
                } else {
                    // All other countries use the database rows; an empty list, including the one
                    // set after a failed query, shows the not-found error.
                    if (contacts.size() > 0) {
                        try {
                            operatoricon.setVisibility(View.VISIBLE);
                            // Each row overwrites the same views and calls setMarker, which clears
                            // the map first, so with several rows only the last row's text and
                            // marker remain.
                            for (Contact cn : contacts) {
                                // Writing Contacts to log
                                String log = cn.getOperatorname()
                                        + cn.getStatename() + cn.getIconVal();
                                statename.setText("State: ");
                                operatorname.setText(cn.getOperatorname());
                                statename.setText(cn.getStatename());

                                try {
                                    // Runs a contacts query on the UI thread for each row; when no
                                    // saved contact matches, the selected country label is shown
                                    // in place of a name.
                                    getContactname();
                                    if (callerName != null) {
                                        contactname.setVisibility(View.VISIBLE);
                                        contactname.setText(callerName);
                                        countryname.setVisibility(View.GONE);

                                    } else {

                                        callerName = null;
                                        contactname.setVisibility(View.GONE);
                                        countryname.setText(countryType
                                                .getSelectedItem().toString());
                                        countryname.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception a) {
                                }

                                if (mapsSupported)
                                    maplay.setVisibility(View.VISIBLE);
                                mainviewlay.setVisibility(View.VISIBLE);
                                // An out-of-range icon index throws here, skips the remaining
                                // rows, and ends in the map error toast.
                                operatoricon
                                        .setImageDrawable(getResources()
                                                .getDrawable(
                                                        icons[cn.getIconVal()]));

                                // writing data to log

                                Log.d("Name: ", log);
                                lat = cn.getLat();
                                lng = cn.getLang();
                                areaAddress = cn.getStatename();

                                setMarker(lat, lng, areaAddress);
                            }
                        } catch (Exception exce) {
                            Toast.makeText(getApplicationContext(),
                                    "Exception at map", Toast.LENGTH_LONG)
                                    .show();
                        }
                    } else {
                        ErrorMessege("Phone number not found.");
                    }
                }
            } catch (Exception a) {
            }
        }
    }

    /**
     * The network check only warns and does not stop the marker from being placed. A coordinate
     * string that cannot be parsed, or a null map, throws inside the try and is silently ignored.
     */
    private void setMarker(String lat, String lang, String areaAddress) {
        // SETS THE MAP MARKER
        try {
            if (!isNetworkConnected()) {
                Toast.makeText(this,
                        "Please connect Internet to view the Maps ",
                        Toast.LENGTH_LONG).show();
            }
            double latitude = Double.parseDouble(lat);
            double longitude = Double.parseDouble(lang);
            googlemap.getUiSettings().setZoomControlsEnabled(true);
            googlemap.getUiSettings().setCompassEnabled(true);
            googlemap.getUiSettings().setRotateGesturesEnabled(true);
            googlemap.getUiSettings().setZoomGesturesEnabled(true);

            // Clearing first means the map only ever holds the marker for the latest result.
            googlemap.clear();
            googlemap.addMarker(new MarkerOptions().position(
                            new LatLng(latitude, longitude))
                            .title(areaAddress)
            );
            // Animates to the point at zoom level 5 instead of jumping there.
            googlemap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(new CameraPosition.Builder()
                            .target(new LatLng(latitude, longitude)).zoom(5)
                            .build()));

        } catch (Exception a) {
        }
    }

    /**
     * Resolves the typed text through the contacts PhoneLookup filter URI and takes the display
     * name of the first match, leaving callerName null when nothing matches. It also resets
     * mobileno to the unpadded input. Without contacts read permission the query throws, the catch
     * keeps callerName null, and the country label is shown instead.
     */
    public void getContactname() {
        try {
            callerName = null;

            mobileno = mobilenum.getText().toString().trim();
            Uri uri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(mobileno));
            Cursor cursor = getApplicationContext().getContentResolver().query(
                    uri, new String[]{ContactsContract.Contacts.DISPLAY_NAME},
                    null, null, null);

            if (cursor.moveToFirst()) {
                callerName = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            }

            cursor.close();
        } catch (Exception a) {
            callerName = null;
        }

    }

    /**
     * Returns true whenever an active network info object exists, without checking its connected
     * state; a failure getting the service yields false.
     */
    private boolean isNetworkConnected() {
        NetworkInfo ni = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            ni = cm.getActiveNetworkInfo();

        } catch (Exception a) {
        }

        return ni != null;
    }

    /**
     * Lets the activity handle back first, then passes the event to the StartApp ad.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startAppAd.onBackPressed();
    }

}
