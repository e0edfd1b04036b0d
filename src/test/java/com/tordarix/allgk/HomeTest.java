/*
 * Robolectric tests of the home screen, First_Activity. They cover its tile colours, toolbar
 * title, ad banners and notification channel. They also cover the notification-permission prompt,
 * a flexible in-app update driven by a FakeAppUpdateManager, tile navigation, the dialog built
 * from push-message extras, the toolbar menu actions and the exit confirmation. Most tests start
 * through launch, which clears the queue of started activities, so each getNextStartedActivity
 * call sees only intents the test itself caused.
 */
package com.tordarix.allgk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.tordarix.allgk.activity.First_Activity;
import com.tordarix.allgk.activity.MainActivity_Quiz;
import com.tordarix.allgk.activity.MainActivity_Single;
import com.tordarix.allgk.activity.Notification_Activity;
import com.tordarix.allgk.activity.Year_List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Opens the screen with the given intent, or none, and clears started activities so later
     * checks pop only the test's own intents.
     */
    private static First_Activity launch(Intent intent) {
        First_Activity a = Screens.open(First_Activity.class, intent);
        shadowOf(a).clearNextStartedActivities(); // drops the permission-controller request
        return a;
    }

    private static First_Activity launch() {
        return launch(null);
    }

    @Test
    public void homeScreenShowsTilesBannersChannelAndAsksForNotifications() {
        First_Activity a = launch();
        // Tile colours are any entries of the androidcolors array, so each tile is checked for
        // membership rather than for a fixed value.
        int[] colors = a.getResources().getIntArray(R.array.androidcolors);
        for (int id : new int[]{R.id.CurrentAffairs_view, R.id.Quiz_view, R.id.OneLiner_view, R.id.MoreApp_view}) {
            int c = ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
            assertTrue("tile colour " + Integer.toHexString(c), Arrays.stream(colors).anyMatch(x -> x == c));
        }
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertEquals(a.getString(R.string.app_name), toolbar.getTitle().toString());
        // Both banner frames must hold exactly one child, and that child must be an AdView.
        for (int id : new int[]{R.id.topAddView_lout, R.id.bottomAddView_lout}) {
            FrameLayout frame = a.findViewById(id);
            assertTrue(frame.getChildCount() == 1 && frame.getChildAt(0) instanceof AdView);
        }
        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is looked up by the id in resources, so its creation on launch is proven.
        assertNotNull(nm.getNotificationChannel(a.getString(R.string.default_notification_channel_id)));

        // Each launch asks again; refusals 1-3 stay silent, the 4th shows the settings dialog.
        for (int refusal = 1; refusal <= 4; refusal++) {
            // The first refusal reuses the screen already open; each later one launches a new
            // instance. The refusal count therefore has to outlive a single activity for the
            // fourth launch to show the dialog.
            First_Activity act = refusal == 1 ? a : launch();
            ShadowActivity.PermissionsRequest req = shadowOf(act).getLastRequestedPermission();
            assertNotNull("permission requested on launch " + refusal, req);
            assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, req.requestedPermissions);
            // Calls the result callback directly with a denial, as if the user had refused the
            // system prompt.
            act.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            ShadowLooper.idleMainLooper();
            // The latest alert stays null through three refusals; only after the fourth is a
            // titled settings dialog showing.
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (refusal < 4) {
                assertNull("no settings dialog after refusal " + refusal, d);
            } else {
                assertTrue(d.isShowing());
                assertEquals("Notification Permission", shadowOf(d).getTitle().toString());
            }
        }
    }

    /** A flexible update that finishes downloading after the user left and came back is installed. */
    @Test
    public void updateDownloadedAfterReturningIsInstalled() throws Exception {
        // setup drives the activity through create, start and resume before the update manager is
        // swapped.
        ActivityController<First_Activity> c = Robolectric.buildActivity(First_Activity.class).setup();
        First_Activity a = c.get();
        FakeAppUpdateManager store = new FakeAppUpdateManager(a);
        store.setUpdateAvailable(2);
        // Reflection replaces the private appUpdateManager field with the fake, whose update with
        // version code 2 the test then moves through each state by hand.
        Field manager = First_Activity.class.getDeclaredField("appUpdateManager");
        manager.setAccessible(true);
        manager.set(a, store);
        a.onActivityResult(123, Activity.RESULT_FIRST_USER, null); // the app checks again and starts the flow
        ShadowLooper.idleMainLooper();
        // A visible confirmation dialog shows that the update flow was started after the result
        // callback.
        assertTrue(store.isConfirmationDialogVisible());
        store.userAcceptsUpdate();
        store.downloadStarts();
        // Pause and stop, then start and resume, model leaving and returning while the download is
        // still running.
        c.pause().stop();
        c.start().resume();
        store.downloadCompletes();
        // The install splash appears only once the app calls completeUpdate on the finished
        // download.
        assertTrue(store.isInstallSplashScreenVisible());
    }

    @Test
    public void sectionTilesOpenTheirScreens() {
        First_Activity a = launch();
        // Parallel arrays: the tile at index i must start the screen at index i.
        int[] tiles = {R.id.CurrentAffairs_view, R.id.Quiz_view, R.id.OneLiner_view};
        Class<?>[] targets = {Year_List.class, MainActivity_Quiz.class, MainActivity_Single.class};
        for (int i = 0; i < tiles.length; i++) {
            a.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is matched to
            // its own intent.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void pushMessageExtrasShowDialogThatClosesOnCancel() {
        // The two extras are joined with one space in the dialog text, giving "The match was
        // annulled".
        Intent intent = new Intent().putExtra("dataa", "The match was").putExtra("dataa2", "annulled");
        launch(intent);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("The match was annulled",
                ((TextView) d.findViewById(R.id.notification_text)).getText().toString());
        // The cancel button must dismiss the dialog.
        d.findViewById(R.id.customDialogCancel).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void menuActionsAndBackExit() {
        First_Activity a = launch();
        ShadowActivity sa = shadowOf(a);
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_notification));

        sa.clickMenuItem(R.id.action_notification);
        assertEquals(Notification_Activity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());

        sa.clickMenuItem(R.id.action_check_app_update);
        // The update item opens the store page for the app's own package id.
        Intent market = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.tordarix.allgk", market.getDataString());

        sa.clickMenuItem(R.id.action_moreapp);
        assertEquals(Intent.ACTION_VIEW, sa.getNextStartedActivity().getAction());

        sa.clickMenuItem(R.id.action_shareapp);
        Intent chooser = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing wraps an ACTION_SEND intent in a chooser; the shared text must contain the
        // package id.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.tordarix.allgk"));

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the notification item starts nothing and shows an alert whose
        // message begins "No internet connection".
        shadowOf(cm).setActiveNetworkInfo(null);
        sa.clickMenuItem(R.id.action_notification);
        assertNull(sa.getNextStartedActivity());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertTrue(shadowOf(alert).getMessage().toString().startsWith("No internet connection"));

        // Back only shows the exit question; the activity finishes after the positive button is
        // clicked and the looper runs.
        a.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(exit).getMessage().toString());
        assertFalse(a.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
    }
}
