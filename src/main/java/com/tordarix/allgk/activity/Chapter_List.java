/*
 * Shows a list of numbered chapters, quiz pages or current-affairs months, chosen from the TYPE,
 * TITLE and year extras of the launching intent, and opens the matching question screen when a row
 * is tapped. onCreate sets up the layout, the banners and the first interstitial request. InitView
 * then attaches ChapterList_Adapter and the touch listener, reads the extras and calls
 * prepareChapterData to fill serviceList. A tap travels from RecyclerTouchListener to the
 * ClickListener built in InitView, which checks the network, picks a route and an action from the
 * title and the row, and passes them to ShowAd. ShowAd may first show the shared static
 * interstitial, then calls QuizIntent, SingleActivity_Intent or CurrentAffairsIntent, which turn
 * the row position into extras for the next screen.
 */
package com.tordarix.allgk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.tordarix.allgk.R;
import com.tordarix.allgk.Utility.AppConstants;
import com.tordarix.allgk.Utility.CommonFunction;
import com.tordarix.allgk.adapter.ChapterList_Adapter;
import com.tordarix.allgk.model.Chapter_DTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Each launch builds its own list; all list content is decided by the launching intent's extras,
 * read once in InitView.
 */
public class Chapter_List extends AppCompatActivity {
    /**
     * Log tag used by the interstitial load callbacks; the show callbacks in ShowAd log under the
     * literal "TAG" instead.
     */
    private static String TAG = "Chapter_List";
    RecyclerView recyclerView;
    Toolbar toolbar;
    /**
     * Built over serviceList in InitView; prepareChapterData adds the rows afterwards and then
     * calls notifyDataSetChanged on it.
     */
    private ChapterList_Adapter mAdapter;
    /**
     * Rows of this screen, where an index equals the position that onClick receives. It is created
     * in onCreate, and only prepareChapterData adds to it.
     */
    private List<Chapter_DTO> serviceList;
    /**
     * Current-affairs year from the CURRENT_AFFAIRS_QUIZ_YEAR extra, or "" when that extra is
     * absent. It selects the label set in prepareChapterData and supplies the path prefix and
     * title suffix in CurrentAffairsIntent.
     */
    String year = "";
    /**
     * Static, so the loaded ad is shared by every instance of this screen. It is set in onAdLoaded
     * and cleared when the ad is shown, fails to show or fails to load. A null value means the next
     * eligible tap navigates without an ad.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * Indexed by row position in CurrentAffairsIntent for the TITLE and MONTH extras.
     * prepareChapterData also uses it to build labels for years that have no label array of their
     * own.
     */
    String[] monthNames = {
            "January",
            "February",
            "March",
            "April",
            "May",
            "June",
            "July",
            "August",
            "September",
            "October",
            "November",
            "December"
    };
    /**
     * The same object as this, set in onCreate before its first use. It serves as the context for
     * the adapter, the intents, the ad loads and the network and VPN checks.
     */
    private Activity mcontext;
    /**
     * Both banners are created only in LoadAdd, so they stay null when a VPN was detected at
     * start. They are always set together, which is why onDestroy tests only Top_Ad.
     */
    private AdView Top_Ad,Bottom_Ad;
    /**
     * Loaded once in onCreate from the app assets, applied to the root layout, and set again on
     * the toolbar title view in InitView.
     */
    Typeface typeface;
    FrameLayout topAdLayout,bottomAdLayout;
    /**
     * List kind from the TYPE extra, compared ignoring case against the one-liner, quiz and
     * current-affairs constants in prepareChapterData.
     */
    private String Type = "";
    /**
     * TITLE extra. It picks the row set in prepareChapterData and the action in onClick; onClick
     * compares it ignoring case, while prepareChapterData compares with exact case.
     */
    private String title;
    /**
     * Kept as a field after InitView because prepareChapterData later reads SINGLE_FILE_PATH and
     * NUMBER_OF_ITEM from it.
     */
    Bundle extras;

    /**
     * Path segment per month: CurrentAffairsIntent joins year, "/" and monthFiles[position]. Its
     * length also bounds the 2021 label loop.
     */
    String[] monthFiles = {
            "January",
            "February",
            "March",
            "April",
            "May",
            "June",
            "July",
            "August",
            "September",
            "October",
            "November",
            "December"
    };

    /**
     * Labels for the 2021 rows in calendar order, shown exactly as written.
     */
    String[] labels2021 = {
            "January 2021",
            "February 2021",
            "March 2021",
            "April 2021",
            "May 2021",
            "June 2021",
            "July 2021",
            "August 2021",
            "September 2021",
            "October 2021",
            "November 2021",
            "December 2021"
    };

    /**
     * Only its length is read, which bounds the 2022 loop to twelve rows.
     */
    String[] monthNames2022 = {
            "January",
            "February",
            "March",
            "April",
            "May",
            "June",
            "July",
            "August",
            "September",
            "October",
            "November",
            "December"
    };
    /**
     * Labels for the 2022 rows, read with the bounds of monthNames2022, so both arrays need the
     * same length.
     */
    String[] labels2022 = {
            "January 2022",
            "February 2022",
            "March 2022",
            "April 2022",
            "May 2022",
            "June 2022",
            "July 2022",
            "August 2022",
            "September 2022",
            "October 2022",
            "November 2022",
            "December 2022"
    };


    /**
     * Only its length is read; with eleven entries the 2023 list has eleven rows, January to
     * November.
     */
    String[] monthNames2023 = {
            "January",
            "February",
            "March",
            "April",
            "May",
            "June",
            "July",
            "August",
            "September",
            "October",
            "November"
    };
    /**
     * Read with the bounds of monthNames2023, so it needs at least as many entries as that array.
     */
    String[] labels2023 = {
            "January 2023",
            "February 2023",
            "March 2023",
            "April 2023",
            "May 2023",
            "June 2023",
            "July 2023",
            "August 2023",
            "September 2023",
            "October 2023",
            "November 2023"
    };


    /**
     * Counts calls to ShowAd on this screen instance. It is an instance field, so a newly created
     * screen starts again from 0, while the interstitial itself is static and shared.
     */
    int adCounter = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    protected void onDestroy() {
        // The banners exist only when LoadAdd ran (no VPN); they are released with the screen.
        if (Top_Ad != null) {
            Top_Ad.destroy();
            Bottom_Ad.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this list is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.chapter_list);
        mcontext = Chapter_List.this;
        typeface = Typeface.createFromAsset(getAssets(), "fonts/baskvl.ttf");
        CommonFunction.setFont(findViewById(R.id.chapter_root), typeface);
        recyclerView = findViewById(R.id.recycler_view);
        topAdLayout = findViewById(R.id.topAddView_lout);
        bottomAdLayout = findViewById(R.id.bottomAddView_lout);
        toolbar = findViewById(R.id.toolbar);
        // InitView also uses toolbar and the action bar without a check, so the layout is expected
        // to contain R.id.toolbar.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Banners are created and loaded only when no VPN is detected; requestNewInterstitial
        // repeats the same check itself.
        if(!CommonFunction.isVPNConnected(mcontext)) {
            LoadAdd();
        }
        // The interstitial load starts after LoadAdd has set the request configuration, so it
        // carries the same tags, and still early enough that an ad may be ready by the first tap.
        requestNewInterstitial();


        // The list is created before InitView because the adapter keeps this list and is refreshed
        // after prepareChapterData fills it.
        serviceList = new ArrayList<>();
        InitView();
    }

    /**
     * Wires the adapter and tap handling to the RecyclerView, then reads the extras and fills the
     * list. Taps index serviceList only through positions of rows that the adapter has laid out,
     * so registering the listener before the data exists is harmless.
     */
    private void InitView() {
        mAdapter = new ChapterList_Adapter(mcontext, serviceList);
        // Tells RecyclerView that adapter changes do not alter its own size, so a data refresh
        // need not re-measure the list view itself.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mcontext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);

        // Taps reach onClick through RecyclerTouchListener with the touched child's position. Long
        // presses reach onLongClick, which does nothing.
        recyclerView.addOnItemTouchListener(new Chapter_List.RecyclerTouchListener(mcontext, recyclerView, new Chapter_List.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Without a network no screen opens, no ad is shown and adCounter does not move;
                // only the network alert appears.
                if (CommonFunction.isNetworkAvailable(mcontext)) {
                    // position indexes serviceList directly, which relies on rows and adapter
                    // positions matching one to one.
                    Chapter_DTO dto = serviceList.get(position);

                    // The title is compared ignoring case. If it matches none of the branches, the
                    // tap does nothing and adCounter stays as it is. Current-affairs month rows
                    // pass null as dto and part rows pass their dto; both use the type
                    // "CurrentAffairs", which ShowAd sends to CurrentAffairsIntent, and that
                    // method checks the row's flag again.
                    if(title.equalsIgnoreCase(AppConstants.CURRENT_AFFAIRS_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("CurrentAffairs",null,AppConstants.CURRENT_AFFAIRS_ACTION,position);
                        } else {
                            ShowAd("CurrentAffairs",dto,AppConstants.CURRENT_AFFAIRS_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.SPORTS_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null,AppConstants.SPORTS_ACTION,position);
                        } else {
                            ShowAd("Single",dto,AppConstants.SPORTS_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.GK_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null,AppConstants.GK_ACTION,position);
                        } else {
                            ShowAd("Single",dto, AppConstants.GK_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.HISTORY_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null, AppConstants.HISTORY_ACTION,position);
                        } else {
                            ShowAd("Single",dto, AppConstants.HISTORY_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.MADHYAPRADESH_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null, AppConstants.MADHYAPRADESH_ACTION,position);
                        } else {
                            ShowAd("Single",dto,  AppConstants.MADHYAPRADESH_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.MADHYAPRADESH_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null, AppConstants.MADHYAPRADESH_ACTION,position);
                        } else {
                            ShowAd("Single",dto,  AppConstants.MADHYAPRADESH_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.FIRST_IN_WORLD_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null,  AppConstants.FIRST_IN_WORLD_ACTION,position);
                        } else {
                            ShowAd("Single",dto,  AppConstants.FIRST_IN_WORLD_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.RJ_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null,  AppConstants.RJ_ACTION,position);
                        } else {
                            ShowAd("Single",dto,  AppConstants.RJ_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.FIRST_IN_INDIA_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null,  AppConstants.FIRST_IN_INDIA_ACTION,position);
                        } else {
                            ShowAd("Single",dto,  AppConstants.FIRST_IN_INDIA_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.POPULATION_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null, AppConstants.POPULATION_ACTION,position);
                        } else {
                            ShowAd("Single",dto, AppConstants.POPULATION_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.SCIENCEINVENTION_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null, AppConstants.SCIENCEINVENTION_ACTION,position);
                        } else {
                            ShowAd("Single",dto, AppConstants.SCIENCEINVENTION_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.IND_CONSTITUTION_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null, AppConstants.IND_CONSTITUTION_ACTION,position);
                        } else {
                            ShowAd("Single",dto, AppConstants.IND_CONSTITUTION_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.IMP_DAYS_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null, AppConstants.IMP_DAYS_ACTION,position);
                        } else {
                            ShowAd("Single",dto, AppConstants.IMP_DAYS_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.COMPUTER_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null, AppConstants.COMPUTER_ACTION,position);
                        } else {
                            ShowAd("Single",dto, AppConstants.COMPUTER_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.BANK_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null, AppConstants.BANK_ACTION,position);
                        } else {
                            ShowAd("Single",dto, AppConstants.BANK_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.SCIENCE_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null, AppConstants.SCIENCE_ACTION,position);
                        } else {
                            ShowAd("Single",dto, AppConstants.SCIENCE_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.WOMEN_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null, AppConstants.WOMEN_ACTION,position);
                        } else {
                            ShowAd("Single",dto, AppConstants.WOMEN_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.ECONOMY_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null, AppConstants.ECONOMY_ACTION,position);
                        } else {
                            ShowAd("Single",dto, AppConstants.ECONOMY_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.MODERN_INDIA_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null, AppConstants.MODERN_INDIA_ACTION,position);
                        } else {
                            ShowAd("Single",dto, AppConstants.MODERN_INDIA_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.AGRICULTURE_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null, AppConstants.AGRICULTURE_ACTION,position);
                        } else {
                            ShowAd("Single",dto, AppConstants.AGRICULTURE_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.LONG_LARGE_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null, AppConstants.LONG_LARGE_ACTION,position);
                        } else {
                            ShowAd("Single",dto, AppConstants.LONG_LARGE_ACTION,position);
                        }
                    } else if(title.equalsIgnoreCase(AppConstants.LAW_TITLE)) {
                        if (!dto.isSingleAnswer()) {
                            ShowAd("Quiz",null, AppConstants.LAW_ACTION,position);
                        } else {
                            ShowAd("Single",dto, AppConstants.LAW_ACTION,position);
                        }
                    }
                } else {
                    CommonFunction.networkAlert(mcontext);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // The launching intent must carry a TITLE extra. An intent without TYPE (the
        // current-affairs cards, which send ACTION_FOR instead) takes the current-affairs list.
        // Both are read before prepareChapterData, which depends on them and on year.
        extras = getIntent().getExtras();
        Type = extras.getString(AppConstants.TYPE, AppConstants.TYPE_CURRENTAFFAIRS);
        title = extras.getString(AppConstants.TITLE);
        // prepareChapterData may replace this action bar title with a year-specific one for
        // current affairs, while the toolbar_title view keeps the intent's title.
        getSupportActionBar().setTitle(title);
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(title);
        tvTitle.setTypeface(typeface);
        // Bundle.getString returns null for a missing key rather than throwing, and the null check
        // below turns that into "".
        try {
            year = extras.getString(AppConstants.CURRENT_AFFAIRS_QUIZ_YEAR);
            // If the year extra is missing, year becomes "". The current-affairs list is then
            // built from SINGLE_FILE_PATH, or stays empty without it.
            if(year == null) {
                year = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs last, once Type, title, year and extras are all set.
        prepareChapterData();
    }
    /**
     * Called only when no VPN is detected. It sets the global request configuration before any ad
     * request, starts SDK initialization, creates both banners with the same unit id, adds them to
     * their frames and hands off to loadBanner.
     */
    private void LoadAdd() {
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE)
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        // The completion callback only logs; the banner loads below do not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("ad initialize-","onInitializationComplete");
            }
        });

        // Each AdView receives its unit id here, and loadBanner gives it a size before loading;
        // both must be set before loadAd.
        Top_Ad = new AdView(this);
        Top_Ad.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));

        Bottom_Ad = new AdView(this);
        Bottom_Ad.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));

        // Adding the views to their frames is what puts the banners on screen. When LoadAdd does
        // not run, both frames stay empty.
        topAdLayout.addView(Top_Ad);
        bottomAdLayout.addView(Bottom_Ad);

        loadBanner();
    }

    /**
     * Opens Quiz_Activity for page p + 1 of 30 questions, with FROM p*30 and TO (p+1)*30. For
     * example, p 3 gives Page_Number "4", FROM 90 and TO 120. Page_Number travels as a String,
     * FROM and TO as ints.
     */
    private void QuizIntent(String action,int p) {
        Intent i = new Intent(mcontext, Quiz_Activity.class);
        i.putExtra(AppConstants.ACTION_FOR, action);
        i.putExtra("Page_Number",""+(p + 1));
        i.putExtra(AppConstants.FROM,(p)*30);
        i.putExtra(AppConstants.TO,(p+1)*30);
        startActivity(i);
        // Applied right after startActivity so it affects this transition.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * A single-answer row (a part listed from SINGLE_FILE_PATH) opens SingleQuestion with the
     * row's own path. For month rows, the position indexes monthFiles and monthNames directly.
     * This means those rows must stay in calendar order starting at January. For example,
     * position 2 with year "2022" gives the path "2022/March" and the title "March 2022".
     */
    private void CurrentAffairsIntent(int position,String action) {
        if (serviceList.get(position).isSingleAnswer()) {
            Intent i = new Intent(mcontext, SingleQuestion.class);
            i.putExtra(AppConstants.SINGLE_FILE_PATH, serviceList.get(position).getSingleFilePath());
            startActivity(i);
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            // The return keeps the month path below from running for part rows, whose positions
            // can go beyond the twelve month entries.
            return;
        }
        // Month rows open SingleQuestion_Activity, a different class from the SingleQuestion used
        // for part rows above.
        Intent i = new Intent(mcontext, SingleQuestion_Activity.class);
        i.putExtra(AppConstants.SINGLE_FILE_PATH, year+"/"+monthFiles[position]);
        i.putExtra(AppConstants.TITLE, monthNames[position] + " " + year);
        // YEAR and MONTH are sent as separate extras, in addition to being embedded in the path
        // and the title.
        i.putExtra(AppConstants.YEAR, year);
        i.putExtra(AppConstants.MONTH, monthNames[position]);
        i.putExtra(AppConstants.ACTION_FOR, action);
        startActivity(i);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Uses the same 30-per-page range as QuizIntent, so position 0 gives FROM 0 and TO 30. The
     * title passed on is this screen's title, not the row label. The file path comes from the
     * row's DTO, and every one-liner row leaves it as "".
     */
    private void SingleActivity_Intent(Chapter_DTO dto,String action,int p) {
        Intent i = new Intent(mcontext, SingleQuestion_Activity.class);
        i.putExtra(AppConstants.SINGLE_FILE_PATH, dto.getSingleFilePath());
        i.putExtra(AppConstants.TITLE, title);
        i.putExtra(AppConstants.ACTION_FOR, action);
        // For example, p 4 gives FROM 120 and TO 150, the same range QuizIntent would send for
        // that row.
        i.putExtra(AppConstants.FROM,(p)*30);
        i.putExtra(AppConstants.TO,(p+1)*30);
        startActivity(i);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }


    /**
     * Builds a separate request per banner, gives both banners one size and starts their loads. It
     * requires LoadAdd to have created Top_Ad and Bottom_Ad first.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adTopRequest = new AdRequest.Builder().build();
        AdRequest adBottomRequest = new AdRequest.Builder().build();

        CommonFunction commonFunction = new CommonFunction();
        // The size is computed once and shared, so both banners always match.
        AdSize adSize = commonFunction.getAdSize(mcontext);
        Top_Ad.setAdSize(adSize);
        Bottom_Ad.setAdSize(adSize);
        // Start loading the ad in the background.
        Top_Ad.loadAd(adTopRequest);
        Bottom_Ad.loadAd(adBottomRequest);
    }

    /**
     * Fills serviceList from Type and title, then refreshes the adapter. One-liner rows are
     * created with isSingleAnswer true, so a tap sends them through the "Single" route. Quiz and
     * current-affairs month rows are created with false. Current-affairs parts listed from
     * SINGLE_FILE_PATH are created with true and their own path, which CurrentAffairsIntent
     * opens in SingleQuestion. Row labels are 1-based, as in "title 1". If no branch matches the
     * title or year, the list stays empty.
     */
    private void prepareChapterData() {
        // Row counts are fixed per title. For example, the seven sports one-liner rows are
        // labelled "title 1" to "title 7", and the last one, position 6, opens FROM 180 and TO 210
        // through SingleActivity_Intent.
        if (Type.equalsIgnoreCase(AppConstants.TYPE_ONELINER)) {
            if (title.equals(AppConstants.SPORTS_TITLE)) {
                for (int i = 0; i < 7; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), true,""));
                }
            } else if (title.equals(AppConstants.LONG_LARGE_TITLE)) {
                for (int i = 0; i < 5; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), true,""));
                }
            } else if (title.equals(AppConstants.GK_TITLE)) {
                for (int i = 0; i < 2; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), true,""));
                }
            }else if (title.equals(AppConstants.HISTORY_TITLE)) { 
                for (int i = 0; i < 4; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), true,""));
                }
            }else if (title.equals(AppConstants.MADHYAPRADESH_TITLE)) {
                for (int i = 0; i < 4; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), true,""));
                }
            }else if (title.equals(AppConstants.FIRST_IN_WORLD_TITLE)) {
                for (int i = 0; i < 5; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), true,""));
                }
            }else if (title.equals(AppConstants.RJ_TITLE)) {
                for (int i = 0; i < 1; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), true,""));
                }
            }else if (title.equals(AppConstants.FIRST_IN_INDIA_TITLE)) {
                for (int i = 0; i < 7; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), true,""));
                }
            }else if (title.equals(AppConstants.POPULATION_TITLE)) {
                for (int i = 0; i < 3; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), true,""));
                }
            }else if (title.equals(AppConstants.SCIENCEINVENTION_TITLE)) {
                for (int i = 0; i < 9; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), true,""));
                }
            }else if (title.equals(AppConstants.IND_CONSTITUTION_TITLE)) {
                for (int i = 0; i < 6; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), true,""));
                }
            }else if (title.equals(AppConstants.IMP_DAYS_TITLE)) {
                for (int i = 0; i < 5; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), true,""));
                }
            }else if (title.equals(AppConstants.COMPUTER_TITLE)) {
                for (int i = 0; i < 4; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), true,""));
                }
            }else if (title.equals(AppConstants.SCIENCE_TITLE)) {
                for (int i = 0; i < 4; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), true,""));
                }
            }else if (title.equals(AppConstants.WOMEN_TITLE)) {
                for (int i = 0; i < 7; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), true,""));
                }
            }else if (title.equals(AppConstants.ECONOMY_TITLE)) {
                for (int i = 0; i < 4; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), true,""));
                }
            }

        } else if (Type.equalsIgnoreCase(AppConstants.TYPE_QUIZ)) {
            if (title.equals(AppConstants.SPORTS_TITLE)) {
                for (int i = 0; i < 8; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), false,""));
                }
            } else if (title.equals(AppConstants.GK_TITLE)) {
                for (int i = 0; i < 11; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), false,""));
                }
            } else if (title.equals(AppConstants.HISTORY_TITLE)) {
                for (int i = 0; i < 3; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), false,""));
                }
            } else if (title.equals(AppConstants.MADHYAPRADESH_TITLE)) {
                for (int i = 0; i < 4; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), false,""));
                }
            } else if (title.equals(AppConstants.LAW_TITLE)) {
                for (int i = 0; i < 5; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), false,""));
                }
            }else if (title.equals(AppConstants.RJ_TITLE)) {
                for (int i = 0; i < 3; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), false,""));
                }
            }else if (title.equals(AppConstants.IND_CONSTITUTION_TITLE)) {
                for (int i = 0; i < 4; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), false,""));
                }
            }else if (title.equals(AppConstants.COMPUTER_TITLE)) {
                for (int i = 0; i < 2; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), false,""));
                }
            }else if (title.equals(AppConstants.BANK_TITLE)) {
                for (int i = 0; i < 7; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), false,""));
                }
            }else if (title.equals(AppConstants.SCIENCE_TITLE)) {
                for (int i = 0; i < 5; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), false,""));
                }
            }else if (title.equals(AppConstants.ECONOMY_TITLE)) {
                for (int i = 0; i < 4; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), false,""));
                }
            }else if (title.equals(AppConstants.MODERN_INDIA_TITLE)) {
                for (int i = 0; i < 4; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), false,""));
                }
            }else if (title.equals(AppConstants.AGRICULTURE_TITLE)) {
                for (int i = 0; i < 7; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), false,""));
                }
            }else if (title.equals(AppConstants.POPULATION_TITLE)) {
                for (int i = 0; i < 2; i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), false,""));
                }
            }
        } else if (Type.equalsIgnoreCase(AppConstants.TYPE_CURRENTAFFAIRS)) {
            // The loop is bounded by monthFiles.length while reading labels2021, so those two
            // arrays must keep the same length.
            if (year.equals(AppConstants.CURRENT_AFFAIRS_QUIZ_2021)) {
                for (int i = 0; i < monthFiles.length; i++) {
                    serviceList.add(new Chapter_DTO(labels2021[i], false, ""));
                }
                // Replaces the action bar title with the year followed by the
                // current_affairs_title string resource.
                getSupportActionBar().setTitle(AppConstants.CURRENT_AFFAIRS_QUIZ_2021+ " " + getResources().getString(R.string.current_affairs_title));
            } else if (year.equals(AppConstants.CURRENT_AFFAIRS_QUIZ_2022)) {
                for (int i = 0; i < monthNames2022.length; i++) {
                    serviceList.add(new Chapter_DTO(labels2022[i], false, ""));
                }
                getSupportActionBar().setTitle(AppConstants.CURRENT_AFFAIRS_QUIZ_2022+ " " + getResources().getString(R.string.current_affairs_title));
            } else if (year.equals(AppConstants.CURRENT_AFFAIRS_QUIZ_2023)) {
                for (int i = 0; i < monthNames2023.length; i++) {
                    serviceList.add(new Chapter_DTO(labels2023[i], false, ""));
                }
                getSupportActionBar().setTitle(AppConstants.CURRENT_AFFAIRS_QUIZ_2023+ " " + getResources().getString(R.string.current_affairs_title));
            } else if (!year.equals("")) {
                // Any other year (2016 to 2019) has no label array: its twelve months are listed
                // as "March 2018" and so on.
                for (int i = 0; i < monthNames.length; i++) {
                    serviceList.add(new Chapter_DTO(monthNames[i] + " " + year, false, ""));
                }
                getSupportActionBar().setTitle(year + " " + getResources().getString(R.string.current_affairs_title));
            } else if (extras.getString(AppConstants.SINGLE_FILE_PATH) != null) {
                // Without a year, NUMBER_OF_ITEM parts are listed, part n reading the path
                // SINGLE_FILE_PATH followed by n.
                String singleFilePath = extras.getString(AppConstants.SINGLE_FILE_PATH);
                // getInt returns 0 when NUMBER_OF_ITEM is absent, which gives no rows. Each row is
                // labelled from title, not from the year, so the labels run "title 1", "title 2"
                // and so on.
                for (int i = 0; i < extras.getInt(AppConstants.NUMBER_OF_ITEM); i++) {
                    serviceList.add(new Chapter_DTO(title + " " + (i + 1), true, singleFilePath + (i + 1)));
                }
            }
        }

        // One full refresh after all the rows are added; the adapter is not told about individual
        // insertions.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Starts an asynchronous interstitial load unless a VPN is detected. A loaded ad replaces
     * whatever the static field holds, and a failed load clears it. It is called from onCreate,
     * after a dismissed or failed show, and on eligible taps when no ad is ready.
     */
    private void requestNewInterstitial() {
        if(!CommonFunction.isVPNConnected(mcontext)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The callback only writes the static field and logs, so it does not touch this
            // screen's views even if it arrives late.
            InterstitialAd.load(this, getResources().getString(R.string.FullSizeBannerID), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            Log.i(TAG, "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.i(TAG, loadAdError.getMessage());
                            mInterstitialAd = null;
                        }
                    });
        }
    }

    /**
     * Decides whether a tap shows an interstitial first, then opens a screen chosen by type:
     * "Single" (exact case) goes to SingleActivity_Intent, "Quiz" (any case) to QuizIntent, and
     * anything else to CurrentAffairsIntent. When an ad is shown, navigation waits for its
     * dismissal or show failure; otherwise it happens at once. For example, counts 0, 3 and 6 are
     * eligible, while 1, 2, 4 and 5 navigate directly.
     */
    public void ShowAd(final String type, final Chapter_DTO dto, final String action, int position) {
        // An interstitial is attempted on every third click, starting with the first.
        if(adCounter%3 == 0||adCounter == 0) {

            if (mInterstitialAd != null) {
                mInterstitialAd.show(Chapter_List.this);
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        requestNewInterstitial();
                        Log.d("TAG", "The ad was dismissed.");
                        if (type.equals("Single")) {
                            SingleActivity_Intent(dto, action, position);
                        } else if (type.equalsIgnoreCase("Quiz")) {
                            QuizIntent(action, position);
                        }else{
                            CurrentAffairsIntent(position,action);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show. The ad is dropped and
                        // another requested, as after a dismissed one.
                        Log.d("TAG", "The ad failed to show.");
                        mInterstitialAd = null;
                        requestNewInterstitial();
                        if (type.equals("Single")) {
                            SingleActivity_Intent(dto, action, position);
                        } else if (type.equalsIgnoreCase("Quiz")) {
                            QuizIntent(action, position);
                        }else{
                            CurrentAffairsIntent(position,action);
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            } else {
                // No ad is ready: a new load starts and navigation happens at once. The tap still
                // counts, so the next attempt comes three calls later.
                requestNewInterstitial();
                if (type.equals("Single")) {
                    SingleActivity_Intent(dto, action, position);
                } else if (type.equalsIgnoreCase("Quiz")) {
                    QuizIntent(action, position);
                }else{
                    CurrentAffairsIntent(position,action);
                }
            }
        }else{
            // Taps that are not due for an ad navigate straight away.
            if (type.equals("Single")) {
                SingleActivity_Intent(dto, action, position);
            } else if (type.equalsIgnoreCase("Quiz")) {
                QuizIntent(action, position);
            }else{
                CurrentAffairsIntent(position,action);
            }
        }
        // Incremented on every call, whether an ad was shown, missing or not due. With an ad it
        // runs right after show returns, before the ad is dismissed.
        adCounter++;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button finishes the screen with the same animation as back; the call
        // then still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callbacks that RecyclerTouchListener uses, each given the touched row view and its position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns raw touch events on the list into row taps and long presses through a GestureDetector,
     * without consuming any event. Being static, it keeps only the listener and context it is
     * given.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;

                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The detector calls this itself after a long press. The row is found from the
                    // press point, and a press between rows sends nothing.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Events reach the detector only when a child lies under them and a listener exists,
            // because the && chain stops earlier otherwise.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false leaves scrolling and row touches to the RecyclerView as usual.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

}
