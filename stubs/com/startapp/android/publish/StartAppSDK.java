/* Stand-in for the StartApp SDK's entry point: init does nothing, no ads are set up. */
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
