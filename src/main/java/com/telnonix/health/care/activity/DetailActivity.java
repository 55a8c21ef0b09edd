/*
 * Shows one health topic page, fetched by topic id through the shared API client, as HTML in a
 * WebView, and lets the user step to the previous or next page or pick one from a popup list. Each
 * fetch goes through requestApi, whose callbacks onRequestStart, onDataReceived and onError toggle
 * the loading view, parse the JSON into a DetailModel and swap between the page and an error
 * layout. The parsed model is shared state: its popup list supplies the index that the arrow
 * buttons and the list popup work from. A footer banner is added after a page loads, and tapping
 * the title feeds a stored counter that decides when the app-level ad is shown.
 */
package com.telnonix.health.care.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.telnonix.health.care.BaseActivity;
import com.telnonix.health.care.MyAppication;
import com.telnonix.health.care.R;
import com.telnonix.health.care.adapter.PageListAdapter;
import com.telnonix.health.care.network.AppConfig;
import com.telnonix.health.care.network.AppPreferences;
import com.telnonix.health.care.network.NetworkUtils;
import com.telnonix.health.care.custom.LoadingDialog;
import com.telnonix.health.care.api.ApiClient;
import com.telnonix.health.care.model.DetailModel;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;

import java.util.ArrayList;

public class DetailActivity extends BaseActivity {

    public Toolbar toolbar;
    RelativeLayout topBar;
    TextView titleView;
    /**
     * Id of the page on screen, first taken from the "topic_id" extra and then replaced by the id
     * of each parsed page; while it is 0 the first request and the retry button do nothing.
     */
    private int topicId = 0;
    /**
     * Becomes true only after the banner view is added, so loadBannerAd does its work at most once
     * per activity instance.
     */
    boolean adLoaded = false;
    RelativeLayout previousButton;
    RelativeLayout nextButton;
    WebView detailWebView;
    /**
     * Last parsed page, or null after a parse failure or request error; with null, the previous
     * and next buttons return without a request.
     */
    DetailModel detail;
    /**
     * Created on the first list open and kept for reuse; onBackPressed closes it before leaving
     * the screen.
     */
    PopupWindow popupWindow;
    ImageView showListButton;
    private LoadingDialog loadingDialog;
    private String topicName;
    private View errorLayout;
    private TextView errorMessage;
    private Button retryButton;
    /**
     * Position of topicId inside detail.popup as found by indexOfPage, 0 when the id is not in the
     * list.
     */
    private int currentIndex;
    private LinearLayout bannerContainer;
    private AdView adView;

    /**
     * Adds a smart banner to bannerContainer with the footer unit id from the app's ads model,
     * returning early when one is already loaded or any level of that config is null.
     */
    private void loadBannerAd() {
        if (adLoaded) {
            return;
        }
        // Kiem tra neu cau hinh quang cao khong ton tai thi khong khoi tao
        if (MyAppication.Companion.getInstance().getAdsModel() == null)
            return;
        if (MyAppication.Companion.getInstance().getAdsModel().google == null)
            return;
        if (MyAppication.Companion.getInstance().getAdsModel().google.idFooter == null)
            return;

        // The AdView built here is the one released in onDestroy.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(MyAppication.Companion.getInstance().getAdsModel().google.idFooter);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        adView.loadAd(mAdRequest);
        bannerContainer.addView(adView);

        // Set only after the view is added, so an early return above leaves it false and a later
        // updateBanner call tries again.
        adLoaded = true;
    }

    @Override
    public void onRequestStart(String callPoint) {
        super.onRequestStart(callPoint);

        // The overlay shown here is hidden again by both onDataReceived and onError.
        loadingDialog.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataReceived(String callPoint, String result) {
        super.onDataReceived(callPoint, result);

        try {
            // Malformed JSON throws here and lands in the catch below, which shows the error
            // layout instead of the page.
            detail = new Gson().fromJson(result, DetailModel.class);
            // A name passed in the intent keeps priority; the server name becomes the title only
            // when none was passed, as with the empty "topic_name" sent for "auto_id" launches.
            if (detail != null && (topicName == null || topicName.isEmpty()))
                setTitle(detail.name);
            if (detail != null && detail.popup != null) {
                // A non-numeric id throws here and is handled by the catch below.
                topicId = Integer.parseInt(detail.id);
                currentIndex = indexOfPage(topicId);

                // Previous is hidden at the first list entry and next at the last; with 5 entries
                // and the page at index 4, previous shows and next hides. An id missing from the
                // list gives index 0, so previous is hidden.
                if (currentIndex == 0) {
                    previousButton.setVisibility(View.GONE);
                } else {
                    previousButton.setVisibility(View.VISIBLE);

                }

                if (currentIndex == detail.popup.size() - 1)
                    nextButton.setVisibility(View.GONE);
                else
                    nextButton.setVisibility(View.VISIBLE);

            }

            if (detail != null && detail.name != null)
                titleView.setText(detail != null && detail.name != null ? detail.name : "");
            if (detail != null && detail.content != null) {
                errorLayout.setVisibility(View.GONE);
                detailWebView.setVisibility(View.VISIBLE);
                // The HTML is loaded inline with an empty base URL, and the banner is offered only
                // once content is on screen.
                detailWebView.loadDataWithBaseURL("", detail.content.trim(), "text/html", "UTF-8", "");
                updateBanner();
            } else {
                // With no content only the error layout is switched on; the web view keeps
                // whatever visibility it had.
                errorLayout.setVisibility(View.VISIBLE);
                errorMessage.setText(getString(R.string.message_content_error));
            }
        } catch (Exception e) {
            detail = null;
            detailWebView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorMessage.setText(getString(R.string.message_content_error));
        }

        // Reached on both the success and the exception path, so the overlay never stays up after
        // a response.
        loadingDialog.setVisibility(View.GONE);

    }

    @Override
    public void onError(String callPoint, String message, int code) {
        super.onError(callPoint, message, code);
        detailWebView.setVisibility(View.GONE);
        detail = null;
        loadingDialog.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        // For a 404 the message passed in is shown; every other code shows the generic content
        // error.
        errorMessage.setText(code == 404 ? message : getString(R.string.message_content_error));
    }

    /**
     * Scans detail.popup for the entry whose pageId parses to currentTopic and returns its
     * position; returns 0 when detail or the list is null or nothing matches, so 0 stands for both
     * the first entry and no match.
     */
    int indexOfPage(int currentTopic) {
        if (detail == null)
            return 0;
        if (detail == null)
            return 0;
        if (detail.popup == null)
            return 0;
        for (int i = 0; i < detail.popup.size(); i++) {
            // A non-numeric pageId throws NumberFormatException out to the caller.
            if (currentTopic == Integer.parseInt(detail.popup.get(i).pageId)) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Goes through onBackPressed so the up arrow closes an open list popup instead of leaving.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Observable<Response<ResponseBody>> call = null;

        switch (v.getId()) {
            case R.id.tv_header:
                // Title taps: while the stored count is below 3 it only grows by 2, so from 0 the
                // taps store 2, then 4, and the third tap shows the ad. initViews resets the count
                // to 0 when the launch carried the source extra.
                int countAddsNoclick = AppPreferences.instance.getInt(this, AppPreferences.instance.getCountAdsKey());
                if (countAddsNoclick < 3) {
                    AppPreferences.instance.putInt(DetailActivity.this, AppPreferences.instance.getCountAdsKey(), countAddsNoclick + 2);
                } else {
                    MyAppication.Companion.getInstance().showAd(new MyAppication.AdCloseListener() {
                        @Override
                        public void onAdShown() {
                            // A heart is put before the page name when the ad was shown; a skipped
                            // ad restores the plain name.
                            titleView.setText(detail != null && detail.name != null ? "♡ " + detail.name : "♡");
                        }

                        @Override
                        public void onAdSkipped() {
                            titleView.setText(detail != null && detail.name != null ? detail.name : "");
                        }
                    });
                }

                // Title taps never reach the request at the end.
                return;
            case R.id.btnRetry:
                // Retry re-fetches the current id, recomputing the index from whatever detail is
                // held.
                if (topicId <= 0)
                    return;
                currentIndex = indexOfPage(topicId);
                call = ApiClient.INSTANCE.getApi(this).getDetailPage(topicId);
                break;
            case R.id.rl_previous:
                if (detail == null)
                    return;
                if (detail == null)
                    return;
                if (detail.popup == null)
                    return;
                if (detail.popup.isEmpty())
                    return;
                // Index of the neighbouring entry; with 5 entries and currentIndex 3 this gives 2,
                // and the request fetches that entry's pageId.
                int indexPrevious = (currentIndex - 1) % detail.popup.size();
                int topicPrevious = Integer.parseInt(detail.popup.get(indexPrevious).pageId);
                if (topicPrevious <= 0)
                    return;

                // Only the request is made here; topicId and currentIndex change when
                // onDataReceived parses the reply.
                call = ApiClient.INSTANCE.getApi(this).getDetailPage(topicPrevious);
                break;
            case R.id.rl_next:
                if (detail == null)
                    return;
                if (detail == null)
                    return;
                if (detail.popup == null)
                    return;
                if (detail.popup.isEmpty())
                    return;
                // Wraps around the list size: with 5 entries and currentIndex 4 this gives 0,
                // though the next button is hidden at the last entry.
                int indexNext = (currentIndex + 1) % detail.popup.size();
                int topicNext = Integer.parseInt(detail.popup.get(indexNext).pageId);
                if (topicNext <= 0)
                    return;

                call = ApiClient.INSTANCE.getApi(this).getDetailPage(topicNext);
                break;


            case R.id.imv_show_list:
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
                else {

                    // A fresh list view is inflated on every open, so the list reflects the
                    // current detail.
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    View popUpView = inflater.inflate(R.layout.fragment_popup_list, null);

                    // The PopupWindow is created on the first open and reused on later opens, each
                    // time with the freshly inflated list.
                    if (popupWindow == null)
                        popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    else
                        popupWindow.setContentView(popUpView);

                    RecyclerView listRecyclerView = (RecyclerView) popUpView.findViewById(R.id.recycler_view);
                    RelativeLayout parentLayout = (RelativeLayout) popUpView.findViewById(R.id.rl_parent);
                    // Tapping the popup's backdrop closes it.
                    parentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    listRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    ViewCompat.setNestedScrollingEnabled(listRecyclerView, false);

                    if (detail != null) {
                        if (detail != null) {
                            if (detail.popup != null) {
                                // Tapping an entry fetches it only when its id is positive and
                                // differs from topicId; the popup closes in every case.
                                PageListAdapter adapter = new PageListAdapter(this, (ArrayList) detail.popup);
                                adapter.setListener(new PageListAdapter.OnPageClickListener() {
                                    @Override
                                    public void onPageClick(int position) {
                                        if (topicId != Integer.parseInt(detail.popup.get(position).pageId))
                                            if (Integer.parseInt(detail.popup.get(position).pageId) > 0)
                                                requestApi(ApiClient.INSTANCE.getApi(DetailActivity.this).getDetailPage(Integer.parseInt(detail.popup.get(position).pageId)), true);
                                        popupWindow.dismiss();
                                    }
                                });

                                listRecyclerView.setAdapter(adapter);
                            }
                        }
                    }


                    // The list drops down anchored under the top bar.
                    popupWindow.showAsDropDown(topBar);

                }
                return;


        }

        // Shared end of the retry, previous and next cases; the other cases return before reaching
        // it.
        if (call != null)
            requestApi(call, true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow is routed through onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner created in loadBannerAd, if any.
        if (adView != null)
            adView.destroy();

        super.onDestroy();
    }

    /**
     * Reads the launch extras, binds the views and listeners, starts the first fetch when an id
     * was given, then calls loadCachedAds.
     */
    public void initViews() {

        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // The source extra marks a launch from the "auto_id" path in MainActivity.
                if (getIntent().getExtras().get(AppConfig.instance.getSource()) != null)
                    AppPreferences.instance.putInt(this, AppPreferences.instance.getCountAdsKey(), 0);

                // getInt yields 0 when the extra is missing, which skips the first fetch below.
                topicId = getIntent().getExtras().getInt("topic_id");
                topicName = getIntent().getExtras().getString("topic_name");
            }
        }

        if (topicName != null && !topicName.isEmpty())
            setTitle(topicName);

        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);

        titleView = (TextView) findViewById(R.id.tv_header);
        showListButton = (ImageView) findViewById(R.id.imv_show_list);
        showListButton.setOnClickListener(this);
        topBar = (RelativeLayout) findViewById(R.id.rl_top);
        previousButton = (RelativeLayout) findViewById(R.id.rl_previous);
        nextButton = (RelativeLayout) findViewById(R.id.rl_next);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        detailWebView = (WebView) findViewById(R.id.wb_detail);
        detailWebView.setWebChromeClient(new WebChromeClient());
        WebSettings ws = detailWebView.getSettings();
        // JavaScript is turned on for the page HTML loaded in onDataReceived.
        ws.setJavaScriptEnabled(true);
        errorLayout = (View) findViewById(R.id.layout_error);
        errorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        retryButton = (Button) findViewById(R.id.btnRetry);
        loadingDialog = (LoadingDialog) findViewById(R.id.loadingDialog);
        if (topicId > 0) {
            // detail is still null here, so this always yields 0; the real index is set once the
            // reply is parsed.
            currentIndex = indexOfPage(topicId);
            Observable<Response<ResponseBody>> call = ApiClient.INSTANCE.getApi(this).getDetailPage(topicId);
            requestApi(call, true);
        }
        retryButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        // No page is parsed yet, so the header starts empty until onDataReceived fills it.
        titleView.setText(detail != null && detail.name != null ? detail.name : "");

        loadCachedAds();
    }

    /**
     * Shows the container and loads the banner when the network is up and an ads model exists;
     * otherwise empties the container.
     */
    void updateBanner() {
        if (NetworkUtils.instance.isNetworkAvailable(this) && MyAppication.Companion.getInstance().getAdsModel() != null) {
            bannerContainer.setVisibility(View.VISIBLE);
            loadBannerAd();
        } else
            bannerContainer.removeAllViews();
    }
}
