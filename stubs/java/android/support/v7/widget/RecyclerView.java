/*
 * Stand-in for the support library's RecyclerView: the framework's own internal copy.
 * Adapter, ViewHolder, ItemDecoration, OnScrollListener and LayoutManager are the inherited ones.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends com.android.internal.widget.RecyclerView {
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
