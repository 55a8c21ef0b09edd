/*
 * Stand-in for the sectioned adapter library's adapter: the rows are each section's header, then
 * its items.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.internal.widget.RecyclerView.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final int HEADER = 0;
    private static final int ITEM = 2;
    private static final int TYPES = 3;
    private final List<Section> sections = new ArrayList<>();

    public void addSection(Section section) {
        sections.add(section);
    }

    public void removeAllSections() {
        sections.clear();
    }

    /** 0 for a header row, 2 for an item row. */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % TYPES;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Every section counts a header row, even one built without headerResourceId; the library
        // adds a header row only when a section has one, and has footer, loading, failed and empty
        // rows that this stub lacks.
        for (Section section : sections) count += 1 + section.getContentItemsTotal();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int index = 0; index < sections.size(); index++) {
            int rows = 1 + sections.get(index).getContentItemsTotal();
            if (position < rows) return index * TYPES + (position == 0 ? HEADER : ITEM);
            position -= rows;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sections.get(viewType / TYPES);
        boolean header = viewType % TYPES == HEADER;
        int layout = header ? section.parameters.headerLayout : section.parameters.itemLayout;
        android.view.View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        for (Section section : sections) {
            if (position == 0) {
                section.onBindHeaderViewHolder(holder);
                return;
            }
            if (position <= section.getContentItemsTotal()) {
                section.onBindItemViewHolder(holder, position - 1);
                return;
            }
            position -= 1 + section.getContentItemsTotal();
        }
    }
}
