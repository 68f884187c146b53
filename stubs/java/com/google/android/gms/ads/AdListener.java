// Stand-in for the Google Mobile Ads listener (ads engine not served): the callbacks a banner's
// screen overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
