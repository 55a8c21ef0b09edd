/*
 * Stand-in for an image loading library (its served builds need the support library): the entry
 * point, Glide.with(activity).load(url) makes a request.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public final class Glide {
    private final Activity activity;

    private Glide(Activity activity) {
        this.activity = activity;
    }

    /** A loader for an activity. */
    public static Glide with(Activity activity) {
        return new Glide(activity);
    }

    /** A request for a URL. */
    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<>(activity, url);
    }
}
