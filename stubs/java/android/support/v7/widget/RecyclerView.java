/*
 * Stand-in for the support library's RecyclerView: the framework's own internal copy.
 * ViewHolder, ItemDecoration, OnScrollListener and LayoutManager are the inherited ones.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends com.android.internal.widget.RecyclerView {
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** addItemDecoration */
    public void a(ItemDecoration decoration) {
        addItemDecoration(decoration);
    }

    /** addOnScrollListener */
    public void a(OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    /** scrollToPosition */
    public void b(int position) {
        scrollToPosition(position);
    }

    public abstract static class Adapter<VH extends ViewHolder>
            extends com.android.internal.widget.RecyclerView.Adapter<VH> {
        /** notifyDataSetChanged */
        public final void c() {
            notifyDataSetChanged();
        }
    }
}
