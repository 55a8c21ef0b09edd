/*
 * Stand-in for the sectioned adapter library's adapter: the rows are each section's header, then
 * its items.
 */
package b.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.internal.widget.RecyclerView.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends RecyclerView.Adapter<ViewHolder> {
    private static final int HEADER = 0;
    private static final int ITEM = 2;
    private static final int TYPES = 3;
    private final List<d_2> sections = new ArrayList<>();

    /** Adds a section. */
    public void a(d_2 section) {
        sections.add(section);
    }

    /** Removes all sections. */
    public void d() {
        sections.clear();
    }

    /** 0 for a header row, 2 for an item row. */
    public int c(int position) {
        return getItemViewType(position) % TYPES;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (d_2 section : sections) count += 1 + section.a();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int index = 0; index < sections.size(); index++) {
            int rows = 1 + sections.get(index).a();
            if (position < rows) return index * TYPES + (position == 0 ? HEADER : ITEM);
            position -= rows;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        d_2 section = sections.get(viewType / TYPES);
        boolean header = viewType % TYPES == HEADER;
        int layout = header ? section.parameters.headerLayout : section.parameters.itemLayout;
        android.view.View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return header ? section.b(view) : section.a(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        for (d_2 section : sections) {
            if (position == 0) {
                section.a(holder);
                return;
            }
            if (position <= section.a()) {
                section.a(holder, position - 1);
                return;
            }
            position -= 1 + section.a();
        }
    }
}
