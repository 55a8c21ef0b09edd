/*
 * Stand-in for the support library's ViewCompat.
 */
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    /** setNestedScrollingEnabled */
    public static void c(View view, boolean enabled) {
        view.setNestedScrollingEnabled(enabled);
    }
}
