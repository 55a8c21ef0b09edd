/*
 * Stand-in for the support library's Fragment: the framework Fragment under the support
 * library's member names.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Fragment extends android.app.Fragment {

    /** getActivity */
    public final Activity n() {
        return getActivity();
    }

    /** getArguments */
    public final Bundle j() {
        return getArguments();
    }

    /** getFragmentManager */
    public final FragmentManager p() {
        return new FragmentManager(getFragmentManager());
    }

    /** getContext */
    public final Context l() {
        return getContext();
    }

    /** isAdded */
    public final boolean t() {
        return isAdded();
    }

    /** getString */
    public final String a(int resId) {
        return getString(resId);
    }

    /** startActivity */
    public void a(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        a(savedInstanceState);
    }

    /** onActivityCreated */
    public void a(Bundle savedInstanceState) {
    }

    /** onResume */
    public void w() {
        onResume();
    }

    /** onPause */
    public void x() {
        onPause();
    }

    /** onStop */
    public void y() {
        onStop();
    }
}
