package com.telnono.video.caller.mobile.location;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The host's part of a run: waits for the app's real background threads and reads the screen. */
class AppRun {

    /** Idles the main looper until the condition holds; AsyncTasks and Timers run on real threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 30 seconds, sleeping 20 ms between checks.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Idles first, so posted callbacks such as onPostExecute run before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    static Intent waitForStarted(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Peeks without taking, so the intent is taken only once, below.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Builds the activity that the given one started last, with its intent. */
    static Activity follow(Activity from) throws Exception {
        // Takes the started intent and loads its target class by name from the component.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Builds the lookup database as the splash screen's first run does, once. */
    static void lookupDatabase() throws Exception {
        // Skips the build when the file already exists.
        if (!RuntimeEnvironment.getApplication().getDatabasePath("findmobilenumberlocation").exists()) {
            new DbManager(RuntimeEnvironment.getApplication()).createDataBase();
        }
    }

    /** Builds the home screen over a built lookup database and opens the screen of a tile. */
    static Activity openFromHome(int tile) throws Exception {
        lookupDatabase();
        Activity home = Robolectric.buildActivity(Video_HomeActivity.class).setup().get();
        // Clicking the tile starts its screen, which follow then builds.
        home.findViewById(tile).performClick();
        return follow(home);
    }

    /** The texts of the visible text views under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // A view that is not visible hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped. A parent's text comes before its children's, which follow in
        // child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
