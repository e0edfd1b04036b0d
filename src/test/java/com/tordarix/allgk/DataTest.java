/*
 * Robolectric tests for three error paths under the question screens: a wrong stored passphrase, a
 * Current Affairs year with no data row, and a damaged database file. Before each test the home
 * activity runs once, so the preference it writes is present. The helpers then open Quiz_Activity
 * or SingleQuestion_Activity with hand-built intents. They reduce each screen to one value, either
 * the shown question text or a row count, where "" or 0 means nothing could be loaded. The last
 * test also reads the asset copy of the database and the stored "DATABASE_VERSION" integer to see
 * when the file is copied again.
 */
package com.tordarix.allgk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordarix.allgk.Utility.AppConstants;
import com.tordarix.allgk.activity.First_Activity;
import com.tordarix.allgk.activity.Quiz_Activity;
import com.tordarix.allgk.activity.SingleQuestion_Activity;
import com.tordarix.allgk.preference.PreferenceConnector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

/** Error paths under the question pages: passphrase, missing year row, database recopy. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
    /**
     * Application context shared by every intent and by the preference reads and writes in these
     * tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void home() {
        Robolectric.buildActivity(First_Activity.class).setup(); // sets the passphrase preference
        // Drains tasks posted to the main looper, so work the home screen queued is done before
        // the test body runs.
        ShadowLooper.idleMainLooper();
    }

    /** The question a Sports quiz page (the first 30) shows, "" for none. */
    private String quizQuestion() {
        // Describes the first Sports page: items 0 up to 30, with the page number passed as the
        // string "1".
        Intent i = new Intent(app, Quiz_Activity.class).putExtra(AppConstants.ACTION_FOR, AppConstants.SPORTS_ACTION)
                .putExtra("Page_Number", "1").putExtra(AppConstants.FROM, 0).putExtra(AppConstants.TO, 30);
        // The text of the question view, which the tests treat as "" when the page could not read
        // its data.
        return ((TextView) Screens.open(Quiz_Activity.class, i).findViewById(R.id.question)).getText().toString();
    }

    private SingleQuestion_Activity page(String action, String year, String path) {
        Intent i = new Intent(app, SingleQuestion_Activity.class).putExtra(AppConstants.ACTION_FOR, action)
                .putExtra(AppConstants.TITLE, "t").putExtra(AppConstants.SINGLE_FILE_PATH, path)
                .putExtra(AppConstants.FROM, 0).putExtra(AppConstants.TO, 30);
        // The year extra is added only when one is given, so one-liner pages are opened without
        // it.
        if (year != null) i.putExtra(AppConstants.YEAR, year); // as Chapter_List.CurrentAffairsIntent
        return Screens.open(SingleQuestion_Activity.class, i);
    }

    /** Rows a SingleQuestion_Activity page shows (0 when it has no adapter). */
    private int rows(String action, String year, String path) {
        RecyclerView rv = page(action, year, path).findViewById(R.id.recycler_view);
        // The adapter is checked for null because a page that fails to load may never set one.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private int oneLinerRows() {
        // One-liner Sports page: no year and an empty file path.
        return rows(AppConstants.SPORTS_ACTION, null, "");
    }

    @Test
    public void wrongPassphraseShowsNothing() {
        // Baseline with the passphrase the home screen stored: both screens have content.
        assertNotEquals("", quizQuestion());
        assertTrue(oneLinerRows() > 0);
        // Overwrites the stored passphrase, so every page opened after this reads the wrong value
        // and both screens come up empty.
        PreferenceConnector.writeString(app, "AKBEDYbcd", "WRONG-passphrase");
        assertEquals("", quizQuestion());
        assertEquals(0, oneLinerRows());
    }

    @Test
    public void monthOfYearWithoutRowIsEmpty() {
        // The same month gives rows for 2022 but none for 2020, because 2020 has no row in the
        // data.
        assertTrue(rows(AppConstants.CURRENT_AFFAIRS_ACTION, "2022", "2022/March") > 0);
        assertEquals(0, rows(AppConstants.CURRENT_AFFAIRS_ACTION, "2020", "2020/March"));
        // The answers toggle on the empty page does nothing.
        SingleQuestion_Activity empty = page(AppConstants.CURRENT_AFFAIRS_ACTION, "2020", "2020/March");
        // Clicking the answers toggle on a page with no rows must leave the activity open rather
        // than finishing it.
        shadowOf(empty).clickMenuItem(R.id.action_select_answer);
        assertFalse(empty.isFinishing());
    }

    @Test
    public void databaseRecopiedOnlyWhenStoredVersionDiffers() throws Exception {
        // Path of the working database copy in the app's database directory; its byte length is
        // compared with the bundled asset.
        File db = app.getDatabasePath("uselessdatadb.db");
        byte[] shipped;
        try (InputStream in = app.getAssets().open("uselessdatadb.db")) {
            shipped = in.readAllBytes();
        }
        assertNotEquals("", quizQuestion());
        assertEquals(shipped.length, db.length());
        // After the first open, the stored version is 50 and the file matches the asset size.
        assertEquals(50, PreferenceConnector.readInteger(app, "DATABASE_VERSION", 0));

        corrupt(db);
        // Damaged file plus stored version 1: the mismatch makes the next open copy the asset
        // again and store 50.
        PreferenceConnector.writeInteger(app, "DATABASE_VERSION", 1);
        assertNotEquals("", quizQuestion()); // recopied from assets
        assertEquals(shipped.length, db.length());
        assertEquals(50, PreferenceConnector.readInteger(app, "DATABASE_VERSION", 0));

        corrupt(db); // stored version is 50: the file is kept
        // Same damage with version 50 already stored: no copy is made, so the page shows nothing
        // while the damaged file remains.
        assertEquals("", quizQuestion());
        assertTrue(db.exists());
    }

    /**
     * Replaces the file with 4096 'x' bytes, which lack the SQLite header, so opening it as a
     * database fails.
     */
    private static void corrupt(File f) throws Exception {
        byte[] junk = new byte[4096];
        Arrays.fill(junk, (byte) 'x');
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(junk);
        }
    }
}
