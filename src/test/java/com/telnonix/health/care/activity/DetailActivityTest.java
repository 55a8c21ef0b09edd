/*
 * Opens the detail screen with a topic id and an optional name, waits for the loading overlay to
 * hide, and checks the screen against the content server. The checks cover the title, the previous
 * and next buttons, the page-list popup, back handling, the error view and the ad banner. shown()
 * packs the title and the visible arrow buttons into one string, so "X < >" means both arrows show
 * and "X >" means the first page. load() clicks a view and then waits for the next load to end,
 * and each navigation step below relies on that order.
 */
package com.telnonix.health.care.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.telnonix.health.care.AppTest;
import com.telnonix.health.care.MyAppicationTest;
import com.telnonix.health.care.R;
import com.telnonix.health.care.network.AppPreferences;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DetailActivityTest extends AppTest {

    /**
     * A non-empty topic_name becomes the screen title; with "" the title falls back to the page's
     * own title.
     */
    private DetailActivity open(int pageId, String name) throws Exception {
        Intent intent = new Intent(app, DetailActivity.class).putExtra("topic_id", pageId).putExtra("topic_name", name);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.loadingDialog).getVisibility() == View.GONE);
        return detail;
    }

    /**
     * isShown also needs every parent to be visible, so a hidden container hides its arrow too.
     */
    private static String shown(DetailActivity detail) {
        return detail.titleView.getText() + (detail.previousButton.isShown() ? " <" : "") + (detail.nextButton.isShown() ? " >" : "");
    }

    /**
     * The y position in the window, compared with measured heights to prove the views sit above
     * the banner.
     */
    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    private static void load(DetailActivity detail, int viewId) throws Exception {
        detail.findViewById(viewId).performClick();
        waitFor(() -> detail.findViewById(R.id.loadingDialog).getVisibility() == View.GONE);
    }

    @Test
    public void showsThePageAndMovesThroughItsTopic() throws Exception {
        DetailActivity detail = open(213, "Care");
        assertEquals("Care", detail.getTitle().toString());
        // Page 213 is in the middle of its topic, so both arrows show.
        assertEquals("Asthma: home care < >", shown(detail));
        assertTrue(shadowOf(detail.detailWebView).getLastLoadDataWithBaseURL().data.contains("<h1>Asthma: home care</h1>"));

        // Two steps forward from home care reach the last page, where only the previous arrow
        // stays.
        load(detail, R.id.rl_next);
        load(detail, R.id.rl_next);
        assertEquals("Asthma: care plan <", shown(detail));
        // One step back lands on the page before the last.
        load(detail, R.id.rl_previous);
        assertEquals("Asthma: hospital care < >", shown(detail));

        // The list button opens a popup of the topic's pages; tapping one loads it and closes the
        // popup.
        detail.showListButton.performClick();
        idleFor(100);
        assertTrue(detail.popupWindow.isShowing());
        tapText(detail.popupWindow.getContentView(), "Asthma: overview");
        waitFor(() -> detail.findViewById(R.id.loadingDialog).getVisibility() == View.GONE);
        assertFalse(detail.popupWindow.isShowing());
        assertEquals("Asthma: overview >", shown(detail));
    }

    @Test
    public void backClosesThePopupBeforeLeaving() throws Exception {
        DetailActivity detail = open(211, "");
        // An empty name gives the page's own title.
        assertEquals("Asthma: overview", detail.getTitle().toString());
        detail.showListButton.performClick();
        idleFor(100);
        // Drains earlier requests so the count below covers only the tap.
        requests();
        tapText(detail.popupWindow.getContentView(), "Asthma: overview");
        assertFalse(detail.popupWindow.isShowing());
        // Tapping the page already shown closes the popup without loading it again.
        assertEquals(0, requests().size());

        detail.showListButton.performClick();
        idleFor(100);
        // The first back only closes the open popup; the second finishes the screen.
        detail.onBackPressed();
        assertFalse(detail.popupWindow.isShowing());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        DetailActivity other = open(212, "");
        // The up arrow in the action bar also finishes the screen.
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }

    @Test
    public void thePageListShowsThePagesOfTheLastLoad() throws Exception {
        // The first load fails, so the list has no pages yet; the two clicks happen while that
        // failed load is the last one.
        server.setFailing(true);
        DetailActivity detail = open(211, "");
        detail.showListButton.performClick();
        detail.showListButton.performClick();
        server.setFailing(false);
        // Retry with the server healthy loads page 211, and the list opened next must hold its
        // topic's pages.
        load(detail, R.id.btnRetry);
        detail.showListButton.performClick();
        tapText(detail.popupWindow.getContentView(), "Asthma: symptoms");
        waitFor(() -> detail.findViewById(R.id.loadingDialog).getVisibility() == View.GONE);
        assertEquals("Asthma: symptoms < >", shown(detail));
    }

    @Test
    public void anUnknownPageShowsTheContentErrorAndRetryAsksAgain() throws Exception {
        // The server has no page 999, so the content error view shows.
        DetailActivity detail = open(999, "");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_error).getVisibility());
        assertTrue(findText(detail.getWindow().getDecorView(), detail.getString(R.string.message_content_error)) != null);
        requests();
        load(detail, R.id.btnRetry);
        // Exactly one request for 999 shows that retry asks again, and only once.
        assertEquals(1, requests().stream().filter(path -> path.endsWith("detail_page?id=999")).count());
    }

    @Test
    public void titleTapsCountTowardAnAdAndTheBannerShowsWithAConfig() throws Exception {
        // A stored config plus a last ad 130 seconds ago makes the banner show and leaves only the
        // counter holding back a full-screen ad.
        AppPreferences.instance.putString(app, AppPreferences.instance.getSaveAdsKey(), MyAppicationTest.ADS);
        AppPreferences.instance.putLong(app, AppPreferences.instance.getTimeShowFullKey(), System.currentTimeMillis() - 130_000);
        DetailActivity detail = open(211, "");
        ViewGroup banner = detail.findViewById(R.id.banner_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        idleFor(100);
        assertTrue(detail.nextButton.isShown());
        // Measured heights: the host's WebView is measured but never given a frame.
        for (View view : new View[] {detail.detailWebView, detail.nextButton}) {
            assertTrue(view.getMeasuredHeight() > 0);
            // Each view ends at or above the banner's top, so the banner covers none of it.
            assertTrue(top(view) + view.getMeasuredHeight() <= top(banner));
        }

        String count = AppPreferences.instance.getCountAdsKey();
        detail.titleView.performClick();
        detail.titleView.performClick();
        // Two taps bring the counter to 4, so two requests were already counted while the screen
        // opened.
        assertEquals(4, AppPreferences.instance.getInt(app, count));
        detail.titleView.performClick();
        // While the ad shows, the title gains a heart prefix, which goes once the looper runs.
        assertEquals("\u2661 Asthma: overview", detail.titleView.getText().toString());
        assertEquals(0, AppPreferences.instance.getInt(app, count));
        idleFor(10);
        assertEquals("Asthma: overview", detail.titleView.getText().toString());
    }
}
