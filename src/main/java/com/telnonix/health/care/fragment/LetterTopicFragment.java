/*
 * Lists the categories of one specialty alphabetically, with a header entry for each initial that
 * occurs and a side bar of those letters for jumping. initViews reads the specialty id from the
 * topic_id argument and sends a request only when that id is positive. onDataReceived builds
 * header Topic entries from the distinct first letters, merges them with the fetched topics, sorts
 * the result with TopicNameComparator and hands it to TopicIndexAdapter through replaceTopics. The
 * topics list is also given to the adapter when it is constructed, and it is emptied only on a
 * non-empty response. Tapping a topic passes its id and name to MainActivity.showFragment, and
 * retry repeats the request under the same positive-id rule.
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LetterTopicFragment extends BaseFragment{
    TopicIndexAdapter topicAdapter;
    private RecyclerView recyclerView;
    private View errorLayout;

    private TextView errorMessage;
    private Button retryButton;
    private LoadingDialog loadingDialog;
    /**
     * Holds the headers plus the fetched topics as the adapter shows them. Whether it is empty
     * decides the empty state and the side bar's visibility.
     */
    ArrayList<Topic> topics = new ArrayList<>();
    /**
     * Holds the raw parsed response, without header entries.
     */
    ArrayList<Topic> allTopics = new ArrayList<>();
    /**
     * Stays 0 when no id is supplied, and then no request is made.
     */
    private int topicId = 0;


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

            // A null or empty list leaves topics untouched and shows a toast, so earlier results
            // stay on screen.
            if (allTopics != null && !allTopics.isEmpty()) {

                // Distinct upper-case first letters of the topic names
                Map<String, String> letterMap = new HashMap<>();

                // Empty names are skipped. Every other name adds its upper-cased first character,
                // and the HashMap keeps one entry per character in no defined order.
                for(Topic t : allTopics) {
                    if (!t.name.isEmpty())
                    letterMap.put(t.name.substring(0,1).toUpperCase(), t.name.substring(0,1).toUpperCase());
                }

                List<String> keys = new ArrayList<>();
                // A second successful response replaces the list rather than adding to it.
                topics.clear();

                for(Map.Entry<String, String>  entry : letterMap.entrySet()) {
                    // All non-letter initials such as digits share one "#" header and key.
                    if (!Character.isLetter(entry.getValue().charAt(0))) {
                        if (keys.contains("#")) continue;
                        Topic temp = new Topic();
                        temp.type = AppConfig.instance.getMode();
                        temp.name = "#";
                        topics.add(temp);
                        keys.add("#");
                    } else {
                        Topic temp = new Topic();
                        temp.type = AppConfig.instance.getMode();
                        temp.name = entry.getValue();
                        topics.add(temp);
                        keys.add(entry.getValue());
                    }

                }

                // In natural String order # comes before A to Z because its code point is lower,
                // so the example above gives the side bar [#, A, B].
                Collections.sort(keys, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        return lhs.compareTo(rhs);
                    }
                });

                // The side bar lists only the initials that occur, not a fixed A to Z.
                sideBar.setVisibility(View.VISIBLE);
                sideBar.setLetters(keys);
                // Headers and topics are sorted together, so TopicNameComparator decides where
                // each header lands relative to its topics.
                topics.addAll(allTopics);
                Collections.sort(topics, new TopicNameComparator());
                topicAdapter.replaceTopics(topics);

            } else {
                ((MainActivity)getActivity()).showToast(getString(R.string.message_no_category));
            }
        } catch (Exception ex) {
            ((MainActivity)getActivity()).showToast(ex.getMessage());
        }
        // If the response was empty, topics still holds the previous result, so the error layout
        // stays hidden and only the toast reports the empty response.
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
        // The side bar is hidden and the error layout shown only when nothing is loaded; otherwise
        // the current list stays and only the message text changes.
        if (topics.isEmpty()){
            errorLayout.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.GONE);
        }
        errorMessage.setText(message);
        loadingDialog.setVisibility(View.GONE);
    }


    WaveSideBarView sideBar;
    public void initViews(View view){
        if (getArguments() !=null){
            // If there are no arguments, topicId stays 0.
            topicId = getArguments().getInt(("topic_id"));
        }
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

        sideBar = view.findViewById(R.id.side_view);
        sideBar.setVisibility(View.GONE);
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
                // findPositionByLetter reports no match as -1. scrollToPositionWithOffset with
                // offset 0 puts the matched item at the top edge, while scrollToPosition alone
                // only brings it into view.
                int pos = topicAdapter.findPositionByLetter(letter);
                if (pos != -1) {
                    recyclerView.scrollToPosition(pos);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    mLayoutManager.scrollToPositionWithOffset(pos, 0);
                }
            }
        });
        // Without a positive id no request is sent and the list stays empty.
        if (topicId > 0) {
            requestApi(ApiClient.INSTANCE.getApi(getActivity()).getCategoriesInSpecialty(topicId), true);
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
                // Retry follows the same rule, so with no valid id the button does nothing.
                if (topicId >0) {
                    requestApi(ApiClient.INSTANCE.getApi(getActivity()).getCategoriesInSpecialty(topicId), true);
                }
                break;
        }
    }
}
