/*
 * Stand-in for the mobile ads SDK (an ad service, not rebuilt): nothing to initialise.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }
}
