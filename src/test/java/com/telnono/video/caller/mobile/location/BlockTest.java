/*
 * Exercises the call-block screen end to end. Rows are seeded straight into DBclass or typed
 * through the add dialog, the screen is reached from Home through AppRun.openFromHome, and each
 * pager tab is read back as lists of texts. DeviceData is installed before each test, so contact
 * lookups and picks see only what that test adds. Incoming calls are simulated as phone-state
 * broadcasts, and the main looper is drained afterwards so any receiver has run before the log tab
 * or the database is checked.
 */
package com.telnono.video.caller.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlockTest {
    /**
     * Set by openBlockScreen and replaced after a menu add, since the block list is then read from
     * the screen that follows.
     */
    FragmentActivity screen;

    @Before
    public void device() {
        DeviceData.install();
    }

    void block(String name, String number) {
        // openDatabase must come before insertValues, and tests call this before opening the
        // screen so the rows exist when the list loads.
        DBclass db = new DBclass(RuntimeEnvironment.getApplication());
        db.openDatabase();
        db.insertValues(name, number);
    }

    void openBlockScreen() throws Exception {
        screen = (FragmentActivity) AppRun.openFromHome(R.id.callblock_lay);
    }

    /** The fragment the pager shows at a tab, found by the tag FragmentPagerAdapter gives it. */
    static Fragment tab(FragmentActivity screen, int position) {
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    /** The texts of each row of a tab's list. */
    static List<List<String>> rows(Fragment tab, int listId) {
        ListView list = (ListView) tab.getView().findViewById(listId);
        List<List<String>> rows = new ArrayList<List<String>>();
        // Each row view is built fresh from the adapter with no recycled view and flattened by
        // AppRun.texts. A seeded Ravi row reads R, Delete, Ravi, 9876543210: the initial, the
        // delete label, the name, then the number.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(AppRun.texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    List<List<String>> blocked() {
        return rows(tab(screen, 0), R.id.number_block_listView);
    }

    /** Fills and submits the add dialog opened last. */
    static Dialog submit(String name, String number) {
        // Relies on the add dialog being the latest dialog shown, so it must be opened just before
        // this call. The dialog is returned even when validation keeps it open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.contact_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.phone_number)).setText(number);
        dialog.findViewById(R.id.btn_block).performClick();
        return dialog;
    }

    void ringing(String number, String state) {
        Intent ring = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        ring.putExtra(TelephonyManager.EXTRA_STATE, state);
        ring.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        RuntimeEnvironment.getApplication().sendBroadcast(ring);
        // Draining the main looper lets the broadcast reach its receivers before the test reads
        // the log or the database.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void blockListScreenShowsBothTabs() throws Exception {
        block("Ravi", "9876543210");
        openBlockScreen();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        assertTrue(AppRun.texts(pager).containsAll(Arrays.asList("Blocked Contacts", "Blocked Call logs")));
        // Exactly one row is expected, and the log tab shows only its empty-state text.
        assertEquals(Arrays.asList(Arrays.asList("R", "Delete", "Ravi", "9876543210")), blocked());
        assertEquals(Arrays.asList("No blocked calls yet."), AppRun.texts(tab(screen, 1).getView()));
    }

    @Test
    public void addFromTheFragmentAndFromTheMenu() throws Exception {
        openBlockScreen();
        assertTrue(AppRun.texts(tab(screen, 0).getView()).contains("No blocked contacts. Tap + to add one."));
        tab(screen, 0).getView().findViewById(R.id.add_block_contact).performClick();
        // A complete entry closes the dialog and becomes the first row.
        assertTrue(!submit("Ravi", "9876543210").isShowing());
        assertEquals(Arrays.asList("R", "Delete", "Ravi", "9876543210"), blocked().get(0));

        shadowOf(screen).clickMenuItem(R.id.addnumber);
        submit("Asha", "09810123456");
        // After the menu add, the block list is read from the screen AppRun.follow returns, and
        // the leading zero of 09810123456 is expected to be kept.
        screen = (FragmentActivity) AppRun.follow(screen);
        assertEquals(Arrays.asList("A", "Delete", "Asha", "09810123456"), blocked().get(1));
    }

    @Test
    public void addDialogRefusesIncompleteEntries() throws Exception {
        openBlockScreen();
        tab(screen, 0).getView().findViewById(R.id.add_block_contact).performClick();
        // Each case gives a name, a number, the expected name error and the expected number error.
        // The nine-digit 987654321 falls one short of ten digits. Errors are cleared after each
        // check so the next case sees only what its own submit set.
        String[][] cases = {{"", "9876543210", "Please enter name", null},
                {"Ravi", "", null, "Please enter number"},
                {"Ravi", "987654321", null, "Enter atleast 10 digits"}};
        for (String[] c : cases) {
            Dialog dialog = submit(c[0], c[1]);
            assertEquals(c[2], ((EditText) dialog.findViewById(R.id.contact_name)).getError() == null ? null
                    : ((EditText) dialog.findViewById(R.id.contact_name)).getError().toString());
            assertEquals(c[3], ((EditText) dialog.findViewById(R.id.phone_number)).getError() == null ? null
                    : ((EditText) dialog.findViewById(R.id.phone_number)).getError().toString());
            ((EditText) dialog.findViewById(R.id.contact_name)).setError(null);
            ((EditText) dialog.findViewById(R.id.phone_number)).setError(null);
            assertTrue(dialog.isShowing());
        }
        // None of the refused entries may reach the list.
        assertEquals(0, blocked().size());
    }

    @Test
    public void addContactsFillsThePickedContact() throws Exception {
        DeviceData.contact("Ravi", "9876543210");
        openBlockScreen();
        tab(screen, 0).getView().findViewById(R.id.add_block_contact).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.add_contact).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The returned path /data/phones/1 matches the contact DeviceData numbered 1, which is
        // Ravi, so both fields should fill from that contact.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/1")));
        assertEquals("Ravi", ((EditText) dialog.findViewById(R.id.contact_name)).getText().toString());
        assertEquals("9876543210", ((EditText) dialog.findViewById(R.id.phone_number)).getText().toString());
    }

    @Test
    public void deleteAsksFirst() throws Exception {
        block("Ravi", "9876543210");
        block("Asha", "9810123456");
        openBlockScreen();
        ListView list = (ListView) tab(screen, 0).getView().findViewById(R.id.number_block_listView);
        list.getAdapter().getView(0, null, list).findViewById(R.id.deletebutton1).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete block contact?", shadowOf(ask).getMessage().toString());
        // Cancelling must leave both rows. Only the confirmed delete of row 0 below removes Ravi,
        // leaving Asha.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, blocked().size());
        list.getAdapter().getView(0, null, list).findViewById(R.id.deletebutton1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Arrays.asList("A", "Delete", "Asha", "9810123456")), blocked());
    }

    @Test
    public void ringingBlockedNumberIsEndedAndLogged() throws Exception {
        block("Ravi", "9876543210");
        // The ringing number carries a +91 prefix yet must match the stored 9876543210. The log
        // row then shows the stored name and number, followed by a dd-dd-dddd date and further
        // text.
        ringing("+919876543210", TelephonyManager.EXTRA_STATE_RINGING);
        openBlockScreen();
        List<String> logged = rows(tab(screen, 1), R.id.listView1).get(0);
        assertEquals(Arrays.asList("R", "Ravi", "9876543210"), logged.subList(0, 3));
        assertTrue(logged.get(3).matches("\\d\\d-\\d\\d-\\d{4} .+"));
    }

    @Test
    public void otherCallsAreLeftAlone() throws Exception {
        block("Ravi", "9876543210");
        // Neither an unlisted number ringing nor a blocked number going off-hook may leave a row
        // in getAllContactValues.
        ringing("+919810123456", TelephonyManager.EXTRA_STATE_RINGING);
        ringing("+919876543210", TelephonyManager.EXTRA_STATE_OFFHOOK);
        DBclass db = new DBclass(RuntimeEnvironment.getApplication());
        db.openDatabase();
        assertEquals(0, db.getAllContactValues().getCount());
    }
}
