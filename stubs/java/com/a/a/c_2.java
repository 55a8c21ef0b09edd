/*
 * Stand-in for an image loading library (its served builds need the support library): the entry
 * point, c_2.a(activity).a(url) makes a request.
 */
package com.a.a;

import android.app.Activity;

public final class c_2 {
    private final Activity activity;

    private c_2(Activity activity) {
        this.activity = activity;
    }

    /** A loader for an activity. */
    public static c_2 a(Activity activity) {
        return new c_2(activity);
    }

    /** A request for a URL. */
    public i_2 a(String url) {
        return new i_2(activity, url);
    }
}
