/* Stand-in for the Google Mobile Ads SDK: no ad service is reached here, so no ad is ever served. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** No banner is ever served, so every width gets the same empty size. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
