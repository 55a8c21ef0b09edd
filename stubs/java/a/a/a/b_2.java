/*
 * Stand-in for a base RecyclerView adapter library: an adapter over a list that it holds by
 * reference.
 */
package a.a.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class b_2<T, VH extends c_2> extends RecyclerView.Adapter<VH> {
    private final Context context;
    private List<T> list;

    public b_2(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /** The list. */
    public List<T> g() {
        return list;
    }

    /** Replaces the list reference. */
    public void b(List<T> list) {
        this.list = list;
    }

    /** The item at a position. */
    public T d(int position) {
        return list.get(position);
    }

    /** The view type of a position. */
    protected int c(int position) {
        return 0;
    }

    /** Makes a holder. */
    protected abstract VH d(ViewGroup parent, int viewType);

    /** Binds an item. */
    protected abstract void a(VH holder, T item);

    /** Inflates a row. */
    protected View a(int layout, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return c(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return d(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        a(holder, d(position));
    }
}
