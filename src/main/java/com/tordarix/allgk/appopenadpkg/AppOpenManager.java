/*
 * Loads and shows full-screen app-open ads for the whole application. The constructor registers
 * the manager for activity callbacks, which keep currentActivity pointing at the latest started or
 * resumed activity. It also registers it as an observer of the process lifecycle, whose ON_START
 * event tries to show an ad. An ad is shown only if one is cached, it loaded less than four hours
 * ago and no ad is on screen; otherwise a new load is started. Dismissing an ad clears the cache
 * and starts the next load, so a fresh ad can be ready for the next return to the app.
 */
package com.tordarix.allgk.appopenadpkg;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.tordarix.allgk.R;
import com.tordarix.allgk.activity.MyApplication;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

	private static final String LOG_TAG = "AppOpenManager";
	private AppOpenAd appOpenAd = null;
	private AppOpenAd.AppOpenAdLoadCallback loadCallback;
	private final MyApplication myApplication;
	private Activity currentActivity;

	/**
	 * Static, so the flag is shared by every instance; it is set when the ad appears and cleared
	 * on dismissal.
	 */
	private static boolean isShowingAd = false;

	/**
	 * Milliseconds since the epoch at which the cached ad finished loading; 0 until the first
	 * load.
	 */
	private long loadTime = 0;

	public AppOpenManager(MyApplication myApplication) {
		this.myApplication = myApplication;
		this.myApplication.registerActivityLifecycleCallbacks(this);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
	}

	private AdRequest getAdRequest() {
		return new AdRequest.Builder().build();
	}

	/**
	 * Utility method to check if ad was loaded less than n hours ago.
	 */
	private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
		// With numHours 4 the limit is 3,600,000 × 4 = 14,400,000 ms, so an ad loaded 15,000,000
		// ms ago counts as expired.
		long dateDifference = (new Date()).getTime() - this.loadTime;
		long numMilliSecondsPerHour = 3600000;
		return (dateDifference < (numMilliSecondsPerHour * numHours));
	}

	public void fetchAd() {
		// Have unused ad, no need to fetch another.
		if (isAdAvailable()) {
			return;
		}

		loadCallback =
			new AppOpenAd.AppOpenAdLoadCallback() {
				/**
				 * Called when an app open ad has loaded.
				 *
				 * @param ad the loaded app open ad.
				 */
				@Override
				public void onAdLoaded(@NonNull AppOpenAd ad) {
					super.onAdLoaded(ad);
					// Storing the ad together with its load time is what makes isAdAvailable true
					// for the next four hours.
					AppOpenManager.this.appOpenAd = ad;
					AppOpenManager.this.loadTime = (new Date()).getTime();

				}

				/**
				 * Called when an app open ad has failed to load.
				 *
				 * @param loadAdError the error.
				 */
				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
					super.onAdFailedToLoad(loadAdError);
					Log.d(LOG_TAG, "failed to load");
				}
			};
		AdRequest request = getAdRequest();
		AppOpenAd.load(
			myApplication, myApplication.getResources().getString(R.string.AppOpenUnitID), request,
			AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
	}


	public boolean isAdAvailable() {
		return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
	}

	@Override
	public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Cleared on destroy so the manager does not keep a reference to a destroyed activity.
		currentActivity = null;
	}

	@Override
	public void onActivityPaused(@NonNull Activity activity) {

	}

	@Override
	public void onActivityResumed(Activity activity) {
		this.currentActivity = activity;
	}

	@Override
	public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
		// Do nothing.
	}

	@Override
	public void onActivityStarted(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityStopped(@NonNull Activity activity) {
		// Do nothing.
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onStart() {
		showAdIfAvailable();
		Log.d(LOG_TAG, "onStart");
	}

	public void showAdIfAvailable() {
		if (!isShowingAd && isAdAvailable()) {
			Log.d(LOG_TAG, "Will show ad.");

			FullScreenContentCallback fullScreenContentCallback =
				new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						// Set the reference to null so isAdAvailable() returns false.
						AppOpenManager.this.appOpenAd = null;
						isShowingAd = false;

						fetchAd();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
					}

					@Override
					public void onAdShowedFullScreenContent() {
						// Called when fullscreen content is shown.
						isShowingAd = true;
					}
				};

			appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
			// The ad is shown over whichever activity was last started or resumed.
			appOpenAd.show(currentActivity);

		} else {
			Log.d(LOG_TAG, "Can not show ad.");
			// A missing or expired ad triggers a load here, so the next ON_START has a chance of
			// finding one ready.
			fetchAd();
		}
	}
}
