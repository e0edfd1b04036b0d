/*
 * Robolectric tests of the General Knowledge one-liner path: a MainActivity_Single card leads to
 * Chapter_List, then to SingleQuestion_Activity. They check the question list layout, with an ad
 * slot of view type 2 at every seventh position and question rows of type 1 numbered from each
 * page start. They also check the per-row and menu answer toggles and the empty result for a range
 * past the data. A very tall screen qualifier lets every row be laid out, so a view holder exists
 * for each adapter position the helpers read.
 */
package com.tordarix.allgk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.tordarix.allgk.Utility.AppConstants;
import com.tordarix.allgk.activity.Chapter_List;
import com.tordarix.allgk.activity.First_Activity;
import com.tordarix.allgk.activity.MainActivity_Single;
import com.tordarix.allgk.activity.SingleQuestion_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
public class OneLinerTest {

    @Before
    public void setUp() {
        // Resets a static field, so a value left by an earlier test does not carry into this one.
        Chapter_List.mInterstitialAd = null;
        Robolectric.buildActivity(First_Activity.class).setup(); // stores the database passphrase
        ShadowLooper.idleMainLooper();
    }

    /** The intent as Chapter_List builds it for a one-liner GK row. */
    static SingleQuestion_Activity gk(int from, int to) {
        // From and to select the slice of GK items the page shows; the path is empty and no year
        // is passed.
        return Screens.open(SingleQuestion_Activity.class, new Intent(RuntimeEnvironment.getApplication(), SingleQuestion_Activity.class)
                .putExtra(AppConstants.SINGLE_FILE_PATH, "").putExtra(AppConstants.TITLE, AppConstants.GK_TITLE)
                .putExtra(AppConstants.ACTION_FOR, AppConstants.GK_ACTION)
                .putExtra(AppConstants.FROM, from).putExtra(AppConstants.TO, to));
    }

    static View row(RecyclerView rv, int p) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so this relies on
        // the tall screen.
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    static String question(RecyclerView rv, int p) {
        return ((TextView) row(rv, p).findViewById(R.id.Question)).getText().toString();
    }

    /** Visibility of the answer on every question row. */
    static List<Integer> answers(RecyclerView rv) {
        List<Integer> v = new ArrayList<>();
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++)
            if (rv.getAdapter().getItemViewType(p) == 1) v.add(row(rv, p).findViewById(R.id.Answer).getVisibility());
        return v;
    }

    static List<Integer> all(int visibility, int n) {
        List<Integer> v = new ArrayList<>();
        for (int i = 0; i < n; i++) v.add(visibility);
        return v;
    }

    @Test
    public void oneLinerJob_homeToChapterListToQuestions() {
        MainActivity_Single home = Robolectric.buildActivity(MainActivity_Single.class).setup().get();
        home.findViewById(R.id.GK_card_view).performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        // The card opens a one-liner chapter list titled "General Knowledge".
        assertEquals(AppConstants.TYPE_ONELINER, toList.getStringExtra(AppConstants.TYPE));
        assertEquals("General Knowledge", toList.getStringExtra(AppConstants.TITLE));

        Chapter_List list = Screens.open(Chapter_List.class, toList);
        RecyclerView chapters = list.findViewById(R.id.recycler_view);
        assertEquals("General Knowledge 1", ((TextView) row(chapters, 0).findViewById(R.id.ChapterName)).getText().toString());
        // Tapping the first chapter must start the questions page for items 0 to 30.
        Rows.tap(chapters, 0);
        ShadowLooper.idleMainLooper();
        Intent toQuestions = shadowOf(list).getNextStartedActivity();
        assertEquals(SingleQuestion_Activity.class.getName(), toQuestions.getComponent().getClassName());
        assertEquals(AppConstants.GK_ACTION, toQuestions.getStringExtra(AppConstants.ACTION_FOR));
        assertEquals(0, toQuestions.getIntExtra(AppConstants.FROM, -1));
        assertEquals(30, toQuestions.getIntExtra(AppConstants.TO, -1));
        assertEquals("General Knowledge", toQuestions.getStringExtra(AppConstants.TITLE));

        RecyclerView rv = Screens.open(SingleQuestion_Activity.class, toQuestions).findViewById(R.id.recycler_view);
        int count = rv.getAdapter().getItemCount();
        // At least an ad slot and two questions, so positions 0 to 2 can be checked.
        assertTrue(count >= 3);
        assertEquals(2, rv.getAdapter().getItemViewType(0));
        assertTrue(((ViewGroup) row(rv, 0)).getChildAt(0) instanceof AdView);
        assertTrue(question(rv, 1).startsWith("1. "));
        assertTrue(question(rv, 2).startsWith("2. "));

        // one row's button toggles only its own answer
        int n = count - 1;
        assertEquals(all(View.VISIBLE, n), answers(rv));
        row(rv, 1).findViewById(R.id.show_hide_btn).performClick();
        ShadowLooper.idleMainLooper();
        List<Integer> oneHidden = all(View.VISIBLE, n);
        // Entry 0 of the answers list is the row at adapter position 1, the one whose button was
        // clicked.
        oneHidden.set(0, View.INVISIBLE);
        assertEquals(oneHidden, answers(rv));
        row(rv, 1).findViewById(R.id.show_hide_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(all(View.VISIBLE, n), answers(rv));
    }

    /** The menu item of the questions screen: first click hides every answer, second shows all. */
    @Test
    public void answersMenu_firstClickHidesAll_secondShowsAll() {
        SingleQuestion_Activity a = gk(0, 30);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        int n = rv.getAdapter().getItemCount() - 1;
        assertEquals(all(View.VISIBLE, n), answers(rv));
        // the toolbar's own item: clickMenuItem would pass a fresh, never-checked item each time
        Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.action_select_answer));
        // Fires the item held by the toolbar menu, so its checked state carries over between the
        // two clicks.
        menu.performIdentifierAction(R.id.action_select_answer, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(all(View.INVISIBLE, n), answers(rv));
        menu.performIdentifierAction(R.id.action_select_answer, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(all(View.VISIBLE, n), answers(rv));
    }

    @Test
    public void adSlots_beforeEverySixthQuestion_numberingFromPageStart() {
        RecyclerView rv = gk(0, 30).findViewById(R.id.recycler_view);
        int count = rv.getAdapter().getItemCount();
        int questions = 0;
        for (int p = 0; p < count; p++) {
            boolean slot = rv.getAdapter().getItemViewType(p) == 2;
            // Slots fall at positions 0, 7, 14 and so on, so each slot comes before a run of up to
            // six questions.
            assertEquals("position " + p, p % 7 == 0, slot);
            if (!slot) assertTrue(question(rv, p).startsWith(++questions + ". "));
        }
        // count equals questions plus questions/6 rounded up: 4 + (4+5)/6 = 4 + 1 = 5.
        assertEquals(questions + (questions + 5) / 6, count);   // shipped GK: 4 questions, 1 slot
        // Drops the three-character "2. " prefix, leaving the second question's own text.
        String second = question(rv, 2).substring(3);

        // A range starting at 1 drops the first item: one row fewer, a slot still first, and
        // numbering restarting at 1.
        RecyclerView fromOne = gk(1, 30).findViewById(R.id.recycler_view); // starts at item 2
        assertEquals(count - 1, fromOne.getAdapter().getItemCount());
        assertEquals(2, fromOne.getAdapter().getItemViewType(0));
        assertEquals("1. " + second, question(fromOne, 1));
    }

    @Test
    public void rangePastTheData_givesEmptyList() {
        RecyclerView rv = gk(30, 60).findViewById(R.id.recycler_view);
        // Whether or not an adapter was set, nothing may be listed or laid out.
        assertEquals(0, rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount()); // adapter may be set
        assertEquals(0, rv.getChildCount());
    }
}
