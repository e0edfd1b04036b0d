// Stand-in for Google Mobile Ads' InterstitialAd: every load gives a blank ad, and showing it
// reports "shown" then "dismissed" at once, so the app's "ad, then go on" path runs.
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BlankFullScreenAd;

public class InterstitialAd extends BlankFullScreenAd {
    private InterstitialAd() {
    }

    /** Hands a blank ad to the callback on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }
}
