/*
 * Drives a cold start under Robolectric and prints what comes of it instead of asserting. The
 * splash screen is set up, AppRun.waitForStarted hands back the intent it launches, and Home is
 * built from that intent. Home's class name, whether the named database file exists, and each text
 * in its window then go to standard output.
 */
package com.telnono.video.caller.mobile.location;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in its host: the launcher activity on a fresh install, then the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(Video_SplashActivity.class).setup().get();
        Intent next = AppRun.waitForStarted(splash);
        Activity home = Robolectric.buildActivity(Video_HomeActivity.class, next).setup().get();
        System.out.println("Screen: " + home.getClass().getSimpleName()
                + " (database built: " + home.getDatabasePath("findmobilenumberlocation").exists() + ")");
        for (String text : AppRun.texts(home.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
