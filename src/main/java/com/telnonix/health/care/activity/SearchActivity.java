/*
 * Runs a keyword search against the remote API and shows the results in a scrolling list with
 * pull-to-refresh, endless scrolling and a retry button. A submitted query resets offset to 0 and
 * requests the first page. Scrolling to the end advances offset by pageSize while hasMore is true,
 * and pull-to-refresh clears the list and asks for the first page again. Responses arrive in the
 * overridden onDataReceived and onError, which append results, recompute hasMore and hide the
 * loading views. Tapping a result shows an ad and opens DetailActivity after it.
 */
package com.telnonix.health.care.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telnonix.health.care.BaseActivity;
import com.telnonix.health.care.MyAppication;
import com.telnonix.health.care.R;
import com.telnonix.health.care.adapter.HomeItemListAdapter;
import com.telnonix.health.care.api.ApiClient;
import com.telnonix.health.care.custom.EndlessScrollListener;
import com.telnonix.health.care.custom.LoadingDialog;
import com.telnonix.health.care.model.HomeItem;
import com.telnonix.health.care.model.SearchResultModel;

import java.util.ArrayList;

/**
 * Search screen that pages through topic results for one keyword. The topics list is the adapter's
 * backing list, so every change to it is followed by adapter.notifyDataSetChanged().
 */
public class SearchActivity extends BaseActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout loadingLayout;
    private HomeItemListAdapter adapter;
    private View errorLayout;
    private TextView errorMessage;
    private Button retryButton;
    private RecyclerView recyclerView;
    /**
     * Starts false, so scrolling loads nothing until a response or a refresh sets it; after each
     * page it holds whether the server reports more items than are loaded.
     */
    private boolean hasMore;
    /**
     * The last submitted query, reused by refresh, load-more and retry.
     */
    private String searchKeyword = "";
    public Toolbar toolbar;

    private int pageSize = 20;
    /**
     * Index of the first item of the last requested page, e.g. 40 after two load-mores with
     * pageSize 20.
     */
    private int offset = 0;
    private ArrayList<HomeItem> topics = new ArrayList<>();
    private LoadingDialog loadingDialog;

    /**
     * Needs setContentView to have run and toolbar to be assigned, because it binds views by id
     * and sets the toolbar's navigation listener.
     */
    private void initViews() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        loadingDialog = findViewById(R.id.loadingDialog);
        loadingLayout = findViewById(R.id.layout_loading);
        final ImageView imvLoading = findViewById(R.id.imvLoading);
        final ProgressBar bar = findViewById(R.id.mProgressBar);
        Glide.with(SearchActivity.this).load("file:///android_asset/images/ic_loading.gif").into(imvLoading);
        int color;
        // The getColor overload that takes a Theme exists only from API 23, so older versions use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary, getTheme()), PorterDuff.Mode.SRC_IN);
            color = getResources().getColor(R.color.colorPrimary, getTheme());
        } else {
            bar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            color = getResources().getColor(R.color.colorPrimary);
        }
        imvLoading.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        swipeRefreshLayout = findViewById(R.id.swipe_layout);
        errorLayout = findViewById(R.id.layout_error);
        errorMessage = findViewById(R.id.tvErrorMessage);
        retryButton = findViewById(R.id.btnRetry);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        adapter = new HomeItemListAdapter(this, topics);
        adapter.setListener(new HomeItemListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Only onAdSkipped opens the detail screen; onAdShown does nothing, so navigation
                // depends on the ad callback.
                MyAppication.Companion.getInstance().showAd(new MyAppication.AdCloseListener() {
                    @Override
                    public void onAdShown() {

                    }

                    @Override
                    public void onAdSkipped() {
                        Intent intent = new Intent(SearchActivity.this, DetailActivity.class);
                        // HomeItem keeps the id as a string, so it is parsed here; a non-numeric
                        // id throws NumberFormatException.
                        intent.putExtra("topic_id", Integer.parseInt(topics.get(position).id));
                        intent.putExtra("topic_name", "");
                        startActivity(intent);
                    }
                });

            }
        });
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {


            @Override
            public void onRefresh() {
                // Paging is reset before the request, so the first page replaces the whole list
                // instead of being appended.
                offset = 0;
                hasMore = true;
                topics.clear();
                adapter.notifyDataSetChanged();
                requestApi(ApiClient.INSTANCE.getApi(SearchActivity.this).searchCategory(searchKeyword, pageSize, offset), true);

            }
        });
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                if (hasMore) {
                    // The offset is advanced before the request: from 0 the next call asks for
                    // items 20 to 39.
                    offset = offset + pageSize;
                    requestApi(ApiClient.INSTANCE.getApi(SearchActivity.this).searchCategory(searchKeyword, pageSize, offset), false);
                    // The footer loading view is hidden again in onDataReceived or onError.
                    loadingLayout.setVisibility(View.VISIBLE);
                }

            }
        });
        retryButton.setOnClickListener(this);
        loadCachedAds();
    }


    @Override
    public void onRequestStart(String url) {
        super.onRequestStart(url);
        loadingDialog.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataReceived(String url, String result) {
        super.onDataReceived(url, result);
        try {
            Gson gson = new Gson();
            // A malformed body throws here and is swallowed by the catch below, leaving topics
            // unchanged.
            SearchResultModel model = gson.fromJson(result, SearchResultModel.class);
            // A null list leaves both topics and hasMore as they were.
            if (model.list != null) {
                topics.addAll(model.list);
                adapter.notifyDataSetChanged();
                // E.g. toTal 45: after two pages topics.size() is 40, so hasMore stays true; after
                // the third, 45 is not greater than 45 and paging stops.
                hasMore = model.toTal > topics.size();
            }

        } catch (Exception e) {
            // an unreadable response is shown as an empty result below
        }
        // The empty-state message shows only when nothing at all is loaded, so a failed or empty
        // later page keeps the earlier results visible.
        if (topics.isEmpty()) {
            errorLayout.setVisibility(View.VISIBLE);
            errorMessage.setText(getString(R.string.message_no_topic_found));
        } else {
            errorLayout.setVisibility(View.GONE);
        }
        swipeRefreshLayout.setRefreshing(false);
        hideKeyboard();
        loadingLayout.setVisibility(View.GONE);
        loadingDialog.setVisibility(View.GONE);

    }


    @Override
    public void onError(String url, String errors, int statusCodes) {
        super.onError(url, errors, statusCodes);
        hideKeyboard();
        // The error layout appears only over an empty list, but its text is replaced on every
        // error.
        if (topics.isEmpty()) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        swipeRefreshLayout.setRefreshing(false);
        errorMessage.setText(errors);
        loadingLayout.setVisibility(View.GONE);
        loadingDialog.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btnRetry) {
            // Retry reuses the current offset, so after a failed load-more it asks for that same
            // page again.
            requestApi(ApiClient.INSTANCE.getApi(SearchActivity.this).searchCategory(searchKeyword, pageSize, offset), true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The toolbar must be assigned before initViews, which attaches a listener to it.
        toolbar = (Toolbar) findViewById(R.id.search_toolbar);
        setSupportActionBar(toolbar);
        android.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Expanding the action view opens the search field as soon as the screen appears.
        searchItem.expandActionView();

        // Get the SearchView and set the searchable configuration
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A new query clears old results and restarts at offset 0; hasMore is then
                // recomputed from this query's response.
                searchKeyword = query;
                topics.clear();
                offset = 0;
                adapter.notifyDataSetChanged();
                requestApi(ApiClient.INSTANCE.getApi(SearchActivity.this).searchCategory(searchKeyword, pageSize, offset), true);
                // Taking focus off the field closes the soft keyboard after submitting.
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the SearchView, so no request is sent per
                // keystroke.
                return false;

            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // The search item's click is consumed here so the superclass does not handle it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
