/* Stand-in for the UpdateChecker library (com.rampo.updatechecker): it always answers that
   there is no newer version, only logs that, and never opens a dialog or the store. */
package com.rampo.updatechecker;

import android.app.Activity;
import android.util.Log;

public class UpdateChecker {

    private static final String TAG = "UpdateChecker";

    public UpdateChecker(Activity activity) {
    }

    public void start() {
        Log.i(TAG, "no newer version");
    }
}
