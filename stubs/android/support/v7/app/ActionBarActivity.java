/* Stand-in for appcompat-v7's ActionBarActivity: a support-v4 FragmentActivity whose
   getSupportActionBar() wraps the platform action bar. */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

    /** Returns a wrapper around getActionBar(), or null if the platform one is null. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar platform = getActionBar();
        return platform == null ? null : new ActionBar(platform);
    }
}
