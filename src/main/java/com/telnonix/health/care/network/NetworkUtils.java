package com.telnonix.health.care.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

/**
 * Network state, logging and string helpers. The members are static, so they can be called on the
 * class or through the single instance.
 */
public final class NetworkUtils {
    public static final NetworkUtils instance = new NetworkUtils();
    private static final String TAG = "HealthCare";

    private NetworkUtils() {
    }

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * The dot-separated parts, empty parts kept: ".." gives three empty strings.
     */
    public static List<String> splitByDot(String value) {
        // Limit -1 keeps trailing empty parts; the plain split would turn ".." into an empty list.
        // A null value throws.
        return Arrays.asList(value.split("\\.", -1));
    }
}
