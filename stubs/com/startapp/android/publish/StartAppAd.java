/* Stand-in for the StartApp SDK's StartAppAd: loading and the back-press hook do nothing,
   so no ad is ever shown. */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void loadAd() {
    }

    public void onBackPressed() {
    }
}
