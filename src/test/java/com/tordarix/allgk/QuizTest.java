/*
 * Robolectric tests of the Sports quiz. The first follows the path from the MainActivity_Quiz card
 * to an eight-chapter Chapter_List and then into Quiz_Activity. Others check that choices are kept
 * across Next and Prev, and test the result dialog with its Review, Retake and Quit buttons. The
 * remaining tests cover the score rules, the letter-to-number answer mapping, page ranges and
 * AppConstants.getTitle. The helpers read option state from the four radio buttons: which one is
 * checked and the drawable resource behind each background. Review marking is detected from those
 * backgrounds.
 */
package com.tordarix.allgk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordarix.allgk.Utility.AppConstants;
import com.tordarix.allgk.activity.Chapter_List;
import com.tordarix.allgk.activity.First_Activity;
import com.tordarix.allgk.activity.MainActivity_Quiz;
import com.tordarix.allgk.activity.Quiz_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
public class QuizTest {
    /**
     * Maps a 0-based option index to its radio button id; checked and rightOption both search this
     * array.
     */
    static final int[] OPT = {R.id.a0, R.id.a1, R.id.a2, R.id.a3};

    @Before
    public void setUp() {
        Chapter_List.mInterstitialAd = null;
        Robolectric.buildActivity(First_Activity.class).setup(); // stores the database passphrase
        ShadowLooper.idleMainLooper();
    }

    static Quiz_Activity quiz(int from, int to) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Quiz_Activity.class)
                .putExtra(AppConstants.ACTION_FOR, AppConstants.SPORTS_ACTION)
                .putExtra(AppConstants.FROM, from).putExtra(AppConstants.TO, to);
        return Screens.open(Quiz_Activity.class, i);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static int bg(Activity a, int id) {
        // The shadow reports which drawable resource built the background, so states compare as
        // R.drawable ids.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    static int checked(Activity a) {
        int id = ((RadioGroup) a.findViewById(R.id.answers)).getCheckedRadioButtonId();
        // Returns the 0-based index of the checked option, or -1 when none is checked, since
        // getCheckedRadioButtonId then gives -1.
        for (int k = 0; k < 4; k++) if (OPT[k] == id) return k;
        return -1;
    }

    /** Finish, then return the result dialog. */
    static Dialog finish(Activity a) {
        click(a, R.id.finish);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /** The option marked right by Review on the shown question (0-based). */
    static int rightOption(Activity a) {
        int right = -1;
        // In review mode the right answer has the right-selector background; -1 means no option is
        // marked.
        for (int k = 0; k < 4; k++) if (bg(a, OPT[k]) == R.drawable.rbtn_selector_right) right = k;
        return right;
    }

    @Test
    public void quizJob_homeToChapterListToFirstQuestion() {
        MainActivity_Quiz home = Robolectric.buildActivity(MainActivity_Quiz.class).setup().get();
        home.findViewById(R.id.Sports_card_view).performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(Chapter_List.class.getName(), toList.getComponent().getClassName());
        assertEquals(AppConstants.TYPE_QUIZ, toList.getStringExtra(AppConstants.TYPE));
        assertEquals("Sports", toList.getStringExtra(AppConstants.TITLE));

        Chapter_List list = Screens.open(Chapter_List.class, toList);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        assertEquals(8, rv.getAdapter().getItemCount());
        for (int p = 0; p < 8; p++) {
            TextView name = rv.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.ChapterName);
            assertEquals("Sports " + (p + 1), name.getText().toString());
        }
        Rows.tap(rv, 0);
        ShadowLooper.idleMainLooper();
        Intent toQuiz = shadowOf(list).getNextStartedActivity();
        assertEquals(Quiz_Activity.class.getName(), toQuiz.getComponent().getClassName());
        assertEquals(AppConstants.SPORTS_ACTION, toQuiz.getStringExtra(AppConstants.ACTION_FOR));
        assertEquals(0, toQuiz.getIntExtra(AppConstants.FROM, -1));
        assertEquals(30, toQuiz.getIntExtra(AppConstants.TO, -1));

        Quiz_Activity q = Screens.open(Quiz_Activity.class, toQuiz);
        assertFalse(text(q, R.id.question).isEmpty());
        for (int id : OPT) assertFalse(text(q, id).isEmpty());
        // Title is "Sports", five spaces, then "1/N" with N a positive number without a leading
        // zero.
        assertTrue(text(q, R.id.toolbar_title), text(q, R.id.toolbar_title).matches("Sports {5}1/[1-9]\\d*"));
    }

    @Test
    public void quizPlay_choicesKept_resultReviewRetakeQuit() {
        Quiz_Activity a = quiz(0, 30);
        // Total question count N, taken from after the last slash in the title.
        String n = text(a, R.id.toolbar_title).replaceAll(".*/", "");
        click(a, R.id.a1);
        click(a, R.id.Next);
        assertEquals("Sports     2/" + n, text(a, R.id.toolbar_title));
        // A newly opened question starts with nothing checked.
        assertEquals(-1, checked(a));
        click(a, R.id.a2);
        click(a, R.id.Next);                      // question 3 left blank
        click(a, R.id.Prev);
        assertEquals(2, checked(a));
        click(a, R.id.Prev);
        assertEquals(1, checked(a));
        // Going back restored both earlier choices, and Prev is disabled on the first question.
        assertFalse(a.findViewById(R.id.Prev).isEnabled());

        String score = ((TextView) finish(a).findViewById(R.id.Score)).getText().toString();
        ShadowDialog.getLatestDialog().findViewById(R.id.Review).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.signalview).getVisibility());
        int k = 0;
        // Review marks each question: a wrong choice gets the wrong background and options that
        // are neither chosen nor right get the review background. k counts the questions answered
        // right.
        for (int q = 0; q < 2; q++) {               // chosen: option 1 on question 1, option 2 on question 2
            int chosen = q + 1, right = rightOption(a);
            assertTrue(right >= 0);
            if (right == chosen) k++;
            else assertEquals(R.drawable.rbtn_selector_wrong, bg(a, OPT[chosen]));
            for (int o = 0; o < 4; o++)
                if (o != chosen && o != right) assertEquals(R.drawable.rbtn_selector_review, bg(a, OPT[o]));
            click(a, R.id.Next);
        }
        // The score counts only right answers; for example, right on question 1 and wrong on
        // question 2 gives "1 out of N".
        assertEquals(k + " out of " + n, score);

        finish(a).findViewById(R.id.Retake).performClick();
        ShadowLooper.idleMainLooper();
        // Retake returns to question 1, keeps the earlier choices, restores normal backgrounds and
        // hides the signal view.
        assertEquals("Sports     1/" + n, text(a, R.id.toolbar_title));
        assertEquals(1, checked(a));
        for (int id : OPT) assertEquals(R.drawable.rbtn_selector, bg(a, id));
        assertEquals(View.GONE, a.findViewById(R.id.signalview).getVisibility());
        click(a, R.id.Next);
        assertEquals(R.drawable.rbtn_selector, bg(a, R.id.a0));  // still normal mode after Retake
        assertEquals(2, checked(a));

        finish(a).findViewById(R.id.Quit).performClick();
        // Quit finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void scoreRules_rightWrongBlankUnopened() {
        Quiz_Activity probe = quiz(0, 30);
        String n = text(probe, R.id.toolbar_title).replaceAll(".*/", "");
        // A throwaway quiz used only to learn the first two keys through Review.
        Dialog d0 = finish(probe);                           // nothing chosen: every question scores 0
        assertEquals("0 out of " + n, ((TextView) d0.findViewById(R.id.Score)).getText().toString());
        d0.findViewById(R.id.Review).performClick();         // Review reveals each key
        ShadowLooper.idleMainLooper();
        int[] keys = new int[2];
        for (int q = 0; q < 2; q++) {
            keys[q] = rightOption(probe);
            assertTrue(keys[q] >= 0);
            click(probe, R.id.Next);
        }

        Quiz_Activity a = quiz(0, 30);
        click(a, OPT[keys[0]]);                              // right (0-based choice, 1-based key)
        click(a, R.id.Next);
        // (key + 2) % 4 differs from both the key and key + 1; for example, key 3 gives option 1.
        click(a, OPT[(keys[1] + 2) % 4]);                    // wrong, and not the option after the key
        click(a, R.id.Next);                                 // question 3: opened, unanswered
        // question 4 and later: never opened
        Dialog d = finish(a);
        // Only the right first answer scores; a wrong, blank or unopened question adds nothing.
        assertEquals("1 out of " + n, ((TextView) d.findViewById(R.id.Score)).getText().toString());
    }

    @Test
    public void correctAnswerNumber_lettersToNumbers() {
        // Built but not created: only the string mapping method is used, with no layout.
        Quiz_Activity a = Robolectric.buildActivity(Quiz_Activity.class).get();
        String[] in = {"A", "B", "C", "D", "a", "b", "c", "d", "E", "", "AB", "1"};
        // A to D in either case map to "1" to "4"; every other input, including "", two letters or
        // a digit, maps to "".
        String[] out = {"1", "2", "3", "4", "1", "2", "3", "4", "", "", "", ""};
        for (int i = 0; i < in.length; i++) assertEquals(in[i], out[i], a.getCorrectAnswerNumber(in[i]));
    }

    @Test
    public void pageRange_outsideDataShowsNothing_insideShowsToMinusFrom() {
        // A range past the data leaves the question and options blank and the title without a
        // counter.
        Quiz_Activity empty = quiz(30, 60);
        assertEquals("", text(empty, R.id.question));
        for (int id : OPT) assertEquals("", text(empty, id));
        assertEquals("Sports", text(empty, R.id.toolbar_title));

        Quiz_Activity full = quiz(0, 30);
        click(full, R.id.Next);
        String second = text(full, R.id.question);
        // Items 1 to 3 give 2 questions, starting with the full quiz's second; Next is disabled on
        // the last.
        Quiz_Activity part = quiz(1, 3);
        assertEquals("Sports     1/2", text(part, R.id.toolbar_title));
        assertEquals(second, text(part, R.id.question));
        click(part, R.id.Next);
        assertEquals("Sports     2/2", text(part, R.id.toolbar_title));
        assertFalse(part.findViewById(R.id.Next).isEnabled());
    }

    @Test
    public void getTitle_mapsActionsToTitles() {
        // A plain activity, set up only to supply string resources.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(a.getString(R.string.sports), AppConstants.getTitle(AppConstants.SPORTS_ACTION, a));
        // The literal "sports_action" must also map to Sports.
        assertEquals("Sports", AppConstants.getTitle("sports_action", a));
        assertEquals("Current Affairs", AppConstants.getTitle(AppConstants.CURRENT_AFFAIRS_ACTION, a));
        assertEquals("General Knowledge", AppConstants.getTitle(AppConstants.GK_ACTION, a));
        assertEquals(a.getString(R.string.law), AppConstants.getTitle(AppConstants.LAW_ACTION, a));
        // An unknown action gives an empty title.
        assertEquals("", AppConstants.getTitle("NO_SUCH_ACTION", a));
    }
}
