/*
 * Tests the alphabetical topic index, both as page 1 of the main pager and as a specialty's
 * sub-topic list in the child container. Header rows ('#' or a letter) sit among the topic names,
 * and the rows helper joins the adapter's list with '|' so that whole orders can be compared. The
 * tests cover letter jumps on the side bar, filtering, opening a topic, keeping the list across
 * detach and attach, the messages for an empty and an unknown specialty, and retry after an error.
 */
package com.telnonix.health.care.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnonix.health.care.AppTest;
import com.telnonix.health.care.R;
import com.telnonix.health.care.activity.MainActivity;
import com.telnonix.health.care.adapter.TopicIndexAdapter;
import com.telnonix.health.care.custom.WaveSideBarView;
import com.telnonix.health.care.model.Topic;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopicFragmentTest extends AppTest {

    private static String rows(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        // g() returns the list the adapter now holds, so after filtering it gives only the
        // matches.
        for (Topic topic : ((TopicIndexAdapter) list.getAdapter()).g()) names.append(topic.name).append('|');
        return names.toString();
    }

    private static void touch(View view, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and time, so the bar sees a tap at height y rather than a
        // drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        idleFor(100);
    }

    /** Detaches and attaches the fragment, as the pager does with a page it drops, and waits for its load. */
    private static RecyclerView reattach(android.app.Fragment fragment) throws Exception {
        // detach destroys the fragment's view and attach builds a new one, both at once under
        // commitNow, so getView() after the wait is the fresh view.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        waitFor(() -> fragment.getView().findViewById(R.id.loadingDialog).getVisibility() == View.GONE);
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void indexesAllTopicsJumpsByLetterFiltersAndOpensPages() throws Exception {
        MainActivity main = startMain(null);
        main.findViewById(R.id.layout_category).performClick();
        View page = page(main, 1);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 38);
        // In this full index, E and G get headers even though no topic follows them, unlike the
        // sub-topic list below.
        assertTrue(rows(list), rows(list).startsWith("#|24-hour fever|3-day rash|A|Asthma|Allergy|B|Bronchitis|C|Chickenpox|D|Dementia|E|F|Falls prevention|G|H|Heart failure|High blood pressure|Heart attack|I|"));
        idleFor(1000);

        View sideBar = page.findViewById(R.id.side_view);
        // 8.5/27 is the middle of the ninth of 27 equal slots, which is H for '#' then A to Z; the
        // 16 rows before H's header, from '#' to G, give the expected first visible position of
        // 16.
        touch(sideBar, sideBar.getHeight() * 8.5f / 27);
        assertEquals(rows(list).substring(0, rows(list).indexOf("|H|")).split("\\|").length,
                ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        EditText search = main.findViewById(R.id.input_search);
        // 'hE' matches both Heart rows, so case is ignored, and header rows are dropped from the
        // filtered list.
        search.setText("hE");
        idleFor(100);
        assertEquals("Heart failure|Heart attack|", rows(list));
        main.findViewById(R.id.imv_icon_clear).performClick();
        idleFor(100);
        assertEquals(38, list.getAdapter().getItemCount());

        tapText(page, "Asthma");
        assertEquals("Asthma", main.getTitle().toString());
        // Reattaching the index page after leaving it must bring back all 38 rows.
        assertEquals(38, reattach(pageFragment(main, 1)).getAdapter().getItemCount());
        waitFor(() -> findText(main.findViewById(R.id.child_fragment_container), "Asthma: overview") != null);
    }

    @Test
    public void subTopicsHaveHeadersOnlyForTheirLettersAndOpenPages() throws Exception {
        MainActivity main = startMain(null);
        tapText(main.getWindow().getDecorView(), "Children's health");
        View container = main.findViewById(R.id.child_fragment_container);
        RecyclerView list = container.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // Here only letters with topics get headers: '#' and C, with no A or B.
        assertEquals("#|24-hour fever|3-day rash|C|Chickenpox|", rows(list));
        WaveSideBarView sideBar = container.findViewById(R.id.side_view);
        assertEquals(View.VISIBLE, sideBar.getVisibility());
        List<String> keys = new ArrayList<>();
        sideBar.setOnTouchLetterChangeListener(keys::add);
        long now = SystemClock.uptimeMillis();
        // Moving through every pixel of the bar's height reports each letter once as the touch
        // reaches it, and only '#' and C appear.
        for (int y = 0; y < sideBar.getHeight(); y++) {
            sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 5, y, 0));
        }
        assertEquals(Arrays.asList("#", "C"), keys);
        assertEquals(5, reattach(main.getFragmentManager().findFragmentById(R.id.child_fragment_container)).getAdapter().getItemCount());

        tapText(container, "Chickenpox");
        assertEquals("Chickenpox", main.getTitle().toString());
        waitFor(() -> findText(container, "Chickenpox: overview") != null);
    }

    @Test
    public void aSpecialtyWithoutTopicsShowsNoTopicFoundAndAnUnknownOneTheServerMessage() throws Exception {
        MainActivity main = startMain(null);
        Bundle bundle = new Bundle();
        // Id 5 is expected to be a specialty with no topics, and 99 one the server does not know,
        // whose error text is shown as it is.
        bundle.putInt("topic_id", 5);
        main.showFragment(1, bundle, "Travel health");
        View container = main.findViewById(R.id.child_fragment_container);
        waitFor(() -> findText(container, main.getString(R.string.message_no_topic_found)) != null);

        bundle.putInt("topic_id", 99);
        main.showFragment(1, bundle, "Unknown");
        waitFor(() -> findText(container, "No specialty with this id") != null);
    }

    @Test
    public void retryLoadsTheIndexAfterAnError() throws Exception {
        server.setFailing(true);
        MainActivity main = startMain(null);
        View page = page(main, 1);
        View error = page.findViewById(R.id.layout_error);
        waitFor(() -> "Server Error".equals(((TextView) error.findViewById(R.id.tvErrorMessage)).getText().toString()));
        assertEquals(View.VISIBLE, error.getVisibility());
        server.setFailing(false);
        error.findViewById(R.id.btnRetry).performClick();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 38);
        assertEquals(View.GONE, error.getVisibility());
    }
}
