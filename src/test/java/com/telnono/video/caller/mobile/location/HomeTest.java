/*
 * Covers the Home screen: its tiles, the rate and share actions, the promoted-apps grid and the
 * exit screen reached with back. home() prepares the lookup database, builds Home and waits for
 * its background fetch, so the grid state is settled when a test reads it. The promoted list comes
 * either from FrontLinkServer serving a JSON file or, for the exit screen, from
 * VideoExitAllData.setLinkData. With no server running, the grid section is gone.
 */
package com.telnono.video.caller.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import frontlink.FrontLinkServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Store links are this prefix followed by a package name.
     */
    static final String STORE = "market://details?id=";

    /** Builds Home and waits until its promoted-apps fetch, on AsyncTask's serial executor, is over. */
    static Activity home() throws Exception {
        AppRun.lookupDatabase();
        Activity home = Robolectric.buildActivity(Video_HomeActivity.class).setup().get();
        final boolean[] fetched = {false};
        // The serial executor runs tasks one at a time in order, so this flag turns true only
        // after the tasks queued before it, the fetch among them, have finished.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            public void run() {
                fetched[0] = true;
            }
        });
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return fetched[0];
            }
        });
        // Draining the main looper then delivers any results posted back to the UI thread.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        Activity home = home();
        Object[][] tiles = {{R.id.search_lay, Video_Search_CallActivity.class},
                {R.id.contacts_lay, Video_All_ContactsActivity.class},
                {R.id.calllogs_lay, Video_Recent_CallActivity.class},
                {R.id.callblock_lay, Video_Contact_BlockActivity.class},
                {R.id.stdcodes_lay, Video_STDCodeActivity.class},
                {R.id.isdcodes_lay, Video_ISDCodeActivity.class}};
        // Each tile is clicked in turn on the same Home, and the screen it starts must be of the
        // paired class.
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            assertEquals(tile[1], AppRun.follow(home).getClass());
        }
        home.findViewById(R.id.rate_lay).performClick();
        // The rate tile opens the store link for this app's own package.
        assertEquals(STORE + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        Activity home = home();
        shadowOf(home).clickMenuItem(R.id.menu_like);
        // The share item starts a chooser whose EXTRA_INTENT holds the plain-text send intent.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("http://play.google.com/store/apps/details?id=" + home.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void promotedAppsComeFromTheFrontLinkServer() throws Exception {
        File json = File.createTempFile("apps", ".json");
        // The file holds four entries, one of them this app's own package, and the grid is
        // expected to list only the other three.
        Files.write(json.toPath(), ("{\"data\":["
                + "{\"AppName\":\"Alpha\",\"PkgName\":\"com.example.alpha\",\"AppIcon\":\"\"},"
                + "{\"AppName\":\"Self\",\"PkgName\":\"com.telnono.video.caller.mobile.location\",\"AppIcon\":\"\"},"
                + "{\"AppName\":\"Beta\",\"PkgName\":\"com.example.beta\",\"AppIcon\":\"\"},"
                + "{\"AppName\":\"Gamma\",\"PkgName\":\"com.example.gamma\",\"AppIcon\":\"\"}]}").getBytes("UTF-8"));
        // The server is started on port 80 before home(). Stopping it in finally frees the port
        // even when an assertion fails.
        HttpServer server = FrontLinkServer.start(80, json.getPath());
        try {
            Activity home = home();
            assertEquals(View.VISIBLE, home.findViewById(R.id.video_link_layout).getVisibility());
            GridView grid = (GridView) home.findViewById(R.id.bottom_gridview);
            List<String> names = new ArrayList<String>();
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                names.addAll(AppRun.texts(grid.getAdapter().getView(i, null, grid)));
            }
            // There must be three distinct names, all from Alpha, Beta and Gamma, so the self
            // entry is dropped. Their order is not fixed, which is why names.get(0) is used below.
            assertEquals(3, new HashSet<String>(names).size());
            assertTrue(Arrays.asList("Alpha", "Beta", "Gamma").containsAll(names));
            grid.performItemClick(null, 0, 0);
            // The clicked app's package is rebuilt from its name: Alpha gives the store prefix
            // plus com.example.alpha.
            assertEquals(STORE + "com.example." + names.get(0).toLowerCase(),
                    shadowOf(home).getNextStartedActivity().getDataString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void noServerShowsNoGrid() throws Exception {
        assertEquals(View.GONE, home().findViewById(R.id.video_link_layout).getVisibility());
    }

    @Test
    public void backOpensTheExitScreen() throws Exception {
        Activity home = home();
        home.onBackPressed();
        assertTrue(home.isFinishing());
        VideoExitItem.VideoExitAllData app = new VideoExitItem.VideoExitAllData();
        app.setAppName("Alpha");
        app.setPkgName("com.example.alpha");
        app.setAppIcon("");
        // Set before AppRun.follow so the exit screen has one app, Alpha, to show.
        VideoExitItem.VideoExitAllData.setLinkData(new ArrayList<VideoExitItem.VideoExitAllData>(Arrays.asList(app)));
        Activity exit = AppRun.follow(home);
        assertTrue(AppRun.texts(exit.getWindow().getDecorView()).containsAll(
                Arrays.asList("Do you want to exit?", "Alpha", "Exit", "Cancel")));
        ((GridView) exit.findViewById(R.id.exit_gridview)).performItemClick(null, 0, 0);
        assertEquals(STORE + "com.example.alpha", shadowOf(exit).getNextStartedActivity().getDataString());

        // Cancel must go back to Home and finish the exit screen. Exit is then tried on a freshly
        // built ExitActivity.
        exit.findViewById(R.id.cancel).performClick();
        assertEquals(Video_HomeActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
        Activity again = Robolectric.buildActivity(ExitActivity.class).setup().get();
        again.findViewById(R.id.exit).performClick();
        assertTrue(again.isFinishing());
    }
}
