/* Stand-in for the Google Mobile Ads SDK: no ad service is reached here, so no ad is ever served. */
package com.google.android.gms.ads;

/**
 * Has only onAdClosed of the real class's callbacks.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
