/*
 * Stand-in for the sectioned adapter library's section: a header row, then its items.
 */
package b.a.a.a;

import android.view.View;

import com.android.internal.widget.RecyclerView.ViewHolder;

public abstract class d_2 {
    final b_2 parameters;

    public d_2(b_2 parameters) {
        this.parameters = parameters;
    }

    /** The number of items. */
    public abstract int a();

    /** The item holder. */
    public abstract ViewHolder a(View view);

    /** Binds an item. */
    public abstract void a(ViewHolder holder, int position);

    /** The header holder. */
    public abstract ViewHolder b(View view);

    /** Binds the header. */
    public abstract void a(ViewHolder holder);
}
