/*
 * Stand-in for the support library's action bar: hands on to the framework ActionBar.
 */
package android.support.v7.app;

import android.app.ActionBar;

public class a_2 {
    private final ActionBar actionBar;

    a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** setDisplayShowHomeEnabled */
    public void a(boolean enabled) {
        actionBar.setDisplayShowHomeEnabled(enabled);
    }

    /** setDisplayHomeAsUpEnabled */
    public void b(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** setHomeButtonEnabled */
    public void c(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }
}
