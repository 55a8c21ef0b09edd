/*
 * Stand-in for a base RecyclerView adapter library: the holder of one row view.
 */
package a.a.a;

import android.view.View;

import com.android.internal.widget.RecyclerView;

public class c_2 extends RecyclerView.ViewHolder {
    /** The row view. */
    public final View a;

    public c_2(View view) {
        super(view);
        a = view;
    }

    /** Finds a view in the row. */
    public View c(int id) {
        return a.findViewById(id);
    }
}
