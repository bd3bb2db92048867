/*
 * Checks a fresh-install start-up. The splash activity's next intent must open home, and the
 * splash must set osVersion to 15 and store "posi" as 1. It must also fill the database so prefix
 * "9810" gives Airtel. Home, built from that intent, must show every menu label.
 */
package com.telnono.video.caller.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallBuildsTheDatabaseAndOpensHome() throws Exception {
        Activity splash = Robolectric.buildActivity(Video_SplashActivity.class).setup().get();
        // Gets the intent the splash starts, which the following assertions read.
        Intent next = AppRun.waitForStarted(splash);

        assertEquals(Video_HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(15.0, Video_SplashActivity.osVersion, 0);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(splash).getInt("posi", 0));
        assertEquals("Airtel", new DatabaseHandler(splash).getContactVal("9810").get(0).getOperatorname());
        Activity home = Robolectric.buildActivity(Video_HomeActivity.class, next).setup().get();
        assertTrue(AppRun.texts(home.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "Search", "Contacts", "Call logs", "Call block", "STD codes", "ISD codes", "Call settings", "Rate")));
    }
}
