/*
 * Stand-in for the mobile ads SDK's banner sizes; g is the smart banner.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize g = new AdSize();

    private AdSize() {
    }
}
