/*
 * Robolectric tests of Notification_Activity, which lists messages read from a JSON database file.
 * The first test builds the expected list from the "Message" field of each entry in the file's
 * "Notification" array and compares it, in order, with the list rows shown. The second points the
 * "firebase.database.file" system property at a missing file and expects an empty list. Both tests
 * require that the loading dialog was dismissed.
 */
package com.tordarix.allgk;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tordarix.allgk.activity.Notification_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Fails unless the loading dialog has closed by the time the screen is set up.
     */
    private static RecyclerView open() {
        Notification_Activity a = Screens.open(Notification_Activity.class, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse("loading dialog dismissed", loading.isShowing());
        return a.findViewById(R.id.recycler_view);
    }

    @Test
    public void listsTheDatabaseMessages() throws Exception {
        List<String> expected = new ArrayList<>();
        try (Reader r = new FileReader("stubs/firebase-database.json")) {
            for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("Notification")) {
                expected.add(e.getAsJsonObject().get("Message").getAsString());
            }
        }
        assertFalse(expected.isEmpty());
        RecyclerView list = open();
        List<String> shown = new ArrayList<>();
        // Only rows that were laid out are children, so the comparison also requires every message
        // to fit on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.ChapterName)).getText().toString());
        }
        assertEquals(expected, shown);
    }

    @Test
    public void unreadableDatabaseLeavesEmptyListAndClosesLoading() {
        String key = "firebase.database.file";
        String old = System.getProperty(key);
        System.setProperty(key, "target/no-such-database.json");
        try {
            RecyclerView list = open();
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(0, list.getChildCount());
        } finally {
            // Restores or clears the property, so later tests read the usual file.
            if (old == null) System.clearProperty(key); else System.setProperty(key, old);
        }
    }
}
