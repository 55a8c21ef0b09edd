/*
 * Lists every category alphabetically with fixed headers for # and each letter A to Z, plus a side
 * bar that scrolls to a letter and a prefix search through filterTopics. initViews sets up the
 * list and the side bar and requests all categories unconditionally. onDataReceived rebuilds
 * topics from the headers and the parsed allTopics and sorts them with TopicNameComparator. topics
 * holds the full indexed list, while allTopics keeps only the fetched entries, which is what
 * filterTopics searches. Tapping a topic passes its numeric id and name to
 * MainActivity.showFragment, and retry repeats the request.
 */
package com.telnonix.health.care.fragment;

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
import com.telnonix.health.care.R;
import com.telnonix.health.care.adapter.TopicIndexAdapter;
import com.telnonix.health.care.activity.MainActivity;
import com.telnonix.health.care.network.AppConfig;
import com.telnonix.health.care.network.TopicNameComparator;
import com.telnonix.health.care.custom.LoadingDialog;
import com.telnonix.health.care.custom.SectionDecoration;
import com.telnonix.health.care.custom.WaveSideBarView;
import com.telnonix.health.care.api.ApiClient;
import com.telnonix.health.care.model.Topic;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopicFragment extends BaseFragment {
    TopicIndexAdapter topicAdapter;
    private RecyclerView recyclerView;
    private View errorLayout;

    private TextView errorMessage;
    private Button retryButton;
    private LoadingDialog loadingDialog;
    /**
     * Holds the headers plus the fetched topics. filterTopics restores this list when the query is
     * blank.
     */
    ArrayList<Topic> topics = new ArrayList<>();
    /**
     * Holds only the fetched topics, with no headers; filterTopics searches this list.
     */
    ArrayList<Topic> allTopics = new ArrayList<>();

    public static TopicFragment newInstance() {
        TopicFragment fragment = new TopicFragment();
        return fragment;
    }

    public TopicFragment() {

    }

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
            Type listTopic = new TypeToken<ArrayList<Topic>>() {}.getType();
            allTopics = new Gson().fromJson(jsonObject, listTopic);

            // A null or empty response shows a toast and keeps the previous topics.
            if (allTopics != null && !allTopics.isEmpty()) {
                // Header entries for "#" and every letter A-Z, sorted in among the topics
                Topic temp = new Topic();
                temp.type = AppConfig.instance.getMode();
                temp.name = "#";
                // A second successful response replaces the list rather than adding to it.
                topics.clear();
                topics.add(temp);
                // Headers are added for all 26 letters whether or not any topic starts with them,
                // so 3 fetched topics give a list of 30 entries.
                for (char c = 'A'; c <= 'Z'; c++) {
                    temp = new Topic();
                    temp.type = AppConfig.instance.getMode();
                    temp.name = String.valueOf(c);
                   topics.add(temp);
                }
                topics.addAll(allTopics);
                // TopicNameComparator decides where each header sits among the topics.
                Collections.sort(topics, new TopicNameComparator());

                topicAdapter.replaceTopics(topics);

            } else {
                ((MainActivity)getActivity()).showToast(getString(R.string.message_no_category));
            }
        } catch (Exception ex) {
            ((MainActivity)getActivity()).showToast(ex.getMessage());
        }
        // After an empty response topics keeps its earlier content, so this branch runs only if
        // nothing has ever loaded.
        if (topics.isEmpty()) {

            errorLayout.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.GONE);
            errorMessage.setText(getString(R.string.message_no_topic_found));

        } else {
            errorLayout.setVisibility(View.GONE);
            sideBar.setVisibility(View.VISIBLE);

        }
        loadingDialog.setVisibility(View.GONE);

    }

    @Override
    public void onError(String rectCode, String message, int errorCode) {
        super.onError(rectCode, message, errorCode);
        // The side bar is hidden and the error layout shown only when nothing is loaded; the
        // message text is replaced either way.
        if (topics.isEmpty()){
            errorLayout.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.GONE);
        }
        errorMessage.setText(message);
        loadingDialog.setVisibility(View.GONE);
    }


    WaveSideBarView sideBar;
    public void initViews(View view){

        loadingDialog = view.findViewById(R.id.loadingDialog);


        errorLayout = view.findViewById(R.id.layout_error);
        errorMessage = view.findViewById(R.id.tvErrorMessage);
        retryButton = view.findViewById(R.id.btnRetry);

        recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ViewCompat.setNestedScrollingEnabled(recyclerView,false);

        topicAdapter = new TopicIndexAdapter(getActivity(), topics);
        topicAdapter.setListener(new TopicIndexAdapter.OnTopicClickListener() {
            @Override
            public void onTopicClick(Topic topic) {
                Bundle bundle = new Bundle();
                bundle.putInt("topic_id", Integer.parseInt(topic.id));
                bundle.putString("topic_name", topic.name);
                ((MainActivity)getActivity()).showFragment(0, bundle, topic.name);
            }
        });
        recyclerView.setAdapter(topicAdapter);

        // This side bar starts visible, and no letters are passed to it anywhere in this class.
        sideBar = view.findViewById(R.id.side_view);
        SectionDecoration decoration = new SectionDecoration();
        decoration.setCallback(1, new SectionDecoration.SectionCallback() {
            @Override
            public boolean isSection(RecyclerView view, int itemPosition) {
                return true;
            }
        });
        recyclerView.addItemDecoration(decoration);

        sideBar.setOnTouchLetterChangeListener(new WaveSideBarView.LetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // No match gives -1. An offset of 0 pins the matched item to the top edge instead
                // of only scrolling it into view.
                int pos = topicAdapter.findPositionByLetter(letter);
                if (pos != -1) {
                    recyclerView.scrollToPosition(pos);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    mLayoutManager.scrollToPositionWithOffset(pos, 0);
                }
            }
        });
        // Sent on every view creation; this request needs no argument.
        requestApi(ApiClient.INSTANCE.getApi(getActivity()).getAllCategories(),true);
        retryButton.setOnClickListener(this);
    }
    @Override
    public void onRequestStart(String rectCode) {
        super.onRequestStart(rectCode);
        loadingDialog.setVisibility(View.VISIBLE);
    }

    public void filterTopics(String query){
        // The blank check trims the query, so a query of only spaces restores the full indexed
        // list with its headers.
        if (query.trim().isEmpty()){

            topicAdapter.replaceTopics(topics);
            return;
        }

        List<Topic> filterList = new ArrayList<>();
        if (allTopics !=null && !allTopics.isEmpty()) {

            for (Topic topic : allTopics) {
                // Matching is a case-insensitive prefix test on the untrimmed query, so leading
                // spaces stay part of the prefix and headers never match. Example: ca keeps Cancer
                // and cardiology but not Acne.
                if (topic.name.toUpperCase().startsWith(query.toUpperCase())) {
                    filterList.add(topic);
                }
            }

            Collections.sort(filterList, new TopicNameComparator());

            // The filtered list replaces the adapter's list, so the headers disappear until the
            // query is cleared.
            topicAdapter.replaceTopics(filterList);
        }
        // When nothing has been fetched, the adapter keeps its current list, but this scroll still
        // looks up the query in it.
        int pos = topicAdapter.findPositionByLetter(query);
        if (pos != -1) {
            recyclerView.scrollToPosition(pos);
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(pos, 0);
        }


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnRetry:
                 // Retry sends the same unconditional request as initViews.
                 requestApi(ApiClient.INSTANCE.getApi(getActivity()).getAllCategories(), true);
                break;

        }
    }
}
