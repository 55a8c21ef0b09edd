/*
 * Lists PageListModel entries by pageName, one row_topic_item row each, and reports taps by
 * position to an OnPageClickListener set through setListener. Creation and binding go through
 * createPageItemHolder and bindPageItem, so PageItemHolder is the only holder type and the cast in
 * onBindViewHolder always holds. The listener is read when a row is tapped, so setting it after
 * rows are bound still takes effect.
 */
package com.telnonix.health.care.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnonix.health.care.R;
import com.telnonix.health.care.model.PageListModel;

import java.util.ArrayList;

public class PageListAdapter extends RecyclerView.Adapter{
    private Activity activity;
    private ArrayList<PageListModel> pageList;
    private OnPageClickListener listener;

    public PageListAdapter(Activity activity, ArrayList<PageListModel> pageList){
        this.activity = activity;
        this.pageList = pageList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind call ever indexes into it.
        if(pageList == null)
            return 0;

        return pageList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPageItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPageItem((PageItemHolder) holder, position);
    }

    public void bindPageItem(PageItemHolder pageHolder, final int position){
        // A null name clears the recycled row's previous text.
        if (pageList.get(position).pageName != null)
            pageHolder.labelView.setText(pageList.get(position).pageName);
        else
            pageHolder.labelView.setText("");

        pageHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Only the index is sent, and the receiver resolves it against its own list of
                    // pages.
                    listener.onPageClick(position);
                }
            }
        });
    }

    public void setListener(OnPageClickListener listener){
        this.listener = listener;
    }

    public PageListAdapter.PageItemHolder createPageItemHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_topic_item, parent, false);
        return new PageListAdapter.PageItemHolder(view);
    }


    public class PageItemHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView labelView;

        public PageItemHolder(View view) {
            super(view);
            rootView = view;
            labelView = (TextView) view.findViewById(R.id.tv_item);
        }
    }

    public interface OnPageClickListener{
        void onPageClick(int position);
    }
}
