/*
 * Lists a chapter of question-and-answer rows with an optional bottom banner ad, using data stored
 * encrypted in a local SQLCipher database. onCreate reads the path, title, action, range and, for
 * current affairs, the year from the intent extras, then calls setdata synchronously. setdata
 * decrypts the stored JSON and picks the array for the action. It keeps either every item or those
 * in the FROM–TO range, inserts ad-slot rows, numbers the questions and binds
 * SingleQuestionAdapter_NativeRemoved to the RecyclerView. The menu toggle flips answer visibility
 * on every row of that same list and refreshes the adapter.
 */
package com.tordarix.allgk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordarix.allgk.R;
import com.tordarix.allgk.Utility.AppConstants;
import com.tordarix.allgk.Utility.CommonFunction;
import com.tordarix.allgk.adapter.SingleQuestionAdapter_NativeRemoved;
import com.tordarix.allgk.cryptography.AESEnDecryption;
import com.tordarix.allgk.db.SqlLiteDbHelper;
import com.tordarix.allgk.model.SingleQuestion_DTO;
import com.tordarix.allgk.model.SingleQuestion_DTO_New;
import com.tordarix.allgk.preference.PreferenceConnector;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleQuestion_Activity extends AppCompatActivity {
    private RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    private DatabaseReference mDatabase;
    /**
     * Raw list shared with the adapter; after setdata it holds only SingleQuestion_DTO_New rows,
     * both ad slots and numbered questions.
     */
    List questions;
    Activity activity;
    Dialog loadingDialog = null;
    private String TAG = "SingleQuestion_Activity";
    private String FilePath = "";
    SqlLiteDbHelper dbHelper;
    /**
     * Static handle passed to CommonFunction.InitializeSQLCipher in setdata before the helper is
     * recreated.
     */
    public static SQLiteDatabase database;
    private String title;
    Typeface typeface;
    Toolbar toolbar;
    String action = "", year = "";
    private AdView Bottom_Ad;
    /**
     * Half-open range of positions in the chapter array, kept only for actions other than current
     * affairs: FROM inclusive, TO exclusive.
     */
    private int FROM, TO;
    FrameLayout adContainer;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_singlequestion);
        activity = SingleQuestion_Activity.this;
        gson = new Gson();
        // This helper is opened here, and setdata then replaces it with a new helper that it opens
        // again.
        dbHelper = new SqlLiteDbHelper(SingleQuestion_Activity.this);
        dbHelper.openDataBase();
        adContainer = findViewById(R.id.bottomAddView_lout);
        toolbar = findViewById(R.id.toolbar);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/baskvl.ttf");
        CommonFunction.setFont(findViewById(R.id.singleroot),typeface);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The banner is created only when no VPN is detected; otherwise Bottom_Ad stays null,
        // which onDestroy checks.
        if (!CommonFunction.isVPNConnected(activity)) {
            LoadAdd();
        }
        mDatabase = FirebaseDatabase.getInstance().getReference();
        recyclerView = findViewById(R.id.recycler_view);
        // Created empty before setdata so it can be filled in place and then handed to the
        // adapter.
        questions = new ArrayList();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        Bundle bundle = getIntent().getExtras();
        FilePath = bundle.getString(AppConstants.SINGLE_FILE_PATH);
        title = bundle.getString(AppConstants.TITLE);
        // ACTION_FOR must be present, because equals is called on it directly; it selects both the
        // data source and the JSON array in setdata.
        action = bundle.getString(AppConstants.ACTION_FOR);
        FROM = bundle.getInt(AppConstants.FROM);
        TO = bundle.getInt(AppConstants.TO);
        // The year is read only for current affairs, where setdata uses it both to fetch the
        // chapter and as the key of the JSON object.
        if (action.equals(AppConstants.CURRENT_AFFAIRS_ACTION)) {
            year = bundle.getString(AppConstants.YEAR);
        }
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typeface);
        // Runs on the main thread inside onCreate, so the rows are ready when the screen first
        // draws; if it fails, no adapter is set.
        setdata();

    }

    @SuppressLint("MissingPermission")
    private void LoadAdd() {
        // Set before initialize and before any request, so the consent tag and content rating
        // apply to the banner requested below.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE)
                        .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA)
                        .build();
        MobileAds.setRequestConfiguration(configuration);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("ad initialize-", "onInitializationComplete");
            }
        });
        // The AdView is built in code and added to adContainer; loadBanner then sets its size
        // before calling loadAd, which needs a size already set.
        Bottom_Ad = new AdView(this);
        Bottom_Ad.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        adContainer.addView(Bottom_Ad);
        loadBanner();
    }

    private void loadBanner() {
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();
        AdSize adSize = new CommonFunction().getAdSize(activity);
        Bottom_Ad.setAdSize(adSize);
        Bottom_Ad.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_show_answer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.action_select_answer:
                // The checked state of the item is the only record of the toggle: checked means
                // answers shown, so a tap flips it and pushes the new state to every row.
                if (item.isChecked()) {
                    item.setChecked(false);
                    for (int i = 0; i < questions.size(); i++) {
                        // Ad-slot rows are SingleQuestion_DTO_New objects too, so they receive the
                        // flag as well; the type check only skips elements of other types.
                        if (questions.get(i) instanceof SingleQuestion_DTO_New) {
                            ((SingleQuestion_DTO_New) questions.get(i)).setAnswerVisible(false);
                        }
                    }

                } else {
                    item.setChecked(true);
                    for (int i = 0; i < questions.size(); i++) {
                        if (questions.get(i) instanceof SingleQuestion_DTO_New) {
                            ((SingleQuestion_DTO_New) questions.get(i)).setAnswerVisible(true);
                        }
                    }
                }
                // A page whose data failed to load has no adapter.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    private void setdata() {
        try {
            // The cipher setup runs before the helper is recreated and opened, so the helper opens
            // the database only after InitializeSQLCipher has run.
            String password = PreferenceConnector.readString(activity, "AKBEDYbcd", "");
            CommonFunction.InitializeSQLCipher(activity, database, password);
            dbHelper = new SqlLiteDbHelper(activity);
            dbHelper.openDataBase();
            String result = "";
            // IvKey must hold at least two entries; they are passed to the decryptor second entry
            // first, then the first entry.
            ArrayList<String> IvKey = dbHelper.Get_IvrKey(activity);
            // Current affairs read a per-year chapter record; every other action reads the shared
            // app data record.
            if (action.equalsIgnoreCase(AppConstants.CURRENT_AFFAIRS_ACTION)) {
                result = dbHelper.Get_ChapterDeatil(activity, year);
            } else
                result = dbHelper.Get_AppData(activity);
            result = AESEnDecryption.decryptStrAndFromBase64(IvKey.get(1), IvKey.get(0), result);
            // An empty decrypted result skips the whole build, leaving the list empty and no
            // adapter set.
            if (!result.equals("")) {
                JSONObject obj1 = new JSONObject(result);
                JSONArray childData = null;
                if (action.equalsIgnoreCase(AppConstants.CURRENT_AFFAIRS_ACTION)) {
                    // The array name is the last path segment: a FilePath of a/b/March selects the
                    // March array inside the year object.
                    String arr_name = FilePath.substring(FilePath.lastIndexOf("/")+1);
                    childData = obj1.getJSONObject(year).getJSONArray(arr_name);

                } else if (action.equalsIgnoreCase(AppConstants.SPORTS_ACTION)) {
                    // Each remaining action reads its own named array under the SingleChoice
                    // object; an action matching no branch leaves childData null, so no rows are
                    // built.
                    childData = obj1.getJSONObject("SingleChoice").getJSONArray("Sports");
                } else if (action.equalsIgnoreCase(AppConstants.COMPUTER_ACTION)) {
                    childData = obj1.getJSONObject("SingleChoice").getJSONArray("Computer");
                } else if (action.equalsIgnoreCase(AppConstants.ECONOMY_ACTION)) {
                    childData = obj1.getJSONObject("SingleChoice").getJSONArray("Economy");
                } else if (action.equalsIgnoreCase(AppConstants.FIRST_IN_INDIA_ACTION)) {
                    childData = obj1.getJSONObject("SingleChoice").getJSONArray("FirstInIndia");
                } else if (action.equalsIgnoreCase(AppConstants.FIRST_IN_WORLD_ACTION)) {
                    childData = obj1.getJSONObject("SingleChoice").getJSONArray("FirstInWorld");
                } else if (action.equalsIgnoreCase(AppConstants.GK_ACTION)) {
                    childData = obj1.getJSONObject("SingleChoice").getJSONArray("GK");
                } else if (action.equalsIgnoreCase(AppConstants.HISTORY_ACTION)) {
                    childData = obj1.getJSONObject("SingleChoice").getJSONArray("History");
                } else if (action.equalsIgnoreCase(AppConstants.IMP_DAYS_ACTION)) {
                    childData = obj1.getJSONObject("SingleChoice").getJSONArray("IMPDAYS");
                } else if (action.equalsIgnoreCase(AppConstants.IND_CONSTITUTION_ACTION)) {
                    childData = obj1.getJSONObject("SingleChoice").getJSONArray("IndianConstitution");
                } else if (action.equalsIgnoreCase(AppConstants.WOMEN_ACTION)) {
                    childData = obj1.getJSONObject("SingleChoice").getJSONArray("IndianWomen");
                } else if (action.equalsIgnoreCase(AppConstants.LONG_LARGE_ACTION)) {
                    childData = obj1.getJSONObject("SingleChoice").getJSONArray("LongestLargest");
                } else if (action.equalsIgnoreCase(AppConstants.MADHYAPRADESH_ACTION)) {
                    childData = obj1.getJSONObject("SingleChoice").getJSONArray("MP");
                } else if (action.equalsIgnoreCase(AppConstants.POPULATION_ACTION)) {
                    childData = obj1.getJSONObject("SingleChoice").getJSONArray("Population");
                } else if (action.equalsIgnoreCase(AppConstants.RJ_ACTION)) {
                    childData = obj1.getJSONObject("SingleChoice").getJSONArray("RJ");
                } else if (action.equalsIgnoreCase(AppConstants.SCIENCE_ACTION)) {
                    childData = obj1.getJSONObject("SingleChoice").getJSONArray("Science");
                } else if (action.equalsIgnoreCase(AppConstants.SCIENCEINVENTION_ACTION)) {
                    childData = obj1.getJSONObject("SingleChoice").getJSONArray("ScientificInventions");
                }
                // The array's JSON text is parsed by Gson into DTOs, whose question, answer and
                // answerVisible values are copied into new rows marked ITEM_VIEW.
                List<SingleQuestion_DTO> dtos = gson.fromJson(childData + "", new TypeToken<List<SingleQuestion_DTO>>() {
                }.getType());
                for (int i = 0; i < dtos.size(); i++) {
                    SingleQuestion_DTO singleQuestion_dto = dtos.get(i);
                    SingleQuestion_DTO_New singleQuestion_dto_new = new SingleQuestion_DTO_New();
                    singleQuestion_dto_new.setAnswer(singleQuestion_dto.getAnswer());
                    singleQuestion_dto_new.setAnswerVisible(singleQuestion_dto.isAnswerVisible());
                    singleQuestion_dto_new.setQuestion(singleQuestion_dto.getQuestion());
                    singleQuestion_dto_new.setViewType(SingleQuestionAdapter_NativeRemoved.ITEM_VIEW);
                    if (action.equalsIgnoreCase(AppConstants.CURRENT_AFFAIRS_ACTION)) {
                        questions.add(singleQuestion_dto_new);
                    } else {
                        // With FROM 20 and TO 40, indices 20 to 39 are kept, 20 questions; current
                        // affairs keep the whole array.
                        if (i >= FROM && i < TO)
                            questions.add(singleQuestion_dto_new);
                    }
                }

                // Insert an ad slot before every sixth question and number the questions
                List<SingleQuestion_DTO_New> final_questions = new ArrayList<>();
                // An ad slot (AD_VIEW) goes before rows 0, 6, 12…; 13 questions give slots
                // before questions 1, 7 and 13, so 16 rows. Numbering follows the position in the
                // filtered list, so a range starting at index 20 still starts at "1.".
                for (int i = 0; i < questions.size(); i++) {
                    if (i % 6 == 0 || i == 0) {
                        SingleQuestion_DTO_New singleQuestion_dto_new = new SingleQuestion_DTO_New();
                        singleQuestion_dto_new.setViewType(SingleQuestionAdapter_NativeRemoved.AD_VIEW);
                        final_questions.add(singleQuestion_dto_new);
                    }
                    SingleQuestion_DTO_New singleQuestion_dto_new = new SingleQuestion_DTO_New();
                    // The cast holds because the loop above adds only SingleQuestion_DTO_New
                    // objects to questions.
                    SingleQuestion_DTO_New single = (SingleQuestion_DTO_New) questions.get(i);
                    singleQuestion_dto_new.setAnswerVisible(single.isAnswerVisible());
                    singleQuestion_dto_new.setAnswer(single.getAnswer());
                    singleQuestion_dto_new.setQuestion((i + 1) + ". " + single.getQuestion());
                    singleQuestion_dto_new.setViewType(SingleQuestionAdapter_NativeRemoved.ITEM_VIEW);
                    final_questions.add(singleQuestion_dto_new);
                }

                // Refilled in place rather than replaced, so the list the menu handler iterates is
                // the same object the adapter holds.
                questions.clear();
                questions.addAll(final_questions);
                final_questions.clear();
                // The adapter exists only after a complete parse, which is why the menu handler
                // checks it for null.
                adapter = new SingleQuestionAdapter_NativeRemoved(activity, questions);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    protected void onDestroy() {
        // The banner exists only when LoadAdd ran (no VPN); it is released with the screen.
        if (Bottom_Ad != null) {
            Bottom_Ad.destroy();
        }
        super.onDestroy();
    }
}
