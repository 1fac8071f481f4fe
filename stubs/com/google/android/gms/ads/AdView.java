/* Stand-in for the Google Mobile Ads SDK: no ad service is reached here, so no ad is ever served. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays an empty view in its container. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    /** No ad fills it, so the banner takes no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Ignored here; the real AdView throws if size or unit ID is unset.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
