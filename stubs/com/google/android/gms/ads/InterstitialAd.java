/* Stand-in for the Google Mobile Ads SDK's InterstitialAd: every load ends at once in
   "no fill" (onAdFailedToLoad(3)), so it is never loaded and never shows an ad. */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    /** The error code the real SDK reports when no ad was available. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** Reports no fill to the listener (if any) synchronously, on the calling thread. */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        // Always false. The SDK's returns true after a load succeeds.
        return false;
    }

    /** Does nothing: there is never an ad to show. */
    public void show() {
    }
}
