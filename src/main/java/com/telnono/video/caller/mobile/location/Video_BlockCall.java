/*
 * Runs on phone-state broadcasts and ends incoming calls from numbers on the block list. Each
 * broadcast opens DBclass, reads all block-list rows and stamps the current date and time. Only in
 * the ringing state is the incoming number compared, by suffix, with each row's third column. A
 * match stops the loop with the cursor on that row; cutCall then ends the call through
 * TelecomManager and logs the row's name, number and time with insertconValues. The cursor and
 * database are closed last, after cutCall has read them.
 */
package com.telnono.video.caller.mobile.location;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/*
 * This is the Receiver for incoming call. 
 * We check here if contacts match with blocked contacts
 */

@SuppressLint("NewApi")
public class Video_BlockCall extends BroadcastReceiver {
    private String incomingnumber;
    TelephonyManager tm;

    Context context;
    DBclass CBdb;
    Boolean isBlockedno = false;
    Cursor blockedCursor;
    ITelephony telephonyService;
    String cbname;
    String datetime;

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        context = arg0;
        try {
            CBdb = new DBclass(arg0);
            CBdb.openDatabase();
            blockedCursor = CBdb.getAllValues();
        } catch (Exception e) {
            Toast.makeText(arg0, "exception at db" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        try {
            Calendar c = Calendar.getInstance();
            // Day-month-year with dashes, followed by the time in the default locale's format;
            // cutCall stores it with each blocked call.
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = df.format(c.getTime());
            datetime = formattedDate + " "
                    + DateFormat.getTimeInstance().format(c.getTime());
        } catch (Exception e) {
        }

        Bundle b = arg1.getExtras();
        isBlockedno = false;
        // Only the ringing state is checked against the list; other state changes just open and
        // close the database.
        if (b.getString("state").equalsIgnoreCase(
                TelephonyManager.EXTRA_STATE_RINGING)) {

            incomingnumber = b.getString("incoming_number");
            for (int i = 0; i < blockedCursor.getCount(); ++i) {
                // Any exception in this block, including one from the reflective getITelephony
                // lookup, skips that row without comparing it.
                try {
                    blockedCursor.moveToPosition(i);
                    tm = (TelephonyManager) arg0
                            .getSystemService(Context.TELEPHONY_SERVICE);

                    @SuppressWarnings({"rawtypes", "unchecked"})
                    Class c2 = Class.forName(tm.getClass().getName());

                    @SuppressWarnings("unchecked")
                    Method m = c2.getDeclaredMethod("getITelephony");

                    m.setAccessible(true);

                    telephonyService = (ITelephony) m.invoke(tm);
                    // Suffix match, so a stored "9876543210" catches both "9876543210" and
                    // "+919876543210".
                    if (incomingnumber.endsWith(blockedCursor.getString(2))) {
                        isBlockedno = true;
                        break;
                    }
                } catch (Exception e) {
                }

            }
            if (isBlockedno) {
                cutCall();

            }

        }
        try {
            blockedCursor.close();
            CBdb.close();
        } catch (Exception e) {
        }
    }

    public void cutCall() {
        try {
            ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
            CBdb.insertconValues(blockedCursor.getString(1),
                    blockedCursor.getString(2), datetime);
        } catch (Exception e) {
            Toast.makeText(context, "exception at insert.", 3000).show();
        }

    }

}
