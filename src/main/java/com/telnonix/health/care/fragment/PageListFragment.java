/*
 * Shows the pages of one category as sections, one PageDetailAdapter per PageModel inside a
 * SectionedRecyclerViewAdapter on a vertical list. initViews reads the category id from the
 * topic_id argument, attaches the empty adapter and requests the page list only when the id is
 * positive. onDataReceived replaces the stored pages and rebuilds every section. Tapping an entry
 * first calls the application's showAd, and DetailActivity is started from the onAdSkipped
 * callback with the page id and the owning PageModel's topName. The layout is the one the topic
 * screens use, so its side bar is hidden here.
 */
package com.telnonix.health.care.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnonix.health.care.BaseFragment;
import com.telnonix.health.care.MyAppication;
import com.telnonix.health.care.R;
import com.telnonix.health.care.adapter.PageDetailAdapter;
import com.telnonix.health.care.activity.DetailActivity;
import com.telnonix.health.care.custom.LoadingDialog;
import com.telnonix.health.care.custom.MessageDialog;
import com.telnonix.health.care.custom.WaveSideBarView;
import com.telnonix.health.care.api.ApiClient;
import com.telnonix.health.care.model.PageListModel;
import com.telnonix.health.care.model.PageModel;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PageListFragment extends BaseFragment{
    private SectionedRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private View errorLayout;

    private TextView errorMessage;
    private Button retryButton;
    private LoadingDialog loadingDialog;
    private int topicId = 0;
    /**
     * Holds the current pages; whether it is empty decides the empty state in both callbacks.
     */
    private List<PageModel> pages = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View   view = inflater.inflate(R.layout.fragment_topicza,container,false);
        initViews(view);
        return view;
    }

    @Override
    public void onDataReceived(String rectCode, String jsonObject) {
        super.onDataReceived(rectCode, jsonObject);
        try {
            Type listTopic = new TypeToken<ArrayList<PageModel>>() {}.getType();
            ArrayList<PageModel> categories = new Gson().fromJson(jsonObject, listTopic);
            // Pages are replaced rather than appended, and removeAllSections runs before new
            // sections are added so repeated responses do not stack duplicates.
            pages.clear();
            // If Gson returns null, addAll throws after pages has already been cleared, so the
            // dialog below appears and the empty state follows.
            pages.addAll(categories);
            adapter.removeAllSections();

            // The final loop variable lets each click listener read the topName of its own
            // section's page.
            for (final PageModel page : pages) {

                adapter.addSection(new PageDetailAdapter(getActivity(), page, new PageDetailAdapter.OnPageListClickListener() {
                    @Override
                    public void onPageListClick(final PageListModel model) {

                        MyAppication.Companion.getInstance().showAd(new MyAppication.AdCloseListener() {
                            @Override
                            public void onAdSkipped() {
                                Intent intent = new Intent(getActivity(), DetailActivity.class);
                                // pageId must be a decimal integer string, or parseInt throws
                                // NumberFormatException.
                                intent.putExtra("topic_id", Integer.parseInt(model.pageId));
                                intent.putExtra("topic_name", page.topName);
                                PageListFragment.this.startActivity(intent);
                            }

                            @Override
                            public void onAdShown() {

                            }
                        });

                    }
                }));
            }

            // One full refresh is issued after every section has been removed and added again.
            adapter.notifyDataSetChanged();

        } catch (Exception ex) {
            // A parse failure appears as a dialog showing the exception message, with a close
            // button label taken from resources.
            MessageDialog.newInstance("", ex.getMessage(), getString(R.string.title_close), "").show(getFragmentManager(), "dialog");
        }
        if (pages.isEmpty()) {

            errorLayout.setVisibility(View.VISIBLE);
            errorMessage.setText(getString(R.string.message_no_topic_found));

        } else {
            errorLayout.setVisibility(View.GONE);
        }
        loadingDialog.setVisibility(View.GONE);

    }

    @Override
    public void onError(String rectCode, String message, int errorCode) {
        super.onError(rectCode, message, errorCode);
        // The error layout is shown only when no pages are loaded; the message text is replaced
        // either way.
        if (pages.isEmpty()){
            errorLayout.setVisibility(View.VISIBLE);

        }
        errorMessage.setText(message);
        loadingDialog.setVisibility(View.GONE);
    }


    WaveSideBarView sideBar;
    public void initViews(View view){
        if (getArguments() !=null){
            topicId = getArguments().getInt("topic_id");
        }
        loadingDialog = view.findViewById(R.id.loadingDialog);

        sideBar = view.findViewById(R.id.side_view);
        // This screen has no letter index, so the layout's side bar stays hidden.
        sideBar.setVisibility(View.GONE);

        errorLayout = view.findViewById(R.id.layout_error);
        errorMessage = view.findViewById(R.id.tvErrorMessage);
        retryButton = view.findViewById(R.id.btnRetry);

        recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ViewCompat.setNestedScrollingEnabled(recyclerView,false);


        adapter = new SectionedRecyclerViewAdapter();

        // The adapter is attached before any data arrives, and onDataReceived fills it in place.
        recyclerView.setAdapter(adapter);

        // Without a positive id no request is sent, and retry below follows the same rule.
        if (topicId > 0) {
            requestApi(ApiClient.INSTANCE.getApi(getActivity()).listPagesInCategory(topicId), true);
        }
        retryButton.setOnClickListener(this);
    }
    @Override
    public void onRequestStart(String rectCode) {
        super.onRequestStart(rectCode);
        loadingDialog.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnRetry:
                if (topicId > 0) {
                    requestApi(ApiClient.INSTANCE.getApi(getActivity()).listPagesInCategory(topicId), true);
                }
                break;

        }
    }
}
