/*
 * Renders one titled section of a sectioned RecyclerView. A header row shows the section title,
 * and each HomeItem gets a row with its name and an image loaded through Glide. The section
 * library sizes the section with getContentItemsTotal, wraps inflated rows with the two
 * get...ViewHolder factories, and fills them through the onBind... methods. The image string
 * decides which of three address forms is loaded, and every load hides the row's progress bar when
 * it finishes or fails. Taps on item rows go to the OnHomeItemClickListener given at construction,
 * which may be null.
 */
package com.telnonix.health.care.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telnonix.health.care.R;
import com.telnonix.health.care.model.HomeItem;
import com.telnonix.health.care.network.AppPreferences;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;

public class HomeAdapter extends Section {
    String title;
    List<HomeItem> items;
    Activity activity;
    OnHomeItemClickListener listener;

    public HomeAdapter(Activity activity, String title,
                       List<HomeItem> items, OnHomeItemClickListener listener) {
        // Item rows inflate row_home_item and the header inflates row_home_header; the library
        // passes those views to getItemViewHolder and getHeaderViewHolder respectively.
        super(new SectionParameters.Builder(R.layout.row_home_item).headerResourceId(R.layout.row_home_header).build());
        this.activity = activity;
        this.title = title;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getContentItemsTotal() {
        // A null list gives an empty section, so the library has no item rows to bind and
        // onBindItemViewHolder is not reached with it.
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public HomeItemHolder getItemViewHolder(View view) {
        return new HomeItemHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderHolder headerHolder = (HeaderHolder) holder;
        // With a null title the header keeps whatever text its view already shows.
        if (title != null) headerHolder.titleView.setText(title);
        headerHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null);
            }
        });
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position here is the index within this section's items, not the adapter-wide
        // position, which is why it indexes items directly.
        final HomeItemHolder itemHolder = (HomeItemHolder) holder;
        if (items.get(position).name != null)
            itemHolder.nameView.setText(items.get(position).name);
        else
            itemHolder.nameView.setText("");
        // Only a non-empty image string starts a load; otherwise the else branch below hides the
        // spinner at once so it does not spin forever.
        if (items.get(position).image != null &&
                !items.get(position).image.isEmpty()) {
            RequestBuilder<Drawable> builder;
            RequestListener<Drawable> requestListener;
            if (items.get(position).image.startsWith("http")) {
                builder = Glide.with(activity).load("" + items.get(position).image);
                requestListener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                               boolean isFirstResource) {
                        itemHolder.progressBar.setVisibility(View.GONE);
                        // Returning true marks the failure as handled, so Glide does not place its
                        // error drawable into the target and the ImageView keeps its current
                        // content.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                Target<Drawable> target, DataSource
                                                        dataSource,
                                                boolean isFirstResource) {
                        itemHolder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide put the loaded drawable into the ImageView as
                        // it normally would.
                        return false;
                    }
                };
            } else if (items.get(position).image.contains("www.")) {
                builder = Glide.with(activity).load("https:" + items.get(position).image);
                requestListener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                               boolean isFirstResource) {
                        itemHolder.progressBar.setVisibility(View.GONE);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                Target<Drawable> target, DataSource
                                                        dataSource,
                                                boolean isFirstResource) {
                        itemHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                };
            } else{
                // Paths without a scheme or host get the stored prefix
                builder = Glide.with(activity).load( AppPreferences.instance.getString(activity,AppPreferences.instance.getAbiSourceKey())+items.get(position).image);
                requestListener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                               boolean isFirstResource) {
                        itemHolder.progressBar.setVisibility(View.GONE);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                Target<Drawable> target, DataSource
                                                        dataSource,
                                                boolean isFirstResource) {
                        itemHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                };
            }
            // Each of the three branches assigns both builder and requestListener, so this one
            // call attaches the matching listener and starts the load into the row's ImageView.
            builder.listener(requestListener)
                    .into(itemHolder.imageView);
        } else {
            itemHolder.progressBar.setVisibility(View.GONE);
        }
        // The listener field is read at tap time, so a null listener makes the tap do nothing; the
        // captured position picks the item that was shown when the row was bound.
        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(items.get(position));
            }
        });
    }

    @Override
    public HeaderHolder getHeaderViewHolder(View view) {
        return new HeaderHolder(view);
    }

    /**
     * Header holder; tv_header receives the section title in onBindHeaderViewHolder.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleView;

        public HeaderHolder(View view) {
            super(view);
            rootView = view;
            titleView = (TextView) view.findViewById(R.id.tv_header);
        }
    }

    /**
     * Item row holder: imv_food takes the Glide image, tv_name the item name, and loading_progress
     * is hidden once the image load ends or when no image is set.
     */
    class HomeItemHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView imageView;
        TextView nameView;
        ProgressBar progressBar;
        public HomeItemHolder(View view) {
            super(view);
            rootView = view;
            imageView = (ImageView) view.findViewById(R.id.imv_food);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            progressBar=(ProgressBar)view.findViewById(R.id.loading_progress);
        }
    }

    /**
     * Receives the tapped HomeItem itself rather than its position.
     */
    public interface OnHomeItemClickListener {
        void onItemClick(HomeItem item);
    }
}
