/* Stand-in for the Google Mobile Ads SDK: no ad service is reached here, so no ad is ever served. */
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial that never finishes loading, so it is never shown and never closed. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener adListener) {
    }
}
