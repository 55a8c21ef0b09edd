/*
 * Tests the page list of one topic, placed in the main screen's child container: its sections and
 * pages in a sectioned adapter, opening a page in DetailActivity, and retry after a server error.
 */
package com.telnonix.health.care.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telnonix.health.care.AppTest;
import com.telnonix.health.care.R;
import com.telnonix.health.care.activity.DetailActivity;
import com.telnonix.health.care.activity.MainActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import org.junit.Test;

public class PageListFragmentTest extends AppTest {

    private static View openPages(MainActivity main, int topicId) {
        // Calls showFragment with index 0, the topic id and a title, then returns the child
        // container the tests search in.
        Bundle bundle = new Bundle();
        bundle.putInt("topic_id", topicId);
        main.showFragment(0, bundle, "Asthma");
        return main.findViewById(R.id.child_fragment_container);
    }

    @Test
    public void listsSectionsThenTheirPagesAndOpensAPage() throws Exception {
        MainActivity main = startMain(null);
        View pages = openPages(main, 21);
        tapText(pages, "Asthma: symptoms");
        SectionedRecyclerViewAdapter adapter = (SectionedRecyclerViewAdapter) ((android.support.v7.widget.RecyclerView) pages.findViewById(R.id.recycler_view)).getAdapter();
        StringBuilder types = new StringBuilder();
        // SectionedRecyclerViewAdapter gives 0 for a section header and 2 for a loaded item, so
        // 0220222 is a header with two pages, then a header with three.
        for (int i = 0; i < adapter.getItemCount(); i++) types.append(adapter.getSectionItemViewType(i));
        assertEquals("0220222", types.toString());
        assertEquals(View.VISIBLE, findText(pages, "About").getVisibility());
        assertEquals(View.VISIBLE, findText(pages, "Care").getVisibility());

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(212, detail.getIntExtra("topic_id", 0));
        // topic_name carries About, a section title, rather than the tapped row's text.
        assertEquals("About", detail.getStringExtra("topic_name"));
    }

    @Test
    public void retryLoadsThePagesAfterAnError() throws Exception {
        MainActivity main = startMain(null);
        // Failing starts after startMain, so only the page list's request fails, not the home
        // page's load.
        server.setFailing(true);
        View pages = openPages(main, 21);
        waitFor(() -> findText(pages, "Server Error") != null);
        server.setFailing(false);
        pages.findViewById(R.id.btnRetry).performClick();
        waitFor(() -> findText(pages, "Asthma: overview") != null);
        assertEquals(View.GONE, pages.findViewById(R.id.layout_error).getVisibility());
    }
}
