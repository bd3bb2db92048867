/*
 * Tests the contacts and call-log list screens, and the detail screens a tapped row opens, all fed
 * from DeviceData. openList waits until the background load ends in either a list adapter or the
 * visible info text. row and tap then work on the calllog_listview that both list screens use.
 * Detail screens are checked for name, digits-only number, country and state, and for call and
 * message intents that carry the same number.
 */
package com.telnono.video.caller.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Before
    public void device() {
        DeviceData.install();
    }

    /** Opens a list screen from its Home tile and waits for its background load. */
    static Activity openList(int tile) throws Exception {
        final Activity list = AppRun.openFromHome(tile);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Either outcome ends the wait: a set adapter means rows loaded, and a visible
                // info view means the empty-state text is showing.
                View info = list.findViewById(R.id.info);
                return ((ListView) list.findViewById(R.id.calllog_listview)).getAdapter() != null
                        || info.getVisibility() == View.VISIBLE;
            }
        });
        return list;
    }

    static List<String> row(Activity list, int position) {
        ListView view = (ListView) list.findViewById(R.id.calllog_listview);
        return AppRun.texts(view.getAdapter().getView(position, null, view));
    }

    static void tap(Activity list, int position) {
        ListView view = (ListView) list.findViewById(R.id.calllog_listview);
        // The click goes through the list's item listener with the position doubling as the id; no
        // row view is passed.
        view.performItemClick(null, position, position);
    }

    static void assertCallAndMessage(Activity detail, String number) {
        detail.findViewById(R.id.call).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
        detail.findViewById(R.id.msg).performClick();
        // The message screen is expected to receive the number in the address extra.
        assertEquals(number, shadowOf(detail).getNextStartedActivity().getStringExtra("address"));
    }

    @Test
    public void contactsShowOperatorAndState() throws Exception {
        DeviceData.contact("Ravi", "+91 98101-23456");
        DeviceData.contact("Zed", "555-0100");
        Activity list = openList(R.id.contacts_lay);
        // Spaces, dashes and the plus sign are stripped, so +91 98101-23456 shows as 919810123456,
        // followed by the state and the operator.
        assertEquals(Arrays.asList("Ravi", "Delhi", "919810123456", "Airtel"), row(list, 0));
        // A number with no known series shows the not-found text and gets the invalid icon in its
        // row map.
        assertEquals(Arrays.asList("Zed", "5550100", "Number not found."), row(list, 1));
        assertEquals(R.drawable.invalid, Video_All_ContactsActivity.CantactList.get(1).get("icon"));
        // Every contact cursor DeviceData handed out must already be closed once the list is
        // shown.
        for (Cursor cursor : DeviceData.handedOut) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void noContactsIsSaid() throws Exception {
        Activity list = openList(R.id.contacts_lay);
        assertEquals(Arrays.asList("NO CONTACTS EXISTS."), AppRun.texts(list.findViewById(R.id.info)));
    }

    @Test
    public void contactDetailCallsAndMessages() throws Exception {
        DeviceData.contact("Ravi", "9810123456");
        DeviceData.contact("Asha", "+1 212-555-0100");
        Activity list = openList(R.id.contacts_lay);
        // Row 1 is Asha, whose +1 212-555-0100 should resolve to USA and New York.
        tap(list, 1);
        Activity detail = AppRun.follow(list);
        assertTrue(detail instanceof Video_Contact_CallActivity);
        assertEquals(Arrays.asList("Asha", "12125550100", "USA", "New York"),
                AppRun.texts(detail.findViewById(R.id.tv1).getRootView()).subList(0, 4));
        assertCallAndMessage(detail, "12125550100");
    }

    @Test
    public void longPressAddsContactToBlockList() throws Exception {
        DeviceData.contact("Ravi", "9810123456");
        DeviceData.contact("9876543210", "9876543210");
        Activity list = openList(R.id.contacts_lay);
        ListView view = (ListView) list.findViewById(R.id.calllog_listview);
        for (int position = 0; position < 2; position++) {
            // Each pass long-presses one row, builds the context menu for it and selects its third
            // item, the one after Call and Message, which adds that contact to the block list.
            view.getOnItemLongClickListener().onItemLongClick(view, null, position, position);
            ContextMenuBuilder menu = new ContextMenuBuilder(list);
            list.onCreateContextMenu(menu, view, null);
            assertEquals("Call", menu.getItem(0).getTitle());
            assertEquals("Message", menu.getItem(1).getTitle());
            list.onContextItemSelected(menu.getItem(2));
        }
        DBclass blocked = new DBclass(list);
        blocked.openDatabase();
        Cursor rows = blocked.getAllValues();
        assertEquals(2, rows.getCount());
        rows.moveToLast();
        // The second contact's name equals its number, so it is saved as Unknown. Column 1 holds
        // the name and column 2 the number.
        assertEquals("Unknown", rows.getString(1));
        assertEquals("9876543210", rows.getString(2));
    }

    @Test
    public void callLogShowsEachCall() throws Exception {
        // Each call is given as number, cached name, duration in seconds, date in milliseconds and
        // call type.
        DeviceData.call("+919810123456", "Ravi", 75, 1700000000000L, CallLog.Calls.INCOMING_TYPE);
        DeviceData.call("+14165550100", null, 0, 1700000000000L, CallLog.Calls.MISSED_TYPE);
        Activity list = openList(R.id.calllogs_lay);
        List<String> ravi = row(list, 0);
        assertEquals(Arrays.asList("Ravi", "75 sec"), ravi.subList(0, 2));
        // Text 2 is skipped; texts 3 and 4 are the stripped number and the operator-and-state
        // line.
        assertEquals(Arrays.asList("919810123456", "Airtel Delhi"), ravi.subList(3, 5));
        assertEquals(R.drawable.incoming, Video_Recent_CallActivity.CallLogList.get(0).get("calltype"));
        assertEquals(R.drawable.airtel, Video_Recent_CallActivity.CallLogList.get(0).get("icon"));
        // A nameless +1 416 number resolves to Canada Ontario, and its row is marked missed.
        assertEquals("Canada Ontario", row(list, 1).get(4));
        assertEquals(R.drawable.missed, Video_Recent_CallActivity.CallLogList.get(1).get("calltype"));
    }

    @Test
    public void noCallsIsSaid() throws Exception {
        Activity list = openList(R.id.calllogs_lay);
        assertEquals(Arrays.asList("NO CALL LOGS EXISTS."), AppRun.texts(list.findViewById(R.id.info)));
    }

    @Test
    public void callDetailShowsTheTappedCall() throws Exception {
        DeviceData.call("9810123456", "Ravi", 75, 1700000000000L, CallLog.Calls.OUTGOING_TYPE);
        DeviceData.call("+1 212 555 0100", "Asha", 30, 1700000000000L, CallLog.Calls.INCOMING_TYPE);
        Activity list = openList(R.id.calllogs_lay);
        tap(list, 1);
        Activity detail = AppRun.follow(list);
        assertTrue(detail instanceof Video_CallActivity);
        assertEquals(Arrays.asList("Asha", "12125550100", "USA", "New York"),
                AppRun.texts(detail.findViewById(R.id.tv1).getRootView()).subList(0, 4));
        // tv6 must show the tapped call's 30-second duration, not the first call's 75.
        assertEquals("30 sec", ((android.widget.TextView) detail.findViewById(R.id.tv6)).getText().toString());
        assertCallAndMessage(detail, "12125550100");
    }
}
