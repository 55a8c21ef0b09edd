/*
 * Stand-in for the support library's DialogFragment: the framework DialogFragment, also shown
 * through the support fragment manager.
 */
package android.support.v4.app;

/**
 * Extends the framework class; the support one extends the support Fragment.
 */
public class DialogFragment extends android.app.DialogFragment {

    public void show(FragmentManager manager, String tag) {
        show(manager.manager, tag);
    }
}
