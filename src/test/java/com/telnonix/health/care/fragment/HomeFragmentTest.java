/*
 * Tests page 0 of the main screen's pager, the home list: its sections and their image loads,
 * opening a section's sub-topics, retrying after a server error, and the counter behind the rate
 * prompt. Each test starts MainActivity through AppTest, and the error paths switch the test
 * server to failing first.
 */
package com.telnonix.health.care.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.telnonix.health.care.AppTest;
import com.telnonix.health.care.R;
import com.telnonix.health.care.activity.MainActivity;
import com.telnonix.health.care.network.AppPreferences;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class HomeFragmentTest extends AppTest {

    @Test
    public void showsOneSectionPerTypeWithImagesAndOpensSubTopics() throws Exception {
        MainActivity main = startMain(null);
        RecyclerView list = page(main, 0).findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        StringBuilder rows = new StringBuilder();
        // Span 2 starts a section and span 1 is a cell in it, so the two accepted strings are one
        // section of two cells and one of three, in either order.
        for (int i = 0; i < 7; i++) {
            rows.append(grid.getSpanSizeLookup().getSpanSize(i));
        }
        assertTrue(rows.toString(), rows.toString().equals("2112111") || rows.toString().equals("2111211"));
        List<String> asked = new ArrayList<>();
        // Each poll's requests are kept in asked, so an image path seen in an earlier poll still
        // counts; an empty batch makes addAll return false and that poll fail.
        waitFor(() -> asked.addAll(requests()) && asked.containsAll(Arrays.asList("/images/cardiology.png", "/images/respiratory.png")));
        waitFor(() -> list.getChildAt(1).findViewById(R.id.loading_progress).getVisibility() == View.GONE);

        tapText(page(main, 0), "Respiratory medicine");
        assertEquals("Respiratory medicine", main.getTitle().toString());
        waitFor(() -> findText(main.findViewById(R.id.child_fragment_container), "Bronchitis") != null);
    }

    @Test
    public void retryLoadsTheListAfterAnError() throws Exception {
        server.setFailing(true);
        MainActivity main = startMain(null);
        View error = page(main, 0).findViewById(R.id.layout_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Server Error", ((TextView) error.findViewById(R.id.tvErrorMessage)).getText().toString());
        server.setFailing(false);
        error.findViewById(R.id.btnRetry).performClick();
        waitFor(() -> findText(page(main, 0), "Cardiology") != null);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void theRatePromptShowsWhenTheCounterIsAtTheThresholdThenStartsAgain() throws Exception {
        String count = AppPreferences.instance.getCountRateKey();
        // Starting at 1, one launch only raises the counter to 2 and shows no prompt; the next
        // launch finds 2, shows the prompt and writes 0.
        AppPreferences.instance.putInt(app, count, 1);
        MainActivity main = startMain(null);
        waitFor(() -> AppPreferences.instance.getInt(app, count) == 2);
        assertNull(ShadowDialog.getLatestDialog());

        // A second MainActivity stands for a second launch, and the stored counter carries over to
        // it.
        startMain(null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(0, AppPreferences.instance.getInt(app, count));
        assertEquals(main.getString(R.string.title_rate_now),
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
