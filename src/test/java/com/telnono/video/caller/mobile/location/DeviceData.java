/*
 * Serves contacts and call-log rows to the app under test from static lists that tests fill
 * through contact and call. install empties the lists and registers the provider for both the
 * contacts and the call-log authorities, so it must run before a test adds data or opens a screen.
 * Each contact cursor it returns is kept in handedOut so tests can check that the app closed it.
 * Call-log cursors are not kept.
 */
package com.telnono.video.caller.mobile.location;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The device's contacts and call log, as a test gives them: one contact has one phone. */
public class DeviceData extends ContentProvider {
    static List<String[]> contacts = new ArrayList<String[]>();
    static List<Object[]> calls = new ArrayList<Object[]>();
    static List<Cursor> handedOut = new ArrayList<Cursor>();

    static void install() {
        contacts.clear();
        calls.clear();
        handedOut.clear();
        Robolectric.setupContentProvider(DeviceData.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(DeviceData.class, CallLog.AUTHORITY);
    }

    static void contact(String name, String number) {
        // Ids start at 1 and follow the order contacts are added; the number is kept exactly as
        // given.
        contacts.add(new String[]{String.valueOf(contacts.size() + 1), name, number});
    }

    static void call(String number, String name, long duration, long date, int type) {
        calls.add(new Object[]{number, name, duration, date, type});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        if (uri.getAuthority().equals(CallLog.AUTHORITY)) {
            // MatrixCursor takes values by position, so a row lines up only if the query's
            // projection names number, name, duration, date and type in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] call : calls) {
                cursor.addRow(call);
            }
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.Contacts.HAS_PHONE_NUMBER});
        String path = uri.getPath();
        for (String[] c : contacts) {
            // A phone-lookup path matches by number and a data/phones path by id. Otherwise a row
            // passes when there is no selection, or when the selection ends in a space and the id.
            // For example, /data/phones/1 returns only the first contact added.
            boolean row = path.startsWith("/phone_lookup/") ? path.endsWith("/" + c[2])
                    : path.startsWith("/data/phones/") ? path.endsWith("/" + c[0])
                    : selection == null || selection.endsWith(" " + c[0]);
            if (row) {
                // HAS_PHONE_NUMBER is always 1, since each contact carries one number.
                cursor.addRow(new Object[]{c[0], c[1], c[2], "1"});
            }
        }
        handedOut.add(cursor);
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
