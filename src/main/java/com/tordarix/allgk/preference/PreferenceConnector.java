/*
 * Static helpers over one SharedPreferences file opened in private mode. Each read returns the
 * caller's default when the key is absent. Each write stores one key through apply, which changes
 * the in-memory copy at once and saves to disk in the background.
 */
package com.tordarix.allgk.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's values in one private SharedPreferences file.
 */
public class PreferenceConnector {
    /**
     * Renaming this points every read at a new, empty file, so values stored earlier, the database
     * passphrase among them, fall back to their defaults.
     */
    public static final String PREF_NAME = "ALLGK_PREFERENCES";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String readString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void writeString(Context context, String key, String value) {
        // apply does not report failure; a read right after it already sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static int readInteger(Context context, String key, int defValue) {
        // As with SharedPreferences in general, a key stored under another type makes getInt throw
        // ClassCastException rather than return the default.
        return getPreferences(context).getInt(key, defValue);
    }

    public static void writeInteger(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static long readLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static void writeLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }
}
