/*
 * Stand-in for the sectioned adapter library's section: a header row, then its items.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import com.android.internal.widget.RecyclerView.ViewHolder;

public abstract class Section {
    final SectionParameters parameters;

    public Section(SectionParameters parameters) {
        this.parameters = parameters;
    }

    /** The number of items. */
    public abstract int getContentItemsTotal();

    /** The item holder. */
    public abstract ViewHolder getItemViewHolder(View view);

    /** Binds an item. */
    public abstract void onBindItemViewHolder(ViewHolder holder, int position);

    /** The header holder. */
    public abstract ViewHolder getHeaderViewHolder(View view);

    /** Binds the header. */
    public abstract void onBindHeaderViewHolder(ViewHolder holder);
}
