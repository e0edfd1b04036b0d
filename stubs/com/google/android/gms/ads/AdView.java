// Stand-in for Google Mobile Ads' AdView (banner): an empty view, since no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Loads nothing: the banner stays empty. */
    public void loadAd(AdRequest request) {
    }

    /** Releases nothing: the stand-in holds no ad. */
    public void destroy() {
    }
}
