/*
 * Robolectric tests for the two ad paths. The first opens the Sports chapter list from
 * MainActivity_Quiz and taps rows. An interstitial must hold back navigation on taps 1 and 4 and
 * then be replaced, while taps 2 and 3 open Quiz_Activity at once and keep the same ad. With no
 * network, a tap shows the network alert instead. The second test reads MyApplication's
 * AppOpenManager by reflection and follows its ad across foreground, background and foreground
 * again.
 */
package com.tordarix.allgk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.tordarix.allgk.activity.Chapter_List;
import com.tordarix.allgk.activity.First_Activity;
import com.tordarix.allgk.activity.MainActivity_Quiz;
import com.tordarix.allgk.activity.MyApplication;
import com.tordarix.allgk.activity.Quiz_Activity;
import com.tordarix.allgk.appopenadpkg.AppOpenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Chapter_List.mInterstitialAd is static and lives across tests, so it is cleared to keep one
     * test's ad from reaching the next.
     */
    @Before
    public void resetInterstitial() {
        Chapter_List.mInterstitialAd = null;
    }

    /**
     * Page_Number is the one-based row as a string: row 0 expects "1".
     */
    private static void assertQuizPage(Intent started, int page) {
        assertNotNull("Quiz_Activity started for page " + page, started);
        assertEquals(Quiz_Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("" + page, started.getStringExtra("Page_Number"));
    }

    @Test
    public void interstitialOnFirstAndEveryThirdTapThenNetworkAlertOffline() {
        // setup() takes the activity through create, start and resume, so its card views are ready
        // to click.
        MainActivity_Quiz home = Robolectric.buildActivity(MainActivity_Quiz.class).setup().get();
        home.findViewById(R.id.Sports_card_view).performClick();
        Intent sports = shadowOf(home).getNextStartedActivity();
        Chapter_List list = Screens.open(Chapter_List.class, sports);
        ShadowActivity sa = shadowOf(list);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Loaded when the list opened; kept so each tap can be checked against it by identity.
        InterstitialAd ad = Chapter_List.mInterstitialAd;
        assertNotNull("interstitial loaded", ad);

        // Rows 0 to 3 are taps 1 to 4. The ad is expected on the first tap and then on every
        // third, so on taps 1 and 4.
        for (int row = 0; row < 4; row++) {
            Rows.tap(rv, row);
            if (row == 0 || row == 3) {
                // Navigation waits for the ad; the ad is used up and a new one is loaded.
                assertNull("tap " + (row + 1) + " waits for the ad", sa.getNextStartedActivity());
                // Runs the pending ad callbacks, after which the quiz start is recorded.
                ShadowLooper.idleMainLooper();
                assertQuizPage(sa.getNextStartedActivity(), row + 1);
                assertNotNull(Chapter_List.mInterstitialAd);
                assertNotSame("tap " + (row + 1) + " used the ad", ad, Chapter_List.mInterstitialAd);
                ad = Chapter_List.mInterstitialAd;
            } else {
                // The start is already recorded before idling; idling afterwards checks that no
                // second start was queued.
                assertQuizPage(sa.getNextStartedActivity(), row + 1);
                ShadowLooper.idleMainLooper();
                assertSame("tap " + (row + 1) + " leaves the ad", ad, Chapter_List.mInterstitialAd);
                assertNull(sa.getNextStartedActivity());
            }
        }

        ConnectivityManager cm = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes CommonFunction.isNetworkAvailable return false.
        shadowOf(cm).setActiveNetworkInfo(null);
        Rows.tap(rv, 4);
        ShadowLooper.idleMainLooper();
        assertNull(sa.getNextStartedActivity());
        // Offline, the tap neither starts an activity nor uses or reloads the ad.
        assertSame(ad, Chapter_List.mInterstitialAd);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // Matches the start of the message set in CommonFunction.networkAlert.
        assertTrue(shadowOf(alert).getMessage().toString().startsWith("No internet connection"));
    }

    @Test
    public void appOpenAdFetchedOnFirstForegroundShownOnNext() throws Exception {
        // Robolectric creates the application class named in the manifest, so the manager already
        // exists.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Both fields are private, so they are read by reflection.
        Field f = MyApplication.class.getDeclaredField("appOpenManager");
        f.setAccessible(true);
        AppOpenManager manager = (AppOpenManager) f.get(RuntimeEnvironment.getApplication());
        Field adField = AppOpenManager.class.getDeclaredField("appOpenAd");
        adField.setAccessible(true);
        // Starts ProcessLifecycleOwner so that process foreground and background events reach the
        // manager.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);

        ActivityController<First_Activity> c = Robolectric.buildActivity(First_Activity.class);
        try {
            assertFalse(manager.isAdAvailable());
            c.setup();
            ShadowLooper.idleMainLooper();
            assertTrue("first foregrounding fetches an ad", manager.isAdAvailable());
            Object first = adField.get(manager);

            c.pause().stop();
            // ProcessLifecycleOwner reports going to the background only after a short delay, so
            // the looper is advanced a full second.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertSame("going to background does not use the ad", first, adField.get(manager));
            c.start().resume();
            ShadowLooper.idleMainLooper();
            // Shown, dismissed, then replaced by a fresh fetch.
            assertTrue(manager.isAdAvailable());
            // A different object means the first ad was shown and a new one was fetched after it.
            assertNotSame("second foregrounding shows the ad", first, adField.get(manager));
        } finally {
            // The teardown also takes the process to the background, so later tests start from
            // that state.
            c.pause().stop().destroy();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }
}
