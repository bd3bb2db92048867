/*
 * Robolectric tests for the call settings screens and for the toast alerts shown on incoming and
 * outgoing calls. The default shared preferences keys "inChecked", "outChecked" and "pos" are the
 * state shared between the two settings screens and the alerts. Call events are faked with system
 * broadcasts. The main looper is then idled, so that queued work has run before a test reads the
 * latest toast.
 */
package com.telnono.video.caller.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.Spinner;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Every call reads the application's default preferences, so edits made through a settings
     * screen and edits made by a test land in the same store.
     */
    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Sends a ringing phone-state broadcast carrying the number. Without the idle, the toast
     * assertion that follows could run before the broadcast is handled.
     */
    void ring(String number) {
        Intent ring = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        ring.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        ring.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        RuntimeEnvironment.getApplication().sendBroadcast(ring);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a new-outgoing-call broadcast, then idles the main looper, as ring does.
     */
    void dial(String number) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callSettingsSaveAndShowTheSwitchesAndPosition() throws Exception {
        // With osVersion at 15, the call settings entry opens the PreferenceActivity screen, as
        // the next assertion checks.
        Video_SplashActivity.osVersion = 15;
        PreferenceActivity preferences = (PreferenceActivity) AppRun.openFromHome(R.id.callsetting_lay);
        assertTrue(preferences instanceof PreferenceClass);
        // Incoming alerts start switched on.
        assertTrue(((CheckBoxPreference) preferences.findPreference("inChecked")).isChecked());
        ((CheckBoxPreference) preferences.findPreference("outChecked")).setChecked(false);
        ListPreference pos = (ListPreference) preferences.findPreference("pos");
        assertEquals(Arrays.asList("TOP", "CENTER", "BOTTOM"), Arrays.asList(pos.getEntries()));
        // "pos" stores the entry index as a string: "2" selects BOTTOM.
        pos.setValue("2");

        // With osVersion at 3.0, the same entry opens Video_SettingActivity instead. That screen
        // must show the values saved through the preference screen above.
        Video_SplashActivity.osVersion = 3.0;
        Activity settings = AppRun.openFromHome(R.id.callsetting_lay);
        assertTrue(settings instanceof Video_SettingActivity);
        Switch incoming = (Switch) settings.findViewById(R.id.incoming);
        assertTrue(incoming.isChecked());
        assertTrue(!((Switch) settings.findViewById(R.id.outgoing)).isChecked());
        assertEquals(2, ((Spinner) settings.findViewById(R.id.infoPos)).getSelectedItemPosition());
        incoming.performClick();
        ((Spinner) settings.findViewById(R.id.infoPos)).setSelection(1);
        // Idling lets the spinner's selection callback run before the preferences are read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!prefs().getBoolean("inChecked", true));
        assertEquals("1", prefs().getString("pos", null));

        // A fresh instance proves the changes are reloaded from the preferences, not kept in the
        // old views.
        Activity again = Robolectric.buildActivity(Video_SettingActivity.class).setup().get();
        assertTrue(!((Switch) again.findViewById(R.id.incoming)).isChecked());
        assertEquals(1, ((Spinner) again.findViewById(R.id.infoPos)).getSelectedItemPosition());
    }

    @Test
    public void incomingCallShowsOperatorAndState() throws Exception {
        AppRun.lookupDatabase();
        ring("+919810123456");
        // Toast text is the number as received, a newline, then the operator and the region.
        assertEquals("+919810123456\nAirtel, Delhi", ShadowToast.getTextOfLatestToast());
        // A number with no match gets "Number not found." in place of operator and region.
        ring("+915550100123");
        assertEquals("+915550100123\nNumber not found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outgoingCallShowsOperatorAndState() throws Exception {
        AppRun.lookupDatabase();
        // The spaced number is echoed unchanged in the toast.
        dial("+1 212 555 0100");
        assertEquals("+1 212 555 0100\nUSA, New York", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alertsFollowTheSwitchesAndPosition() throws Exception {
        AppRun.lookupDatabase();
        // Each pair is a "pos" value and the gravity the toast must get, e.g. "1" gives CENTER.
        int[][] placed = {{0, Gravity.TOP}, {1, Gravity.CENTER}, {2, Gravity.BOTTOM}};
        for (int[] p : placed) {
            // commit() writes synchronously, so the value is in place before the ring.
            prefs().edit().putString("pos", String.valueOf(p[0])).commit();
            ring("9810123456");
            assertEquals(p[1], ShadowToast.getLatestToast().getGravity());
        }
        // Clearing the recorded toasts means the null check below sees only toasts from the two
        // calls made with both switches off.
        ShadowToast.reset();
        prefs().edit().putBoolean("inChecked", false).putBoolean("outChecked", false).commit();
        ring("9810123456");
        dial("9810123456");
        assertNull(ShadowToast.getLatestToast());
    }
}
