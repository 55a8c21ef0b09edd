/*
 * Wraps one private SharedPreferences file, named by prefsName, with typed get and put helpers and
 * exposes the key names other screens use, such as the ad counter and rate-check counter the
 * splash screen writes. Every write uses apply(), which updates the in-memory values at once and
 * saves to disk in the background.
 */
package com.telnonix.health.care.network;

import android.content.Context;

public final class AppPreferences {
    public static final AppPreferences instance = new AppPreferences();
    private static String abiSourceKey = "abi_nguon";
    private static String countAdsKey = "count_ads";
    private static String countCheckRateKey = "count_check_rate";
    private static String countRateKey = "count_rate";
    private static String prefsName = "healthcare_prefs";
    private static String saveAdsKey = "save_ads";
    private static String timeShowFullKey = "time_show_full";

    private AppPreferences() {
    }

    public final String getCountAdsKey() {
        return countAdsKey;
    }

    public final String getCountRateKey() {
        return countRateKey;
    }

    public final String getCountCheckRateKey() {
        return countCheckRateKey;
    }

    public final String getSaveAdsKey() {
        return saveAdsKey;
    }

    public final String getTimeShowFullKey() {
        return timeShowFullKey;
    }

    public final String getAbiSourceKey() {
        return abiSourceKey;
    }

    public final String getString(Context context, String str) {
        // Mode 0 is Context.MODE_PRIVATE; a missing key reads as an empty string.
        return context.getSharedPreferences(prefsName, 0).getString(str, "");
    }

    public final void putString(Context context, String str, String str2) {
        // Values under one key share the file, so writing a different type under an existing key
        // makes the matching typed getter throw ClassCastException.
        context.getSharedPreferences(prefsName, 0).edit().putString(str, str2).apply();
    }

    public final void putInt(Context context, String str, int i) {
        context.getSharedPreferences(prefsName, 0).edit().putInt(str, i).apply();
    }

    public final void putLong(Context context, String str, long j) {
        context.getSharedPreferences(prefsName, 0).edit().putLong(str, j).apply();
    }

    /**
     * A missing key returns 0, which callers cannot tell apart from a stored 0.
     */
    public final int getInt(Context context, String str) {
        return context.getSharedPreferences(prefsName, 0).getInt(str, 0);
    }

    /**
     * As with getInt, a missing key reads as 0.
     */
    public final long getLong(Context context, String str) {
        return context.getSharedPreferences(prefsName, 0).getLong(str, 0);
    }
}
