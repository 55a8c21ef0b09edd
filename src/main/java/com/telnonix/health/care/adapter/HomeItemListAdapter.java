/*
 * Shows a flat list of HomeItem names in a RecyclerView, with one row_topic_item row per item, and
 * reports taps by position. onCreateViewHolder and onBindViewHolder hand off to createItemHolder
 * and bindItemView, so ItemHolder is the only holder type in use. The click listener is set after
 * construction through setListener and is read when a row is tapped, so rows bound before it was
 * set still report clicks afterwards.
 */
package com.telnonix.health.care.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnonix.health.care.R;
import com.telnonix.health.care.model.HomeItem;

import java.util.ArrayList;

public class HomeItemListAdapter extends RecyclerView.Adapter{
    private Activity activity;
    private ArrayList<HomeItem> items;
    private OnItemClickListener listener;

    public HomeItemListAdapter(Activity activity, ArrayList<HomeItem> items){
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks to bind into it.
        if(items == null)
            return 0;

        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because createItemHolder is the only holder factory and it ignores
        // viewType.
        bindItemView((ItemHolder) holder, position);
    }

    public void bindItemView(ItemHolder itemHolder, final int position){
        // A null name clears the recycled row's previous text.
        if (items.get(position).name != null)
            itemHolder.labelView.setText(items.get(position).name);
        else
            itemHolder.labelView.setText("");

        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Sends the bound index rather than the item, and the receiver maps it back to
                    // an entry.
                    listener.onItemClick(position);
                }
            }
        });
    }

    public void setListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public HomeItemListAdapter.ItemHolder createItemHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_topic_item, parent, false);
        return new HomeItemListAdapter.ItemHolder(view);
    }


    public class ItemHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView labelView;

        public ItemHolder(View view) {
            super(view);
            rootView = view;
            labelView = (TextView) view.findViewById(R.id.tv_item);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
