// Stand-in for the Google Mobile Ads banner (its ad engine, play-services-ads-base, is not served):
// a plain empty view. There is no ad server to ask, so every request ends as "no fill" and the
// screen's listener hides the banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /** Google Mobile Ads' error code for a request that found no ad to show. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The failure is posted to the view's queue rather than called inside loadAd, so the listener
     * runs later, as after a real request. With no listener set, nothing happens.
     */
    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            post(() -> adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL));
        }
    }
}
