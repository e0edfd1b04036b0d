/*
 * Builds a menu screen of colored topic cards, each opening Chapter_List with intent extras that
 * pick what that screen loads, plus optional banner ads above and below the cards. onCreate sets
 * the layout, font and toolbar, loads the ads when no VPN is detected, then wires every card in
 * the same way: it gives the card a random color from a resource palette, registers this activity
 * as its click listener and starts a shared fade-in. onClick maps the tapped card's id to a set of
 * extras and starts Chapter_List. onDestroy releases the banners, and the back and up actions
 * leave with a slide transition.
 */
package com.tordarix.allgk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.tordarix.allgk.R;
import com.tordarix.allgk.Utility.AppConstants;
import com.tordarix.allgk.Utility.CommonFunction;

import java.util.Random;

public class MainActivity_Single extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both banners stay null unless LoadAdd ran, which happens only when no VPN is detected in
     * onCreate; code touching them must allow for null.
     */
    private AdView Top_Ad, Bottom_Ad;
    /**
     * Card containers looked up in onCreate; each one gets a random background color, this
     * activity as click listener and the fade-in animation.
     */
    LinearLayout rjgkCardLayout, womenCardLayout, scientificInventionCardLayout, populationCardLayout, currentAffairs2018CardLayout,
            scienceCardLayout, currentAffairsCardLayout, daysCardLayout, firstInIndiaCardLayout, firstInWorldCardLayout, economyCardLayout,
            computerCardLayout, constitutionCardLayout, mpgkCardLayout, gkCardLayout, sportsCardLayout, historyCardLayout, longLargeCardLayout,
            currentAffairs2019CardLayout;
    /**
     * Containers from the layout that receive the two AdViews as children; they must be found
     * before LoadAdd runs, because LoadAdd adds views to them.
     */
    FrameLayout topAdLayout, bottomAdLayout;
    /**
     * Holds this activity, set at the start of onCreate; used as the Context for intents and for
     * ad sizing in loadBanner.
     */
    Activity activity;
    /**
     * A single animation instance, loaded once in onCreate and started on every card, so all cards
     * fade in together.
     */
    Animation fadeAnimation;

    /**
     * Applies a global ad request configuration (under-age-of-consent tag, content rating capped
     * at MA) before initializing the SDK, then creates both banners, attaches them to their
     * containers and loads them. Precondition: topAdLayout and bottomAdLayout are already set, or
     * addView fails on null.
     */
    private void LoadAdd() {
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder().setTagForUnderAgeOfConsent(
                        RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE)
                        .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA)
                        .build());
        // Initialization runs asynchronously and its callback only logs; loadBanner is called
        // right after without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("ad initialize-", "onInitializationComplete");
            }
        });
        // Both banners use the same ad unit id from string resources and differ only in the
        // container that holds them.
        Top_Ad = new AdView(this);
        Top_Ad.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        Bottom_Ad = new AdView(this);
        Bottom_Ad.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        // Attaching before loading lets each banner appear in place once its ad arrives, with no
        // further layout step.
        topAdLayout.addView(Top_Ad);
        bottomAdLayout.addView(Bottom_Ad);
        loadBanner();
    }

    /**
     * Gives both banners one size computed by CommonFunction.getAdSize from the activity, then
     * starts a load on each. The size is set before loadAd because an AdView needs its size before
     * its first request.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each banner gets its own request object rather than sharing one.
        AdRequest adRequest1 = new AdRequest.Builder().build();
        CommonFunction commonFunction = new CommonFunction();
        // Depends on the activity field, which onCreate assigns before calling LoadAdd.
        AdSize adSize = commonFunction.getAdSize(activity);
        Top_Ad.setAdSize(adSize);
        Bottom_Ad.setAdSize(adSize);
        // Start loading the ad in the background.
        Top_Ad.loadAd(adRequest);
        Bottom_Ad.loadAd(adRequest1);
    }

    /**
     * Lets the default back handling finish the screen, then replaces the exit transition with a
     * right-to-left slide, the same pair the toolbar home button uses.
     */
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
            // Bottom_Ad is created right after Top_Ad in LoadAdd, so the null check on Top_Ad
            // covers both banners.
            Bottom_Ad.destroy();
        }
        // Banners are destroyed before the superclass teardown, while the activity is still valid.
        super.onDestroy();
    }

    /**
     * Dispatches on the tapped view's id. Most cards send TYPE_ONELINER and a topic TITLE. The
     * three current affairs cards send ACTION_FOR set to SINGLE instead of a TYPE, plus either a
     * file path and item count or a quiz year. Ids that match no case start nothing.
     */
    @Override
    public void onClick(View view) {

        Intent intent;
        switch (view.getId()) {
            // Plain one-liner topics, such as this one, start Chapter_List with the default
            // transition; only some cases further down call overridePendingTransition.
            case R.id.Indian_Consitution_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.TYPE, AppConstants.TYPE_ONELINER);
                intent.putExtra(AppConstants.TITLE, AppConstants.IND_CONSTITUTION_TITLE);
                startActivity(intent);
                break;
            case R.id.Computer_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.TYPE, AppConstants.TYPE_ONELINER);
                intent.putExtra(AppConstants.TITLE, AppConstants.COMPUTER_TITLE);
                startActivity(intent);
                break;

            // Cases for Agriculture, Bank and ModernInd are reached only if a view with that id
            // has this activity as its listener; onCreate registers none of those three ids.
            case R.id.Agriculture_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.TYPE, AppConstants.TYPE_ONELINER);
                intent.putExtra(AppConstants.TITLE, AppConstants.AGRICULTURE_TITLE);
                startActivity(intent);
                break;

            case R.id.Population_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.TYPE, AppConstants.TYPE_ONELINER);
                intent.putExtra(AppConstants.TITLE, AppConstants.POPULATION_TITLE);
                startActivity(intent);
                break;

            case R.id.Economy_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.TYPE, AppConstants.TYPE_ONELINER);
                intent.putExtra(AppConstants.TITLE, AppConstants.ECONOMY_TITLE);
                startActivity(intent);
                break;

            case R.id.FirstinIndia_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.TYPE, AppConstants.TYPE_ONELINER);
                intent.putExtra(AppConstants.TITLE, AppConstants.FIRST_IN_INDIA_TITLE);
                startActivity(intent);
                break;

            case R.id.Firstinworld_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.TYPE, AppConstants.TYPE_ONELINER);
                intent.putExtra(AppConstants.TITLE, AppConstants.FIRST_IN_WORLD_TITLE);
                startActivity(intent);
                break;

            case R.id.Bank_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.TYPE, AppConstants.TYPE_ONELINER);
                intent.putExtra(AppConstants.TITLE, AppConstants.BANK_TITLE);
                startActivity(intent);
                break;

            case R.id.Days_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.TYPE, AppConstants.TYPE_ONELINER);
                intent.putExtra(AppConstants.TITLE, AppConstants.IMP_DAYS_TITLE);
                startActivity(intent);
                break;

            case R.id.MPGK_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.TYPE, AppConstants.TYPE_ONELINER);
                intent.putExtra(AppConstants.TITLE, AppConstants.MADHYAPRADESH_TITLE);
                startActivity(intent);
                break;

            case R.id.Science_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.TYPE, AppConstants.TYPE_ONELINER);
                intent.putExtra(AppConstants.TITLE, AppConstants.SCIENCE_TITLE);
                startActivity(intent);
                break;

            case R.id.RJGK_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.TYPE, AppConstants.TYPE_ONELINER);
                intent.putExtra(AppConstants.TITLE, AppConstants.RJ_TITLE);
                startActivity(intent);
                break;

            // From here, several cases follow startActivity with overridePendingTransition so that
            // launch slides in from the left. The override has to come after startActivity to
            // apply to that launch.
            case R.id.History_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.TYPE, AppConstants.TYPE_ONELINER);
                intent.putExtra(AppConstants.TITLE, AppConstants.HISTORY_TITLE);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;

            case R.id.GK_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.TYPE, AppConstants.TYPE_ONELINER);
                intent.putExtra(AppConstants.TITLE, AppConstants.GK_TITLE);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;

            // The only card that sends SINGLE_FILE_PATH and NUMBER_OF_ITEM; the count passed is
            // the integer 3.
            case R.id.CurrentAffairs_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.ACTION_FOR, AppConstants.SINGLE);
                intent.putExtra(AppConstants.TITLE, AppConstants.CURRENT_AFFAIRS_TITLE);
                intent.putExtra(AppConstants.SINGLE_FILE_PATH, AppConstants.CA_SINGLE_PATH);
                intent.putExtra(AppConstants.NUMBER_OF_ITEM, 3);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
            // The 2018 and 2019 cards send the same TITLE and differ only in the
            // CURRENT_AFFAIRS_QUIZ_YEAR extra.
            case R.id.CurrentAffairs2018_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.ACTION_FOR, AppConstants.SINGLE);
                intent.putExtra(AppConstants.TITLE, AppConstants.CURRENT_AFFAIRS_TITLE);
                intent.putExtra(AppConstants.CURRENT_AFFAIRS_QUIZ_YEAR, AppConstants.CURRENT_AFFAIRS_QUIZ_2018);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
            case R.id.CurrentAffairs2019_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.ACTION_FOR, AppConstants.SINGLE);
                intent.putExtra(AppConstants.TITLE, AppConstants.CURRENT_AFFAIRS_TITLE);
                intent.putExtra(AppConstants.CURRENT_AFFAIRS_QUIZ_YEAR, AppConstants.CURRENT_AFFAIRS_QUIZ_2019);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;

            case R.id.Sports_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.TYPE, AppConstants.TYPE_ONELINER);
                intent.putExtra(AppConstants.TITLE, AppConstants.SPORTS_TITLE);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
            // Scientific inventions, modern India and women open with the default transition,
            // because these cases do not call overridePendingTransition.
            case R.id.ScientificInvention_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.TYPE, AppConstants.TYPE_ONELINER);
                intent.putExtra(AppConstants.TITLE, AppConstants.SCIENCEINVENTION_TITLE);
                startActivity(intent);
                break;
            case R.id.Long_Large_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.TYPE, AppConstants.TYPE_ONELINER);
                intent.putExtra(AppConstants.TITLE, AppConstants.LONG_LARGE_TITLE);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
            case R.id.ModernInd_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.TYPE, AppConstants.TYPE_ONELINER);
                intent.putExtra(AppConstants.TITLE, AppConstants.MODERN_INDIA_TITLE);
                startActivity(intent);
                break;
            case R.id.Women_card_view:
                intent = new Intent(activity, Chapter_List.class);
                intent.putExtra(AppConstants.TYPE, AppConstants.TYPE_ONELINER);
                intent.putExtra(AppConstants.TITLE, AppConstants.WOMEN_TITLE);
                startActivity(intent);
                break;
        }
    }

    /**
     * Order matters here: setContentView comes before any findViewById, activity is set before
     * LoadAdd (loadBanner reads it), the ad containers are found before LoadAdd adds to them, and
     * fadeAnimation is loaded before any card starts it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_single);
        activity = this;
        // The font is loaded from assets once; it is applied to the whole page through
        // CommonFunction.setFont on the root layout and separately to the toolbar title.
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/baskvl.ttf");
        CommonFunction.setFont(findViewById(R.id.mainactivity_page_lout), tf);
        topAdLayout = findViewById(R.id.topAddView_lout);
        bottomAdLayout = findViewById(R.id.bottomAddView_lout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // With home-as-up enabled, the toolbar's up arrow arrives in onOptionsItemSelected as
        // android.R.id.home.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        }

        // The title shown in the toolbar.
        TextView toolBar_title = toolbar.findViewById(R.id.toolbar_title);
        // The custom title view shows the "single" string, while the action bar title is set to
        // the app name above.
        toolBar_title.setText(getResources().getString(R.string.single));
        toolBar_title.setTypeface(tf);
        fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        // The palette is read once and indexed by every card. Random.nextInt(length) returns 0 to
        // length-1, so a 10-color array gives indexes 0 to 9. An empty array makes nextInt throw,
        // so the resource needs at least one color.
        int[] material = getResources().getIntArray(R.array.androidcolors);
        // When a VPN is detected, LoadAdd is skipped: the containers stay empty and both banner
        // fields stay null, which onDestroy allows for.
        if (!CommonFunction.isVPNConnected(activity)) {
            LoadAdd();
        }

        // Each card block repeats the same steps. The id used here has to match a case in onClick,
        // or taps on the card do nothing.
        currentAffairs2018CardLayout = findViewById(R.id.CurrentAffairs2018_card_view);
        // Colors are drawn independently, so two cards may get the same one; for example, a
        // 10-color palette shared by 19 cards must repeat some colors.
        int color = material[new Random().nextInt(material.length)];
        currentAffairs2018CardLayout.setBackgroundColor(color);
        currentAffairs2018CardLayout.setOnClickListener(this);
        // Starting the shared animation on each card restarts the same instance, so every card
        // runs the fade in step with the others.
        currentAffairs2018CardLayout.startAnimation(fadeAnimation);

        currentAffairs2019CardLayout = findViewById(R.id.CurrentAffairs2019_card_view);
        int color18 = material[new Random().nextInt(material.length)];
        currentAffairs2019CardLayout.setBackgroundColor(color18);
        currentAffairs2019CardLayout.setOnClickListener(this);
        currentAffairs2019CardLayout.startAnimation(fadeAnimation);

        scientificInventionCardLayout = findViewById(R.id.ScientificInvention_card_view);
        int color19 = material[new Random().nextInt(material.length)];
        scientificInventionCardLayout.setBackgroundColor(color19);
        scientificInventionCardLayout.setOnClickListener(this);
        scientificInventionCardLayout.startAnimation(fadeAnimation);

        longLargeCardLayout = findViewById(R.id.Long_Large_card_view);
        int color20 = material[new Random().nextInt(material.length)];
        longLargeCardLayout.setBackgroundColor(color20);
        longLargeCardLayout.setOnClickListener(this);
        longLargeCardLayout.startAnimation(fadeAnimation);

        firstInIndiaCardLayout = findViewById(R.id.FirstinIndia_card_view);
        int color22 = material[new Random().nextInt(material.length)];
        firstInIndiaCardLayout.setBackgroundColor(color22);
        firstInIndiaCardLayout.setOnClickListener(this);
        firstInIndiaCardLayout.startAnimation(fadeAnimation);

        // This card leads to the single-file current affairs case, the one that passes a path and
        // an item count.
        currentAffairsCardLayout = findViewById(R.id.CurrentAffairs_card_view);
        int color7 = material[new Random().nextInt(material.length)];
        currentAffairsCardLayout.setBackgroundColor(color7);
        currentAffairsCardLayout.setOnClickListener(this);
        currentAffairsCardLayout.startAnimation(fadeAnimation);

        daysCardLayout = findViewById(R.id.Days_card_view);
        int color5 = material[new Random().nextInt(material.length)];
        daysCardLayout.setBackgroundColor(color5);
        daysCardLayout.setOnClickListener(this);
        daysCardLayout.startAnimation(fadeAnimation);

        populationCardLayout = findViewById(R.id.Population_card_view);
        int color6 = material[new Random().nextInt(material.length)];
        populationCardLayout.setBackgroundColor(color6);
        populationCardLayout.setOnClickListener(this);
        populationCardLayout.startAnimation(fadeAnimation);

        economyCardLayout = findViewById(R.id.Economy_card_view);
        int color9 = material[new Random().nextInt(material.length)];
        economyCardLayout.setBackgroundColor(color9);
        economyCardLayout.setOnClickListener(this);
        economyCardLayout.startAnimation(fadeAnimation);

        womenCardLayout = findViewById(R.id.Women_card_view);
        int color14 = material[new Random().nextInt(material.length)];
        womenCardLayout.setBackgroundColor(color14);
        womenCardLayout.setOnClickListener(this);
        womenCardLayout.startAnimation(fadeAnimation);

        firstInWorldCardLayout = findViewById(R.id.Firstinworld_card_view);
        int color15 = material[new Random().nextInt(material.length)];
        firstInWorldCardLayout.setBackgroundColor(color15);
        firstInWorldCardLayout.setOnClickListener(this);
        firstInWorldCardLayout.startAnimation(fadeAnimation);

        sportsCardLayout = findViewById(R.id.Sports_card_view);
        int color16 = material[new Random().nextInt(material.length)];
        sportsCardLayout.setBackgroundColor(color16);
        sportsCardLayout.setOnClickListener(this);
        sportsCardLayout.startAnimation(fadeAnimation);

        gkCardLayout = findViewById(R.id.GK_card_view);
        int color17 = material[new Random().nextInt(material.length)];
        gkCardLayout.setBackgroundColor(color17);
        gkCardLayout.setOnClickListener(this);
        gkCardLayout.startAnimation(fadeAnimation);

        historyCardLayout = findViewById(R.id.History_card_view);
        int color4 = material[new Random().nextInt(material.length)];
        historyCardLayout.setBackgroundColor(color4);
        historyCardLayout.setOnClickListener(this);
        historyCardLayout.startAnimation(fadeAnimation);

        mpgkCardLayout = findViewById(R.id.MPGK_card_view);
        int color2 = material[new Random().nextInt(material.length)];
        mpgkCardLayout.setBackgroundColor(color2);
        mpgkCardLayout.setOnClickListener(this);
        mpgkCardLayout.startAnimation(fadeAnimation);

        rjgkCardLayout = findViewById(R.id.RJGK_card_view);
        int color10 = material[new Random().nextInt(material.length)];
        rjgkCardLayout.setBackgroundColor(color10);
        rjgkCardLayout.setOnClickListener(this);
        rjgkCardLayout.startAnimation(fadeAnimation);

        // The lookup id keeps its spelling as written in the layout ("Consitution") and must match
        // the onClick case exactly.
        constitutionCardLayout = findViewById(R.id.Indian_Consitution_card_view);
        int color11 = material[new Random().nextInt(material.length)];
        constitutionCardLayout.setBackgroundColor(color11);
        constitutionCardLayout.setOnClickListener(this);
        constitutionCardLayout.startAnimation(fadeAnimation);

        computerCardLayout = findViewById(R.id.Computer_card_view);
        int color12 = material[new Random().nextInt(material.length)];
        computerCardLayout.setBackgroundColor(color12);
        computerCardLayout.setOnClickListener(this);
        computerCardLayout.startAnimation(fadeAnimation);

        // The science card is the last one wired. Any new card needs its own block here and a
        // matching case in onClick.
        scienceCardLayout = findViewById(R.id.Science_card_view);
        int color8 = material[new Random().nextInt(material.length)];
        scienceCardLayout.setBackgroundColor(color8);
        scienceCardLayout.setOnClickListener(this);
        scienceCardLayout.startAnimation(fadeAnimation);
    }

    /**
     * For the up arrow, the screen finishes with the same slide pair as back. The call still falls
     * through to super, so the returned value comes from the superclass for every item, including
     * home.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }

        return super.onOptionsItemSelected(item);
    }
}
