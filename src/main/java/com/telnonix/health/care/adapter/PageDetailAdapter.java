/*
 * Builds one section of a sectioned RecyclerView from a PageModel. The header shows its topName,
 * and each row shows the pageName of one PageListModel from its list. The section library sizes
 * the section from getContentItemsTotal and binds rows through onBindItemViewHolder. Taps on a row
 * pass that PageListModel to the optional OnPageListClickListener. Both holder classes extend c_2.
 */
package com.telnonix.health.care.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telnonix.health.care.R;
import com.telnonix.health.care.model.PageListModel;
import com.telnonix.health.care.model.PageModel;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

public class PageDetailAdapter extends Section {
    PageModel page;
    Activity activity;
    OnPageListClickListener listener;

    public PageDetailAdapter(Activity activity,
                             PageModel page,OnPageListClickListener listener) {
        // Rows use row_topic_item and the header uses row_topic_header, the same layouts the other
        // topic adapters inflate.
        super(new SectionParameters.Builder(R.layout.row_topic_item).headerResourceId(R.layout.row_topic_header).build());
        this.activity = activity;
        this.page = page;
        this.listener = listener;
    }

    @Override
    public int getContentItemsTotal() {
        // A null page and a null list both give an empty section, so onBindItemViewHolder is
        // reached only when page.list exists.
        if (page == null || page.list == null) return 0;
        return page.list.size();
    }

    @Override
    public TopicItemHolder getItemViewHolder(View view) {
        return new TopicItemHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        TopicHeaderHolder headerHolder = (TopicHeaderHolder) holder;
        // With no page or no topName, the header text is left as it was.
        if (page != null && page.topName != null) headerHolder.titleView.setText(page.topName);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TopicItemHolder itemHolder = (TopicItemHolder) holder;
        // The position is relative to this section, so it indexes page.list directly; a null
        // pageName becomes empty text so a reused row shows no stale label.
        if (page.list.get(position).pageName != null)
            itemHolder.nameView.setText(page.list.get(position).pageName);
        else
            itemHolder.nameView.setText("");
        itemHolder.a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the model itself, looked up again at tap time; with a null listener the
                // tap does nothing.
                if (listener != null)
                    listener.onPageListClick(page.list.get(position));
            }
        });
    }

    @Override
    public TopicHeaderHolder getHeaderViewHolder(View view) {
        return new TopicHeaderHolder(view);
    }

    class TopicHeaderHolder extends a.a.a.c_2 {
        TextView titleView;

        public TopicHeaderHolder(View view) {
            super(view);
            titleView = (TextView) c(R.id.tv_header);
        }
    }

    class TopicItemHolder extends a.a.a.c_2 {
        TextView nameView;

        public TopicItemHolder(View view) {
            super(view);
            nameView = (TextView) c(R.id.tv_item);
        }
    }

    public interface OnPageListClickListener {
        void onPageListClick(PageListModel page);
    }
}
