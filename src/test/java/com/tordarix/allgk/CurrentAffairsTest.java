/*
 * Robolectric tests that walk the current-affairs screens against a database stub read from a JSON
 * file. Helpers pick the next started intent for a class, read each row's text, tap a row, build
 * the expected month labels and check a question list. One test goes home, years, months, then a
 * month's questions. One checks the yearly cards on the quiz and one-liner screens and the list of
 * parts. One checks SingleQuestion paging, the answer toggle, finish, a missing path and a
 * cancelled read.
 */
package com.tordarix.allgk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.tordarix.allgk.Utility.AppConstants;
import com.tordarix.allgk.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileReader;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Current affairs: years, months, month questions, the cards, and the one-question pager. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp") // tall enough for all twelve month rows
public class CurrentAffairsTest {

    @Before
    public void noAd() {
        // Cleared so no interstitial holds back the taps these tests make.
        Chapter_List.mInterstitialAd = null;
    }

    /** The next intent that `from` started for class c (the home screen also asks for a permission). */
    static Intent started(Activity from, Class<?> c) {
        // Drains the queue until a match. Intents for other classes, such as the home screen's
        // permission request, are skipped and dropped.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        }
        throw new AssertionError(from.getClass().getSimpleName() + " did not start " + c.getSimpleName());
    }

    /** Text of view `id` in each adapter row (null where the row has none). */
    static List<String> rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // An activity whose list was never filled fails here with its own name instead of throwing
        // a NullPointerException.
        assertNotNull(a.getClass().getSimpleName() + " shows no list", rv.getAdapter());
        List<String> out = new ArrayList<>();
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            // findViewHolderForAdapterPosition is null for a row that was not laid out, which is
            // why the class config asks for a tall screen.
            TextView t = rv.findViewHolderForAdapterPosition(p).itemView.findViewById(id);
            out.add(t == null ? null : t.getText().toString());
        }
        return out;
    }

    /** A real tap (down, up) on the centre of row `position`, as RecyclerTouchListener needs. */
    static void tap(Activity a, int position) {
        Rows.tap(a.findViewById(R.id.recycler_view), position);
        // Lets the tap handling and any activity start it posts run before the caller checks them.
        ShadowLooper.idleMainLooper();
    }

    static List<String> months(String year) {
        List<String> out = new ArrayList<>();
        // getMonths returns thirteen entries, the last one empty, so copyOf keeps twelve; with
        // year "2022" the list runs from "January 2022" to "December 2022".
        for (String m : Arrays.copyOf(new DateFormatSymbols(Locale.ENGLISH).getMonths(), 12)) out.add(m + " " + year);
        return out;
    }

    /** Row 0 is the ad slot, then the questions numbered from "1. ". */
    static void assertQuestions(Activity a) {
        List<String> q = rows(a, R.id.Question);
        assertTrue("questions: " + q, q.size() >= 3);
        // Row 0 has no Question view, so rows() gives null for it.
        assertNull(q.get(0));
        // The pattern rejects the text "null" after the number, which is what a missing question
        // field would produce.
        assertTrue(q.get(1), q.get(1).matches("1\\. (?!null$).+"));
        assertTrue(q.get(2), q.get(2).matches("2\\. (?!null$).+"));
    }

    @Test
    public void homeToYearToMonthShowsQuestions() {
        First_Activity home = Screens.open(First_Activity.class, new Intent());
        // The home screen starts Year_List, which started() then finds.
        home.findViewById(R.id.CurrentAffairs_view).performClick();
        Year_List years = Screens.open(Year_List.class, started(home, Year_List.class));
        // The years run newest first, in the order Year_List adds them.
        assertEquals(Arrays.asList("2023 Current Affairs", "2022 Current Affairs", "2021 Current Affairs"),
                rows(years, R.id.ChapterName));

        // Row 1 is 2022, so the months that follow must be those of 2022.
        tap(years, 1);
        Intent i = started(years, Chapter_List.class);
        assertEquals(AppConstants.TYPE_CURRENTAFFAIRS, i.getStringExtra(AppConstants.TYPE));
        Chapter_List list = Screens.open(Chapter_List.class, i);
        assertEquals(months("2022"), rows(list, R.id.ChapterName));

        // Row 2 is March, so the file path must be "2022/March".
        tap(list, 2);
        i = started(list, SingleQuestion_Activity.class);
        assertEquals("2022/March", i.getStringExtra(AppConstants.SINGLE_FILE_PATH));
        assertEquals("2022", i.getStringExtra(AppConstants.YEAR));
        assertEquals(AppConstants.CURRENT_AFFAIRS_ACTION, i.getStringExtra(AppConstants.ACTION_FOR));
        assertQuestions(Screens.open(SingleQuestion_Activity.class, i));
    }

    @Test
    public void currentAffairsCardsListMonthsAndParts() {
        First_Activity home = Screens.open(First_Activity.class, new Intent());
        home.findViewById(R.id.Quiz_view).performClick();
        Activity quiz = Screens.open(MainActivity_Quiz.class, started(home, MainActivity_Quiz.class));
        // The same home activity starts both screens; started() picks each intent from its queue
        // by class.
        home.findViewById(R.id.OneLiner_view).performClick();
        Activity single = Screens.open(MainActivity_Single.class, started(home, MainActivity_Single.class));

        // Each entry holds the screen, the card view id and the year: 2016 and 2017 come from the
        // quiz screen, 2018 and 2019 from the one-liner screen.
        Object[][] cards = {{quiz, R.id.CurrentAffairs_card_view, "2016"}, {quiz, R.id.CurrentAffairs2017_card_view, "2017"},
                {single, R.id.CurrentAffairs2018_card_view, "2018"}, {single, R.id.CurrentAffairs2019_card_view, "2019"}};
        for (Object[] card : cards) {
            Activity from = (Activity) card[0];
            String year = (String) card[2];
            from.findViewById((Integer) card[1]).performClick();
            Intent i = started(from, Chapter_List.class);
            // Unlike the Year_List path, these cards start Chapter_List without a TYPE extra.
            assertFalse(year, i.hasExtra(AppConstants.TYPE));
            Chapter_List list = Screens.open(Chapter_List.class, i);
            assertEquals(months(year), rows(list, R.id.ChapterName));
            assertEquals(year + " Current Affairs", list.getSupportActionBar().getTitle().toString());
            // Row 2 is March of that card's year, and its questions must load.
            tap(list, 2);
            assertQuestions(Screens.open(SingleQuestion_Activity.class, started(list, SingleQuestion_Activity.class)));
        }

        single.findViewById(R.id.CurrentAffairs_card_view).performClick();
        // This card lists the parts of the one-liner current affairs rather than months.
        Chapter_List parts = Screens.open(Chapter_List.class, started(single, Chapter_List.class));
        assertEquals(Arrays.asList("Current Affairs 1", "Current Affairs 2", "Current Affairs 3"),
                rows(parts, R.id.ChapterName));
        tap(parts, 1);
        // Row 1 maps to the second part and opens SingleQuestion, not SingleQuestion_Activity.
        assertEquals("SingleChoice/CurrentAffairs/CA2",
                started(parts, SingleQuestion.class).getStringExtra(AppConstants.SINGLE_FILE_PATH));
    }

    static Intent path(String p) {
        // The intent carries only the tree path; SingleQuestion reads its questions from there.
        return new Intent(RuntimeEnvironment.getApplication(), SingleQuestion.class).putExtra(AppConstants.SINGLE_FILE_PATH, p);
    }

    @Test
    public void singleQuestionPagesAndShowsAnswers() throws Exception {
        JsonArray ca1;
        // Reads the same JSON the database stub serves, found through a system property with a
        // default path, so the expected texts come from the data itself.
        try (FileReader r = new FileReader(System.getProperty("firebase.database.file", "stubs/firebase-database.json"))) {
            ca1 = JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("SingleChoice")
                    .getAsJsonObject("CurrentAffairs").getAsJsonArray("CA1");
        }
        // last is the index of the last question; last > 0 guarantees at least two, so paging is
        // really exercised.
        int last = ca1.size() - 1;
        assertTrue(last > 0);
        SingleQuestion sq = Screens.open(SingleQuestion.class, path("SingleChoice/CurrentAffairs/CA1"));
        TextView question = sq.findViewById(R.id.question), answer = sq.findViewById(R.id.Answer);
        Button prev = sq.findViewById(R.id.Prev), next = sq.findViewById(R.id.Next);
        Button show = sq.findViewById(R.id.ShowAnswer), finish = sq.findViewById(R.id.finish);

        assertEquals(text(ca1, 0, "Question"), question.getText().toString());
        // Prev on the first question stays on it.
        prev.performClick();
        assertEquals(text(ca1, 0, "Question"), question.getText().toString());
        show.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("Hide", show.getText().toString());
        assertEquals(text(ca1, 0, "Answer"), answer.getText().toString());
        // k goes one past the end, and Math.min expects Next to stay on the last question rather
        // than overrun.
        for (int k = 1; k <= last + 1; k++) {
            next.performClick();
            assertEquals(text(ca1, Math.min(k, last), "Question"), question.getText().toString());
        }
        // The answer stays visible while paging and follows the current question.
        assertEquals(text(ca1, last, "Answer"), answer.getText().toString());
        show.performClick();
        assertEquals(View.GONE, answer.getVisibility());
        assertEquals("Show", show.getText().toString());
        finish.performClick();
        assertTrue(sq.isFinishing());

        // A path missing from the tree: nothing shown, the buttons do nothing.
        SingleQuestion none = Screens.open(SingleQuestion.class, path("SingleChoice/CurrentAffairs/CA9"));
        // An empty text shows that no question was loaded for the missing path.
        assertEquals("", ((TextView) none.findViewById(R.id.question)).getText().toString());
        none.findViewById(R.id.Next).performClick();
        none.findViewById(R.id.ShowAnswer).performClick();
        none.findViewById(R.id.finish).performClick();
        assertEquals(View.GONE, none.findViewById(R.id.Answer).getVisibility());
        assertEquals("Show", ((Button) none.findViewById(R.id.ShowAnswer)).getText().toString());
        // Finish does nothing when no questions were loaded, so the activity stays open.
        assertFalse(none.isFinishing());

        // A read that is cancelled (here the database file can't be read) closes the wait dialog.
        String file = System.getProperty("firebase.database.file");
        // Points the stub at a file that does not exist, so the read is cancelled.
        System.setProperty("firebase.database.file", "no-such-database.json");
        try {
            Screens.open(SingleQuestion.class, path("SingleChoice/CurrentAffairs/CA1"));
            // The cancel callback must dismiss the loading dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restores the earlier value, or clears it, so later tests read the right file.
            if (file == null) System.clearProperty("firebase.database.file");
            else System.setProperty("firebase.database.file", file);
        }
    }

    static String text(JsonArray a, int i, String key) {
        // Reads one string field of question i, such as "Question" or "Answer".
        return a.get(i).getAsJsonObject().get(key).getAsString();
    }
}
