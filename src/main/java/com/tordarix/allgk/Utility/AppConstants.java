/*
 * Holds the shared string keys, display titles, storage path fragments and action names used
 * across the app, plus a few static helpers: a non-cancelable progress dialog, the uppercase
 * alphabet, a string built from BuildConfig.metaCharacters, and a lookup from an action key to a
 * screen title. getTitle compares its argument case-insensitively against the *_ACTION constants
 * and two *_QUIZ constants, then returns either a hard-coded title from this class or a string
 * read from the activity's resources. Every field is public, static and not final, so reassigning
 * one anywhere changes it for every reader, including getTitle's comparisons.
 */
package com.tordarix.allgk.Utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;

import com.tordarix.allgk.BuildConfig;
import com.tordarix.allgk.R;

public class AppConstants {
    /**
     * FROM, SINGLE, MONTH_NAME and NUMBER_OF_ITEM each hold a value equal to its own name, which
     * suits their use as lookup keys rather than as text shown to the user.
     */
    public static String FROM = "FROM";
    public static String SINGLE = "SINGLE";
    public static String MONTH_NAME = "MONTH_NAME";
    public static String NUMBER_OF_ITEM = "NUMBER_OF_ITEM";

    public static String QUIZ = "QUIZ";
    public static String SINGLE_FILE_PATH = "SINGLE_FILE_PATH";
    public static String MONTH = "MONTH";
    public static String YEAR = "YEAR";
    public static String TITLE = "TITLE";
    /**
     * CA_SINGLE_PATH and SINGLE_FILE_BASEPATH are slash-separated path fragments rather than keys;
     * only the base path ends in a slash, so a name can be appended to it directly.
     */
    public static String CA_SINGLE_PATH = "SingleChoice/CurrentAffairs/CA";
    public static String SINGLE_FILE_BASEPATH = "SingleChoice/CA/";
    public static String TO = "TO";


    /**
     * Each action value equals its constant's name, and getTitle matches these values with
     * equalsIgnoreCase, so a caller may pass them in any letter case.
     */
    public static String CURRENT_AFFAIRS_ACTION = "CURRENT_AFFAIRS_ACTION";
    public static String SCIENCE_ACTION = "SCIENCE_ACTION";
    public static String GK_ACTION = "GK_ACTION";
    public static String SPORTS_ACTION = "SPORTS_ACTION";
    public static String HISTORY_ACTION = "HISTORY_ACTION";
    public static String COMPUTER_ACTION = "COMPUTER_ACTION";
    public static String BANK_ACTION = "BANK_ACTION";
    public static String ACTION_FOR = "ACTION_FOR";
    public static String RJ_ACTION = "RJ_ACTION";
    public static String IND_CONSTITUTION_ACTION = "IND_CONSTITUTION_ACTION";
    public static String SCIENCEINVENTION_ACTION = "SCIENCEINVENTION_ACTION";
    public static String MADHYAPRADESH_ACTION = "MADHYAPRADESH_ACTION";
    public static String WOMEN_ACTION = "WOMEN_ACTION";
    public static String AGRICULTURE_ACTION = "AGRICULTURE_ACTION";
    public static String MODERN_INDIA_ACTION = "MODERN_INDIA_ACTION";
    public static String IMP_DAYS_ACTION = "IMP_DAYS_ACTION";
    public static String FIRST_IN_INDIA_ACTION = "FIRST_IN_INDIA_ACTION";
    public static String FIRST_IN_WORLD_ACTION = "FIRST_IN_WORLD_ACTION";
    public static String LONG_LARGE_ACTION = "LONG_LARGE_ACTION";
    public static String ECONOMY_ACTION = "ECONOMY_ACTION";
    public static String POPULATION_ACTION = "POPULATION_ACTION";
    public static String LAW_ACTION = "LAW_ACTION";
    public static String FPOPULATION_ACTION = "FPOPULATION_ACTION";

    /**
     * Unlike the other actions, this value is a path, so getTitle's DAYS_ACTION branch matches
     * only the text "SingleChoice/Days", in any case.
     */
    public static String DAYS_ACTION = "SingleChoice/Days";

    /**
     * Titles used directly by getTitle are CURRENT_AFFAIRS_TITLE, GK_TITLE, IND_CONSTITUTION_TITLE
     * and MODERN_INDIA_TITLE; the other topics get their titles from string resources instead.
     */
    public static String AGRICULTURE_TITLE = "Agriculture";
    public static String CURRENT_AFFAIRS_TITLE = "Current Affairs";
    public static String SCIENCE_TITLE = "Science";
    public static String GK_TITLE = "General Knowledge";
    public static String SPORTS_TITLE = "Sports";
    public static String HISTORY_TITLE = "History";
    public static String COMPUTER_TITLE = "Computer";
    public static String BANK_TITLE = "Bank";
    public static String RJ_TITLE = "Rajsthan";
    public static String IND_CONSTITUTION_TITLE = "Indian Constitution";
    public static String IND_GOVT_TITLE = "Indian Government";
    public static String MADHYAPRADESH_TITLE = "Madhya Pradesh";
    public static String WOMEN_TITLE = "Indian Women";
    public static String MODERN_INDIA_TITLE = "Modern India";
    public static String IMP_DAYS_TITLE = "Important Days";
    public static String FIRST_IN_INDIA_TITLE = "First In India";
    public static String FIRST_IN_WORLD_TITLE = "First In World";
    public static String LONG_LARGE_TITLE = "Longest & Largest";
    public static String ECONOMY_TITLE = "Economy";
    public static String POPULATION_TITLE = "Population";
    public static String LAW_TITLE = "Law";
    public static String SCIENCEINVENTION_TITLE = "Scientific Inventions";


    public static String CURRENT_AFFAIRS_QUIZ = "CURRENT_AFFAIRS_QUIZ";
    public static String SCIENCE_QUIZ = "SCIENCE_QUIZ";
    public static String SPORTS_QUIZ = "SPORTS_QUIZ";
    public static String HISTORY_QUIZ = "HISTORY_QUIZ";
    public static String COMPUTER_QUIZ = "COMPUTER_QUIZ";
    public static String BANKING_QUIZ = "BANKING_QUIZ";
    public static String RAJSTHAN_QUIZ = "RAJSTHAN_QUIZ";
    public static String INDIANGOVT_QUIZ = "INDIANGOVT_QUIZ";
    public static String MP_QUIZ = "MP_QUIZ";
    public static String INDIANCONSTITUTION_QUIZ = "INDIANCONSTITUTION_QUIZ";
    public static String INDIAN_WOMEN_QUIZ = "INDIAN_WOMEN_QUIZ";
    public static String MODERNIND_QUIZ = "MODERNIND_QUIZ";
    public static String FIRSTINWORLD_QUIZ = "FIRSTINWORLD_QUIZ";
    public static String POPULATION_QUIZ = "POPULATION_QUIZ";
    public static String SAMANYAGYAN_QUIZ = "SAMANYAGYAN_QUIZ";
    public static String AGRICULTURE_QUIZ = "AGRICULTURE_QUIZ";
    public static String LAW_QUIZ = "LAW_QUIZ";
    public static String ECONOMY_QUIZ = "ECONOMY_QUIZ";
    public static String DAYS_QUIZ = "DAYS_QUIZ";

    public static String NOTIFICATION_PATH = "Notification";
    /**
     * Action string for a notification broadcast; a sender and its receiver must use this exact
     * value, since intent actions match by exact string.
     */
    public static String BROADCAST_NOTIFICATION_ACTION = "com.tordarix.allgk.GENERATENOTIFICATION";

    public static String TYPE = "TYPE";
    public static String TYPE_CURRENTAFFAIRS = "TYPE_CURRENTAFFAIRS";
    public static String TYPE_ONELINER = "TYPE_ONELINER";
    public static String TYPE_QUIZ = "TYPE_QUIZ";

    /**
     * Year values are kept as strings, so they can be compared or concatenated without converting
     * from int.
     */
    public static String CURRENT_AFFAIRS_QUIZ_2023 = "2023";
    public static String CURRENT_AFFAIRS_QUIZ_2022 = "2022";
    public static String CURRENT_AFFAIRS_QUIZ_2021 = "2021";
    public static String CURRENT_AFFAIRS_QUIZ_2019 = "2019";
    public static String CURRENT_AFFAIRS_QUIZ_2018 = "2018";
    public static String CURRENT_AFFAIRS_QUIZ_2017 = "2017";
    public static String CURRENT_AFFAIRS_QUIZ_2016 = "2016";
    public static String CURRENT_AFFAIRS_QUIZ_YEAR = "CURRENT_AFFAIRS_QUIZ_YEAR";

    /**
     * The dialog is created but not shown; the caller must call show(). Because it cannot be
     * cancelled, the back key does not close it, so the caller must also dismiss it.
     */
    public static ProgressDialog GetDialog(String text, Activity act) {
        ProgressDialog ed = new ProgressDialog(act);
        ed.setMessage(text);
        ed.setCancelable(false);
        return ed;
    }

    /**
     * Builds the 26 capital letters one at a time by adding i to the code 65 ('A'); for example, i
     * = 0 gives 'A' and i = 25 gives 'Z', so the result is "ABCDEFGHIJKLMNOPQRSTUVWXYZ".
     */
    public static String getAlphabetCap() {
        String alphabet = "";

        for (int i = 0; i < 26; i++) {

            alphabet = alphabet + (char) (65 + i);
        }
        return alphabet;
    }
    /**
     * Joins every element of BuildConfig.metaCharacters in array order with no separator; an empty
     * array gives an empty string.
     */
    public static String getSP()
    {
        String sMetaCharacter="";
        for (int i = 0; i < BuildConfig.metaCharacters.length; i++) {

            sMetaCharacter = sMetaCharacter + BuildConfig.metaCharacters[i];
        }
        return sMetaCharacter;
    }

    /**
     * Checks the branches from top to bottom and stops at the first match. A null strAction throws
     * NullPointerException at the first comparison, since equalsIgnoreCase is called on it. act is
     * used only by the branches that read resources.
     */
    public static String getTitle(String strAction,Activity act) {
        String strTitle = "";
        if (strAction.equalsIgnoreCase(AppConstants.CURRENT_AFFAIRS_ACTION)) {
            strTitle = AppConstants.CURRENT_AFFAIRS_TITLE;
        } else if (strAction.equalsIgnoreCase(AppConstants.GK_ACTION)) {
            strTitle = AppConstants.GK_TITLE;
        } else if (strAction.equalsIgnoreCase(AppConstants.SPORTS_ACTION)) {
            strTitle = act.getResources().getString(R.string.sports);
        } else if (strAction.equalsIgnoreCase(AppConstants.HISTORY_ACTION)) {
            strTitle = act.getResources().getString(R.string.history);
        } else if (strAction.equalsIgnoreCase(AppConstants.COMPUTER_ACTION)) {
            strTitle = act.getResources().getString(R.string.computer);
        } else if (strAction.equalsIgnoreCase(AppConstants.BANK_ACTION)) {
            strTitle = act.getResources().getString(R.string.bank);
        } else if (strAction.equalsIgnoreCase(AppConstants.RJ_ACTION)) {
            strTitle = act.getResources().getString(R.string.rjgk);
        } else if (strAction.equalsIgnoreCase(AppConstants.IND_CONSTITUTION_ACTION)) {
            strTitle = AppConstants.IND_CONSTITUTION_TITLE;
        } else if (strAction.equalsIgnoreCase(AppConstants.INDIANGOVT_QUIZ)) {
            strTitle = act.getResources().getString(R.string.indiangovt);
        } else if (strAction.equalsIgnoreCase(AppConstants.MADHYAPRADESH_ACTION)) {
            strTitle = act.getResources().getString(R.string.mp_chapterlist);
        } else if (strAction.equalsIgnoreCase(AppConstants.SCIENCE_ACTION)) {
            strTitle =act.getResources().getString(R.string.science);
        } else if (strAction.equalsIgnoreCase(AppConstants.INDIAN_WOMEN_QUIZ)) {
            strTitle =act.getResources().getString(R.string.indianwomen);
        } else if (strAction.equalsIgnoreCase(AppConstants.ECONOMY_ACTION)) {
            strTitle = act.getResources().getString(R.string.economy);
        } else if (strAction.equalsIgnoreCase(AppConstants.MODERN_INDIA_ACTION)) {
            strTitle = AppConstants.MODERN_INDIA_TITLE;
        } else if (strAction.equalsIgnoreCase(AppConstants.FIRST_IN_WORLD_ACTION)) {
            strTitle =act.getResources().getString(R.string.firstinworld);
        } else if (strAction.equalsIgnoreCase(AppConstants.POPULATION_ACTION)) {
            strTitle =act.getResources().getString(R.string.population);
        } else if (strAction.equalsIgnoreCase(AppConstants.DAYS_ACTION)) {
            strTitle =act.getResources().getString(R.string.days);
        } else if (strAction.equalsIgnoreCase(AppConstants.AGRICULTURE_ACTION)) {
            strTitle = act.getResources().getString(R.string.agriculture);
        } else if (strAction.equalsIgnoreCase(AppConstants.LAW_ACTION)) {
            strTitle =act.getResources().getString(R.string.law);

        }
        // Any value not matched above, such as SCIENCEINVENTION_ACTION or FIRST_IN_INDIA_ACTION,
        // leaves the initial empty string, so callers get "" rather than null.
        return strTitle;
    }
}
