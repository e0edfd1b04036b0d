/*
 * Checks three behaviours of the activity com.tordarix.allgk.activity.Test, each on a new instance
 * built by Robolectric: a countdown shown as toasts, a dialog opened from the "Message" extra, and
 * notifications posted by button2. No real time passes, because idling the main looper for a span
 * runs only the timer ticks due in that span. The notification test writes the NOTIFICATION_ID
 * preference before building the activity, so the ids it expects are known in advance.
 */
package com.tordarix.allgk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.tordarix.allgk.activity.First_Activity;
import com.tordarix.allgk.preference.PreferenceConnector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TestScreenTest {

    @Test
    public void countdownToastsEachSecondThenFinishes() {
        // setup() takes the activity through create, start and resume, so the countdown is already
        // running when the first toast is read.
        Robolectric.buildActivity(com.tordarix.allgk.activity.Test.class).setup();
        // The first tick runs a few fake milliseconds after start, so it shows 15 or 14 seconds.
        String first = ShadowToast.getTextOfLatestToast();
        assertTrue(first, first.matches("00' 1[45]\""));
        // Characters 4 and 5 hold the seconds, so for 00' 14" this gives 14.
        int seconds = Integer.parseInt(first.substring(4, 6));
        for (int i = 1; i <= 2; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Starting from 15, the next two seconds must show 14 and then 13, padded back to two
            // digits.
            assertEquals(String.format("00' %02d\"", seconds - i), ShadowToast.getTextOfLatestToast());
        }
        // Fourteen more seconds go past the end of the count, so by then the last toast must be
        // the finish text.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertEquals("ffinish", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageExtraShowsDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.tordarix.allgk.activity.Test.class)
                .putExtra("Message", "hello");
        Robolectric.buildActivity(com.tordarix.allgk.activity.Test.class, intent).setup();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.notification_text);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("hello", text.getText().toString());
    }

    @Test
    public void buttonPostsNotificationsWithCyclingIds() {
        Context app = RuntimeEnvironment.getApplication();
        // Seeding 99 makes the first click use id 99 and the second wrap to 0.
        PreferenceConnector.writeInteger(app, "NOTIFICATION_ID", 99);
        com.tordarix.allgk.activity.Test a =
                Robolectric.buildActivity(com.tordarix.allgk.activity.Test.class).setup().get();
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        a.findViewById(R.id.button2).performClick();
        Notification n = nm.getNotification(99);
        assertNotNull("first click posts id 99", n);
        assertEquals(app.getString(R.string.default_notification_channel_id), n.getChannelId());
        assertNotNull(n.contentIntent);
        // The shadow gives back the Intent the PendingIntent was built from, so the screen a tap
        // would open can be checked.
        Intent target = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(First_Activity.class.getName(), target.getComponent().getClassName());

        a.findViewById(R.id.button2).performClick();
        assertNotNull("second click wraps to id 0", nm.getNotification(0));
        // Two notifications remain because their ids differ; a repeated id would replace the
        // first.
        assertEquals(2, nm.size());
    }
}
