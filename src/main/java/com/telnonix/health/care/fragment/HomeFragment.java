/*
 * Loads the home feed when the view is created, parses it into HomeItem objects and groups them by
 * type, adding one HomeAdapter section per distinct type to a SectionedRecyclerViewAdapter shown
 * on a two-column grid. initViews must run before any callback, because it assigns the views and
 * the adapter and sends the first request. onRequestStart, onDataReceived and onError then switch
 * the loading view and the error layout on and off. Each successful response also advances a
 * rating counter stored in AppPreferences. Tapping an item passes its numeric id and name to
 * MainActivity.showFragment, and the retry button sends the same request again.
 */
package com.telnonix.health.care.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnonix.health.care.BaseFragment;
import com.telnonix.health.care.R;
import com.telnonix.health.care.adapter.HomeAdapter;
import com.telnonix.health.care.activity.MainActivity;
import com.telnonix.health.care.network.AppPreferences;
import com.telnonix.health.care.custom.LoadingDialog;
import com.telnonix.health.care.custom.RateInviteDialog;
import com.telnonix.health.care.api.ApiClient;
import com.telnonix.health.care.model.HomeItem;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a home list where each distinct item type becomes one nested section adapter inside an
 * outer SectionedRecyclerViewAdapter, laid out on a two-column grid.
 */
public class HomeFragment extends BaseFragment{
    private SectionedRecyclerViewAdapter adapter;
    /**
     * Holds the last list that was parsed successfully. onError reads it to decide whether
     * anything is on screen, and it keeps the previous list when Gson throws before the
     * assignment.
     */
    private ArrayList<HomeItem> homeItems = new ArrayList<>();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private View errorLayout;
    private TextView errorMessage;
    private Button retryButton;
    private LoadingDialog loadingDialog;

    /**
     * Builds an instance with no arguments; this class never reads any.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    public HomeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_home,container,false);
        initViews(view);
        return view;
    }
    /**
     * Returns items whose type equals the given type, keeping list order; a null type matches
     * items with a null type.
     */
    public List<HomeItem> filterByType(String type, ArrayList<HomeItem> list) {

        List<HomeItem> filteredList = new ArrayList<>();
        for(HomeItem item : list) {
            if(item.type == null ? type == null : item.type.equals(type)) {
                filteredList.add(item);
            }
        }
        return filteredList;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDataReceived(String rectCode, String jsonObject) {
        super.onDataReceived(rectCode, jsonObject);

        // Show the rating dialog once the counter reaches the stored threshold, otherwise count up
        int countCheckRate = AppPreferences.instance.getInt(getActivity(), AppPreferences.instance.getCountCheckRateKey());
        int countRate = AppPreferences.instance.getInt(getActivity(), AppPreferences.instance.getCountRateKey());
        // Example with threshold 5: starting from 0, calls one to five store 1 to 5, and the sixth
        // call shows the dialog and stores 0.
        if (countRate  >= countCheckRate ){
            final RateInviteDialog mDialogFragment = new RateInviteDialog();
            // Because it is not cancelable, the back key and touches outside do not dismiss the
            // dialog.
            mDialogFragment.setCancelable(false);
            mDialogFragment.show(getFragmentManager(), "dialog");
            AppPreferences.instance.putInt(getActivity(), AppPreferences.instance.getCountRateKey(), 0);
        } else {
            AppPreferences.instance.putInt(getActivity(),AppPreferences.instance.getCountRateKey(), (countRate += 1));
        }

        try {
            // The anonymous TypeToken subclass keeps the generic ArrayList<HomeItem> type at
            // runtime, so Gson builds HomeItem elements rather than maps.
            Type listTopic = new TypeToken<ArrayList<HomeItem>>() {}.getType();
            homeItems = new Gson().fromJson(jsonObject, listTopic);
            Map<String, HomeItem> typeMap = new LinkedHashMap<>();

            // Keeps the last item seen per type, so the map holds each distinct type once; sections
            // follow the order in which each type first appears in the JSON.
            for (HomeItem item : homeItems) {
                // Example: types [news, tips, news] give the keys news and tips in that order.
                // filterByType then gives the news section both news items and the tips section
                // one item.
                typeMap.put(item.type, item);
            }

            for(Map.Entry<String, HomeItem> entry : typeMap.entrySet()) {
                String type = entry.getKey();
                HomeItem item = entry.getValue();
                // Each section is titled by its type and receives the whole sub-list for that
                // type, so homeItems is scanned once per distinct type.
                adapter.addSection(new HomeAdapter(getActivity(), item.type, filterByType(type, homeItems), new HomeAdapter.OnHomeItemClickListener() {
                    @Override
                    public void onItemClick(HomeItem item) {
                        Bundle bundle = new Bundle();
                        // id must be a decimal integer string, or parseInt throws
                        // NumberFormatException when the item is tapped. The keys topic_id and
                        // topic_name are the same ones LetterTopicFragment and PageListFragment
                        // read from their arguments.
                        bundle.putInt("topic_id", Integer.parseInt(item.id));
                        bundle.putString("topic_name", item.name);
                        ((MainActivity)getActivity()).showFragment(1, bundle, item.name);
                    }
                }));

            }
            // The adapter is attached only after every section is added and inside the same try,
            // so a parse failure leaves the RecyclerView's adapter as it was.
            recyclerView.setAdapter(adapter);
        }catch (Exception ex){

        }

        // Runs whether or not the try finished, so the empty state reflects the last list that was
        // assigned.
        if (homeItems !=null && !homeItems.isEmpty()){
            errorLayout.setVisibility(View.GONE);

        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorMessage.setText(getString(R.string.message_no_topic_found));
        }
        loadingDialog.setVisibility(View.GONE);

    }

    @Override
    public void onError(String rectCode, String message, int errorCode) {
        super.onError(rectCode, message, errorCode);
        // The error layout is shown only when no items are loaded, but the message text is
        // replaced either way.
        if (homeItems == null || homeItems.isEmpty()){
            errorLayout.setVisibility(View.VISIBLE);
        }
        errorMessage.setText(message);
        loadingDialog.setVisibility(View.GONE);
    }

    /**
     * Only redraws the existing sections; it neither fetches nor rebuilds them, and it does
     * nothing before initViews creates the adapter.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    public void initViews(View view){

        loadingDialog = view.findViewById(R.id.loadingDialog);

        refreshLayout = view.findViewById(R.id.swipe_layout);
        // Pull-to-refresh is turned off, so the retry button is the only way to reload on this
        // screen.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);

        errorLayout = view.findViewById(R.id.layout_error);
        errorMessage = view.findViewById(R.id.tvErrorMessage);
        retryButton = view.findViewById(R.id.btnRetry);

        recyclerView = view.findViewById(R.id.recycler_view);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // The lookup reads the adapter field each time the grid lays out a row, which happens
            // after initViews assigns the field further down.
            @Override
            public int getSpanSize(int position) {
                // View type 0 spans both columns
                switch (adapter.getSectionItemViewType(position)) {
                    case 0:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        ViewCompat.setNestedScrollingEnabled(recyclerView,false);


        adapter = new SectionedRecyclerViewAdapter();

        // The first request is sent from here, so loading begins as soon as the view is inflated.
        requestApi(ApiClient.INSTANCE.getApi(getActivity()).getHomeHealth(),true);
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
                    requestApi(ApiClient.INSTANCE.getApi(getActivity()).getHomeHealth(), true);
                break;

        }
    }

}
