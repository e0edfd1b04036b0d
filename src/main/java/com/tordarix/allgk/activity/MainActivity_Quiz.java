/*
 * Shows a menu of quiz subject cards and opens the chapter list screen for the card the user taps.
 * Each card gets a random colour from a resource array and a fade-in. onCreate builds the screen
 * in a fixed order: layout and font, ad containers, toolbar, then banner ads only when no VPN is
 * detected, then the cards, each with this activity as its click listener. onClick turns the
 * tapped card's view id into the extras sent to Chapter_List, and each screen change plays a
 * paired slide transition. LoadAdd creates the two banners, loadBanner sizes and loads them, and
 * onDestroy releases them.
 */
package com.tordarix.allgk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * This activity is the one click listener for all sixteen cards, so onClick needs a case for each
 * card id it should handle; any other id is ignored.
 */
public class MainActivity_Quiz extends AppCompatActivity implements View.OnClickListener{

    /**
     * Card containers; onCreate looks each one up, colours it, binds it to onClick and starts its
     * fade-in.
     */
    LinearLayout lawCard, populationCard, agricultureCard, modernIndiaCard, economyCard, sportsCard, gkCard, historyCard, mpgkCard, rjgkCard, indianConstitutionCard, computerCard, bankCard, scienceCard;
    LinearLayout currentAffairsCard, currentAffairs2017Card;
    /**
     * Both are created together in LoadAdd, so either both exist or neither does, which lets
     * onDestroy check just one of them.
     */
    private AdView Top_Ad, Bottom_Ad;
    /**
     * Hosts for the banners; onCreate must assign them before LoadAdd adds views into them.
     */
    FrameLayout topAdContainer, bottomAdContainer;
    /**
     * One Animation instance is shared by every card, and each startAnimation call attaches it to
     * another view.
     */
    Animation fadeInAnimation;
    /**
     * Holds this activity, set first in onCreate; loadBanner and the card intents use it as their
     * Context.
     */
    Activity activity;
    /**
     * The global request configuration is set before the SDK is initialized, so it covers every
     * request made afterwards. Requests are tagged as for users under the age of consent, and ad
     * content is capped at the MA rating. Both banners use the same ad unit id from resources.
     * They are added to their containers and then handed to loadBanner.
     */
    private void LoadAdd() {
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder().setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE)
                        .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA).build());
        // Initialization runs asynchronously and the callback only logs; loadBanner is called
        // right after and does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("ad initialize-", "onInitializationComplete");
            }
        });
        Top_Ad = new AdView(this);
        Top_Ad.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        Bottom_Ad = new AdView(this);
        Bottom_Ad.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        topAdContainer.addView(Top_Ad);
        bottomAdContainer.addView(Bottom_Ad);
        loadBanner();
    }
    /**
     * Builds a separate request for each banner and gives both the same size from
     * CommonFunction.getAdSize for this activity. The size is set before loadAd because an AdView
     * needs its size fixed before it loads.
     */
    private void loadBanner() {
        AdRequest adRequestTop = new AdRequest.Builder().build();
        AdRequest adRequestBottom = new AdRequest.Builder().build();
        AdSize adSize = new CommonFunction().getAdSize(activity);
        Top_Ad.setAdSize(adSize);
        Bottom_Ad.setAdSize(adSize);
        Top_Ad.loadAd(adRequestTop);
        Bottom_Ad.loadAd(adRequestBottom);
    }

    /**
     * Plays the mirror of the slide that onClick uses when it opens a chapter list, so going back
     * animates the other way.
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
            Bottom_Ad.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        Intent i;
        // Each card id selects one set of extras for Chapter_List. The default branch returns for
        // any other id, which also keeps i definitely assigned before startActivity.
        switch (view.getId()) {
            case R.id.GK_card_view:
                i = new Intent(activity, Chapter_List.class);
                i.putExtra(AppConstants.TYPE, AppConstants.TYPE_QUIZ);
                i.putExtra(AppConstants.TITLE, AppConstants.GK_TITLE);
                break;
            case R.id.History_card_view:
                i = new Intent(activity, Chapter_List.class);
                i.putExtra(AppConstants.TYPE, AppConstants.TYPE_QUIZ);
                i.putExtra(AppConstants.TITLE, AppConstants.HISTORY_TITLE);
                break;
            case R.id.MPGK_card_view:
                i = new Intent(activity, Chapter_List.class);
                i.putExtra(AppConstants.TYPE, AppConstants.TYPE_QUIZ);
                i.putExtra(AppConstants.TITLE, AppConstants.MADHYAPRADESH_TITLE);
                break;
            case R.id.RJGK_card_view:
                i = new Intent(activity, Chapter_List.class);
                i.putExtra(AppConstants.TYPE, AppConstants.TYPE_QUIZ);
                i.putExtra(AppConstants.TITLE, AppConstants.RJ_TITLE);
                break;
            case R.id.Indian_Consitution_card_view:
                i = new Intent(activity, Chapter_List.class);
                i.putExtra(AppConstants.TYPE, AppConstants.TYPE_QUIZ);
                i.putExtra(AppConstants.TITLE, AppConstants.IND_CONSTITUTION_TITLE);
                break;
            case R.id.Computer_card_view:
                i = new Intent(activity, Chapter_List.class);
                i.putExtra(AppConstants.TYPE, AppConstants.TYPE_QUIZ);
                i.putExtra(AppConstants.TITLE, AppConstants.COMPUTER_TITLE);
                break;
            case R.id.Bank_card_view:
                i = new Intent(activity, Chapter_List.class);
                i.putExtra(AppConstants.TYPE, AppConstants.TYPE_QUIZ);
                i.putExtra(AppConstants.TITLE, AppConstants.BANK_TITLE);
                break;
            case R.id.Law_card_view:
                i = new Intent(activity, Chapter_List.class);
                i.putExtra(AppConstants.TYPE, AppConstants.TYPE_QUIZ);
                i.putExtra(AppConstants.TITLE, AppConstants.LAW_TITLE);
                break;
            case R.id.Sports_card_view:
                i = new Intent(activity, Chapter_List.class);
                i.putExtra(AppConstants.TYPE, AppConstants.TYPE_QUIZ);
                i.putExtra(AppConstants.TITLE, AppConstants.SPORTS_TITLE);
                break;
            case R.id.Economy_card_view:
                i = new Intent(activity, Chapter_List.class);
                i.putExtra(AppConstants.TYPE, AppConstants.TYPE_QUIZ);
                i.putExtra(AppConstants.TITLE, AppConstants.ECONOMY_TITLE);
                break;
            case R.id.ModernInd_card_view:
                i = new Intent(activity, Chapter_List.class);
                i.putExtra(AppConstants.TYPE, AppConstants.TYPE_QUIZ);
                i.putExtra(AppConstants.TITLE, AppConstants.MODERN_INDIA_TITLE);
                break;
            // The two current affairs cards differ from the rest. They send ACTION_FOR set to QUIZ
            // instead of TYPE, and they share one title. A year extra is what tells the 2016 card
            // from the 2017 card.
            case R.id.CurrentAffairs_card_view:
                i = new Intent(activity, Chapter_List.class);
                i.putExtra(AppConstants.ACTION_FOR, AppConstants.QUIZ);
                i.putExtra(AppConstants.TITLE, AppConstants.CURRENT_AFFAIRS_TITLE);
                i.putExtra(AppConstants.CURRENT_AFFAIRS_QUIZ_YEAR, AppConstants.CURRENT_AFFAIRS_QUIZ_2016);
                break;
            case R.id.CurrentAffairs2017_card_view:
                i = new Intent(activity, Chapter_List.class);
                i.putExtra(AppConstants.ACTION_FOR, AppConstants.QUIZ);
                i.putExtra(AppConstants.TITLE, AppConstants.CURRENT_AFFAIRS_TITLE);
                i.putExtra(AppConstants.CURRENT_AFFAIRS_QUIZ_YEAR, AppConstants.CURRENT_AFFAIRS_QUIZ_2017);
                break;
            case R.id.Agriculture_card_view:
                i = new Intent(activity, Chapter_List.class);
                i.putExtra(AppConstants.TYPE, AppConstants.TYPE_QUIZ);
                i.putExtra(AppConstants.TITLE, AppConstants.AGRICULTURE_TITLE);
                break;
            case R.id.Population_card_view:
                i = new Intent(activity, Chapter_List.class);
                i.putExtra(AppConstants.TYPE, AppConstants.TYPE_QUIZ);
                i.putExtra(AppConstants.TITLE, AppConstants.POPULATION_TITLE);
                break;
            case R.id.Science_card_view:
                i = new Intent(activity, Chapter_List.class);
                i.putExtra(AppConstants.TYPE, AppConstants.TYPE_QUIZ);
                i.putExtra(AppConstants.TITLE, AppConstants.SCIENCE_TITLE);
                break;
            default:
                return;
        }
        startActivity(i);
        // pull_in_left with push_out_right is the forward transition; onBackPressed and the home
        // button use the mirrored pair.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_quiz);

        activity = this;

        // Loads the font from assets and applies it through CommonFunction.setFont to the main
        // layout tree; the toolbar title below gets the same Typeface.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/baskvl.ttf");
        ViewGroup mainLout = findViewById(R.id.mainactivity_page_lout);
        CommonFunction.setFont(mainLout, typeface);
        // The containers are found here, before LoadAdd runs further down, because LoadAdd adds
        // the banners into them.
        topAdContainer = findViewById(R.id.topAddView_lout);
        bottomAdContainer = findViewById(R.id.bottomAddView_lout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The action bar is set up only when the layout contains a toolbar; the home button
        // enabled here is handled in onOptionsItemSelected.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.quiz));
        }
        // The custom title TextView inside the toolbar gets the same quiz string and the loaded
        // font.
        TextView toolBarText = toolbar.findViewById(R.id.toolbar_title);
        toolBarText.setText(getResources().getString(R.string.quiz));
        toolBarText.setTypeface(typeface);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        // Colour palette for the cards. It must not be empty, because nextInt(0) throws
        // IllegalArgumentException.
        int androidColors[] = getResources().getIntArray(R.array.androidcolors);

        // Ads are set up only when CommonFunction.isVPNConnected reports no VPN. Otherwise the
        // banner fields stay null and the containers stay empty.
        if (!CommonFunction.isVPNConnected(activity)) {
            LoadAdd();
        }

        lawCard = findViewById(R.id.Law_card_view);
        // Each card draws its own index from a fresh Random, in the range 0 to length minus 1, so
        // the colours are independent and two cards may get the same one. For a palette of 5
        // colours, nextInt(5) gives 0 to 4.
        int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
        lawCard.setBackgroundColor(randomAndroidColor);
        lawCard.setOnClickListener(this);
        // Each card follows the same four steps: lookup, colour, listener, animation. A card added
        // to the layout needs all four, plus a matching case in onClick.
        lawCard.startAnimation(fadeInAnimation);

        // The 2017 current affairs card is set up here, out of line with the 2016 card further
        // down; the order only affects when each card's fade-in starts.
        currentAffairs2017Card = findViewById(R.id.CurrentAffairs2017_card_view);
        int randomAndroidColor1 = androidColors[new Random().nextInt(androidColors.length)];
        currentAffairs2017Card.setBackgroundColor(randomAndroidColor1);
        currentAffairs2017Card.setOnClickListener(this);
        currentAffairs2017Card.startAnimation(fadeInAnimation);

        populationCard = findViewById(R.id.Population_card_view);
        int randomAndroidColor2 = androidColors[new Random().nextInt(androidColors.length)];
        populationCard.setBackgroundColor(randomAndroidColor2);
        populationCard.setOnClickListener(this);
        populationCard.startAnimation(fadeInAnimation);

        agricultureCard = findViewById(R.id.Agriculture_card_view);
        int randomAndroidColor3 = androidColors[new Random().nextInt(androidColors.length)];
        agricultureCard.setBackgroundColor(randomAndroidColor3);
        agricultureCard.setOnClickListener(this);
        agricultureCard.startAnimation(fadeInAnimation);

        modernIndiaCard = findViewById(R.id.ModernInd_card_view);
        int randomAndroidColor4 = androidColors[new Random().nextInt(androidColors.length)];
        modernIndiaCard.setBackgroundColor(randomAndroidColor4);
        modernIndiaCard.setOnClickListener(this);
        modernIndiaCard.startAnimation(fadeInAnimation);

        economyCard = findViewById(R.id.Economy_card_view);
        int randomAndroidColor5 = androidColors[new Random().nextInt(androidColors.length)];
        economyCard.setBackgroundColor(randomAndroidColor5);
        economyCard.setOnClickListener(this);
        economyCard.startAnimation(fadeInAnimation);

        currentAffairsCard = findViewById(R.id.CurrentAffairs_card_view);
        int randomAndroidColor6 = androidColors[new Random().nextInt(androidColors.length)];
        currentAffairsCard.setBackgroundColor(randomAndroidColor6);
        currentAffairsCard.setOnClickListener(this);
        currentAffairsCard.startAnimation(fadeInAnimation);

        sportsCard = findViewById(R.id.Sports_card_view);
        int randomAndroidColor7 = androidColors[new Random().nextInt(androidColors.length)];
        sportsCard.setBackgroundColor(randomAndroidColor7);
        sportsCard.setOnClickListener(this);
        sportsCard.startAnimation(fadeInAnimation);

        gkCard = findViewById(R.id.GK_card_view);
        int randomAndroidColor8 = androidColors[new Random().nextInt(androidColors.length)];
        gkCard.setBackgroundColor(randomAndroidColor8);
        gkCard.setOnClickListener(this);
        gkCard.startAnimation(fadeInAnimation);

        historyCard = findViewById(R.id.History_card_view);
        int randomAndroidColor9 = androidColors[new Random().nextInt(androidColors.length)];
        historyCard.setBackgroundColor(randomAndroidColor9);
        historyCard.setOnClickListener(this);
        historyCard.startAnimation(fadeInAnimation);

        mpgkCard = findViewById(R.id.MPGK_card_view);
        int randomAndroidColor10 = androidColors[new Random().nextInt(androidColors.length)];
        mpgkCard.setBackgroundColor(randomAndroidColor10);
        mpgkCard.setOnClickListener(this);
        mpgkCard.startAnimation(fadeInAnimation);

        rjgkCard = findViewById(R.id.RJGK_card_view);
        int randomAndroidColor11 = androidColors[new Random().nextInt(androidColors.length)];
        rjgkCard.setBackgroundColor(randomAndroidColor11);
        rjgkCard.setOnClickListener(this);
        rjgkCard.startAnimation(fadeInAnimation);

        indianConstitutionCard = findViewById(R.id.Indian_Consitution_card_view);
        int randomAndroidColor12 = androidColors[new Random().nextInt(androidColors.length)];
        indianConstitutionCard.setBackgroundColor(randomAndroidColor12);
        indianConstitutionCard.setOnClickListener(this);
        indianConstitutionCard.startAnimation(fadeInAnimation);

        computerCard = findViewById(R.id.Computer_card_view);
        int randomAndroidColor13 = androidColors[new Random().nextInt(androidColors.length)];
        computerCard.setBackgroundColor(randomAndroidColor13);
        computerCard.setOnClickListener(this);
        computerCard.startAnimation(fadeInAnimation);

        bankCard = findViewById(R.id.Bank_card_view);
        int randomAndroidColor14 = androidColors[new Random().nextInt(androidColors.length)];
        bankCard.setBackgroundColor(randomAndroidColor14);
        bankCard.setOnClickListener(this);
        bankCard.startAnimation(fadeInAnimation);

        // The science card is the last of the sixteen; all of them share fadeInAnimation and so
        // start fading in together.
        scienceCard = findViewById(R.id.Science_card_view);
        int randomAndroidColor15 = androidColors[new Random().nextInt(androidColors.length)];
        scienceCard.setBackgroundColor(randomAndroidColor15);
        scienceCard.setOnClickListener(this);
        scienceCard.startAnimation(fadeInAnimation);
    }


    /**
     * The toolbar up arrow enabled in onCreate closes this screen with the same back transition as
     * onBackPressed. super still runs afterwards, and the method returns whatever super returns,
     * not true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
