/*
 * Tests the number search screen, opened from Home with DeviceData holding one contact, Ravi
 * Kumar. find picks a country in the spinner, types a number, presses find and waits until the
 * progress dialog is gone. The result fields, the field error and the map markers are then read
 * straight from the activity's fields. Two tests instead start the splash screen to check how it
 * treats the stored lookup database and the spreadsheet import.
 */
package com.telnono.video.caller.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    Video_Search_CallActivity search;

    @Before
    public void openSearch() throws Exception {
        DeviceData.install();
        DeviceData.contact("Ravi Kumar", "9810123456");
        search = (Video_Search_CallActivity) AppRun.openFromHome(R.id.search_lay);
    }

    void find(int country, String number) throws Exception {
        search.countryType.setSelection(country);
        // Idling lets the spinner's selection handling run before the number is typed.
        shadowOf(Looper.getMainLooper()).idle();
        search.mobilenum.setText(number);
        search.find.performClick();
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A null dialog also counts as done, covering searches that never showed one.
                return search.Dialog == null || !search.Dialog.isShowing();
            }
        });
    }

    MarkerOptions onlyMarker() {
        // Each successful search is expected to leave exactly one marker on the map.
        assertEquals(1, search.googlemap.getMarkers().size());
        return search.googlemap.getMarkers().get(0);
    }

    @Test
    public void laterStartKeepsTheBuiltDatabase() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With isOlddata2 set, the splash must keep rows already in the database, here Testpur
        // with 999, and raise posi from 4 to 5.
        app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putBoolean("isOlddata2", true).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("posi", 4).putString("pos", "2").commit();
        new DatabaseHandler(app).addStdValue(new Contact("Testpur", 999));
        AppRun.waitForStarted(Robolectric.buildActivity(Video_SplashActivity.class).setup().get());
        assertEquals(999, new DatabaseHandler(app).getSTDCODEVal("Testpur").get(0)._iconval);
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(app).getInt("posi", 0));
    }

    @Test
    public void excelImportAddsItsCities() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putBoolean("isOlddata2", true).commit();
        // Nagpur is absent until createSTDCODESDatabaseFromExcel runs. After that it reads 712,
        // and Kochi reads 484.
        assertEquals(0, new DatabaseHandler(app).getSTDCODEVal("Nagpur").size());
        Robolectric.buildActivity(Video_SplashActivity.class).setup().get().createSTDCODESDatabaseFromExcel();
        assertEquals(712, new DatabaseHandler(app).getSTDCODEVal("Nagpur").get(0)._iconval);
        assertEquals(484, new DatabaseHandler(app).getSTDCODEVal("Kochi").get(0)._iconval);
    }

    @Test
    public void indianSeriesShowsOperatorStateContactAndMarker() throws Exception {
        // Country index 0 with 9810123456 must show the series' operator and Delhi, the matching
        // contact's name, and one marker at 28.6139, with the camera target longitude at 77.2090.
        find(0, "9810123456");
        assertEquals("Airtel", search.operatorname.getText().toString());
        assertEquals("Delhi", search.statename.getText().toString());
        assertEquals(R.drawable.airtel, shadowOf(search.operatoricon.getDrawable()).getCreatedFromResId());
        assertEquals("Ravi Kumar", search.contactname.getText().toString());
        assertEquals(View.VISIBLE, search.mainviewlay.getVisibility());
        assertEquals("Delhi", onlyMarker().getTitle());
        assertEquals(28.6139, onlyMarker().getPosition().latitude, 1e-6);
        assertEquals(77.2090, search.googlemap.getCameraTarget().longitude, 1e-6);
    }

    @Test
    public void usAreaCodeShowsItsState() throws Exception {
        // Index 1 takes a three-digit area code, and 212 maps to New York, USA.
        find(1, "212");
        assertEquals("New York", search.statename.getText().toString());
        assertEquals("USA", search.countryname.getText().toString());
    }

    @Test
    public void pakistaniCodeShowsItsOperator() throws Exception {
        // Index 3 with 3001234567 gives the operator and Pakistan, with the marker at 24.86,
        // 67.01.
        find(3, "3001234567");
        assertEquals("Mobilink", search.operatorname.getText().toString());
        assertEquals("Pakistan", search.statename.getText().toString());
        assertEquals(24.86, onlyMarker().getPosition().latitude, 1e-6);
        assertEquals(67.01, onlyMarker().getPosition().longitude, 1e-6);
    }

    @Test
    public void searchErrorsAreMarkedOnTheField() throws Exception {
        // Each case gives a country index, the typed text and the expected field error. Index 0
        // needs at least four digits and index 2 at least three, and a number with no known series
        // is not found.
        String[][] cases = {{"0", "", "Please enter any number."},
                {"0", "981", "Please enter atlest 4 numbers."},
                {"2", "41", "Please enter atlest 3 numbers."},
                {"0", "1234", "Phone number not found."},
                {"3", "3912345", "Phone number not found."}};
        for (String[] c : cases) {
            find(Integer.parseInt(c[0]), c[1]);
            // String.valueOf turns a missing error into the text null, so the case fails with its
            // input as the message.
            assertEquals(c[1], c[2], String.valueOf(search.mobilenum.getError()));
            assertEquals(View.GONE, search.mainviewlay.getVisibility());
        }
    }

    @Test
    public void shareSendsTheStoreLink() {
        shadowOf(search).clickMenuItem(R.id.menu_like);
        // The chooser's EXTRA_INTENT carries the send intent with this app's store link.
        Intent chooser = shadowOf(search).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.telnono.video.caller.mobile.location",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
