/* Stand-in for the Google Mobile Ads SDK's AdListener: an abstract callback class whose
   methods do nothing unless a caller overrides them. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
