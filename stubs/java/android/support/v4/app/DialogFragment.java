/*
 * Stand-in for the support library's DialogFragment: the framework DialogFragment shown through
 * the support fragment manager.
 */
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {

    /** setCancelable */
    public void b(boolean cancelable) {
        setCancelable(cancelable);
    }

    /** show */
    public void a(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public void show(FragmentManager manager, String tag) {
        show(manager.manager, tag);
    }
}
