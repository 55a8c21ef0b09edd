/*
 * Stand-in for the Android support library's AppCompatActivity (no registry here serves the
 * support library): hands on to the framework Activity, its action bar and fragment manager.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The support action bar. */
    public a_2 g() {
        return getActionBar() == null ? null : new a_2(getActionBar());
    }

    /** The support fragment manager. */
    public FragmentManager f() {
        return new FragmentManager(getFragmentManager());
    }

    /** Navigates up; runs when the up button is pressed. */
    public boolean h() {
        return super.onNavigateUp();
    }

    @Override
    public boolean onNavigateUp() {
        return h();
    }
}
