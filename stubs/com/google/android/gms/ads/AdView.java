/* Stand-in for the Google Mobile Ads SDK's AdView: an empty banner view that layouts can
   inflate; it never requests or shows an ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Does nothing: the stand-in never fills a banner. */
    public void loadAd(AdRequest request) {
    }
}
