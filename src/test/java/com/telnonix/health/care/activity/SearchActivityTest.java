/*
 * Drives the search screen in Robolectric: each test opens search from the main menu, submits a
 * word, then checks the request paths the test server logged and the number of result rows.
 * Scrolling to the end loads the next page of 20, and the other tests cover a pull-to-refresh
 * restart, a word with no matches and retrying a failed page.
 */
package com.telnonix.health.care.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;

import com.telnonix.health.care.AppTest;
import com.telnonix.health.care.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class SearchActivityTest extends AppTest {

    /** Opens the search from the main screen's menu and submits the word. */
    private SearchActivity search(String word) throws Exception {
        MainActivity main = startMain(null);
        shadowOf(main).clickMenuItem(R.id.action_search);
        // The click only records the intent, and building SearchActivity from that intent passes
        // on whatever MainActivity put in it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Lets start-up work finish, then drains the logged requests so that the first assertion
        // sees only the search's own request.
        idleFor(100);
        requests();
        ((SearchView) find(search.getWindow().getDecorView(), view -> view instanceof SearchView)).setQuery(word, true);
        // Passing true to setQuery submits the word, and the loading dialog returning to GONE
        // marks the first page as loaded.
        waitFor(() -> search.findViewById(R.id.loadingDialog).getVisibility() == View.GONE);
        return search;
    }

    private static int rows(SearchActivity search) {
        return ((RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** Scrolls down to the end of the list and lets a page load. */
    private static void scrollToEnd(SearchActivity search) throws Exception {
        ((RecyclerView) search.findViewById(R.id.recycler_view)).scrollBy(0, 100000);
        // Scrolling 100000 pixels reaches the last row however many rows are loaded.
        waitFor(() -> search.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
    }

    @Test
    public void pagesThroughTheResultsAndOpensOne() throws Exception {
        SearchActivity search = search("CARE");
        assertEquals(Arrays.asList("///search_catgory?key=CARE&limit=20&offset=0"), requests());
        assertEquals(20, rows(search));
        // Page two adds 13 rows to the first 20, which is fewer than the limit, and the second
        // scroll must ask for nothing more, so only the offset 20 call is logged.
        scrollToEnd(search);
        assertEquals(33, rows(search));
        scrollToEnd(search);
        assertEquals(Arrays.asList("///search_catgory?key=CARE&limit=20&offset=20"), requests());

        tapText(search.getWindow().getDecorView(), "Dementia: care plan");
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(425, detail.getIntExtra("topic_id", 0));
    }

    @Test
    public void pullingDownStartsAgainFromTheFirstPage() throws Exception {
        SearchActivity search = search("care");
        scrollToEnd(search);
        assertEquals(33, rows(search));
        ((RecyclerView) search.findViewById(R.id.recycler_view)).scrollToPosition(0);
        // The swipe layout refreshes only while the list is at its top, which is why the list is
        // scrolled to 0 first.
        idleFor(100);
        requests();
        View swipe = search.findViewById(R.id.swipe_layout);
        long now = SystemClock.uptimeMillis();
        // Down at y 50 and up at y 400 is a 350-pixel pull, far past the touch slop that a refresh
        // needs.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 400, 0));
        waitFor(() -> search.findViewById(R.id.loadingDialog).getVisibility() == View.GONE);
        // The refresh asks for offset 0 again, and the list drops back from 33 to 20 rows instead
        // of appending.
        assertEquals(Arrays.asList("///search_catgory?key=care&limit=20&offset=0"), requests());
        assertEquals(20, rows(search));
    }

    @Test
    public void aWordWithoutMatchesShowsNoTopicFound() throws Exception {
        SearchActivity search = search("xyz");
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_error).getVisibility());
        assertTrue(findText(search.getWindow().getDecorView(), search.getString(R.string.message_no_topic_found)) != null);
    }

    @Test
    public void retryAsksForTheFailedPageAgain() throws Exception {
        SearchActivity search = search("care");
        server.setFailing(true);
        scrollToEnd(search);
        assertEquals(20, rows(search));
        server.setFailing(false);
        // Drains the failed request, so the retry's request is the only one checked below.
        requests();
        search.findViewById(R.id.btnRetry).performClick();
        waitFor(() -> rows(search) == 33);
        assertEquals(Arrays.asList("///search_catgory?key=care&limit=20&offset=20"), requests());
    }
}
