/*
 * Drives the main screen through four areas. The bottom tabs switch pager pages, text colours, the
 * search toolbar and the menu. Tapping list rows stacks child screens over the pager, which back
 * or the up button pops. A message from the ads config shows a dialog whose positive button opens
 * a store page and finishes the screen, and an auto_id extra opens a detail page directly. Dialogs
 * are read through ShadowDialog.getLatestDialog, so each check acts on the dialog the step before
 * it opened.
 */
package com.telnonix.health.care.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telnonix.health.care.AppTest;
import com.telnonix.health.care.R;
import com.telnonix.health.care.network.AppPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    @Test
    public void tabsSwitchPagesColoursAndSearch() throws Exception {
        MainActivity main = startMain(null);
        // The category tab shows the search toolbar and hides the search menu item; the home tab
        // below reverses both.
        main.findViewById(R.id.layout_category).performClick();
        idleFor(1000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_search).getVisibility());
        assertFalse(main.toolbar.getMenu().findItem(R.id.action_search).isVisible());
        // The active tab's label takes the active colour and the other label the inactive one.
        int active = main.getColor(R.color.bottom_menu_active);
        assertEquals(active, ((TextView) main.findViewById(R.id.tv_category)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.bottom_menu_inactive), ((TextView) main.findViewById(R.id.tv_home)).getCurrentTextColor());
        main.findViewById(R.id.layout_home).performClick();
        idleFor(1000);
        assertEquals(View.GONE, main.findViewById(R.id.toolbar_search).getVisibility());
        assertEquals(active, ((TextView) main.findViewById(R.id.tv_home)).getCurrentTextColor());
        assertTrue(main.toolbar.getMenu().findItem(R.id.action_search).isVisible());
        // clickMenuItem is true when the item handled the click, here by starting the search
        // screen.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back on the pager asks for confirmation: the negative button keeps the screen open and
        // the positive one finishes it.
        main.onBackPressed();
        idleFor(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        idleFor(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertTrue(main.isFinishing());
    }

    @Test
    public void childScreensStackAndPopBackToThePager() throws Exception {
        MainActivity main = startMain(null);
        View screen = main.getWindow().getDecorView();
        // Tapping a category hides the pager behind a child screen titled after the row and turns
        // on the up arrow.
        tapText(screen, "Cardiology");
        assertEquals("Cardiology", main.getTitle().toString());
        assertEquals(View.GONE, main.findViewById(R.id.container).getVisibility());
        assertTrue((main.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // A second tap stacks one more level.
        tapText(screen, "Heart attack");
        assertEquals("Heart attack", main.getTitle().toString());
        waitFor(() -> findText(screen, "Heart attack: overview") != null);

        // Back pops one level, restoring the category title and its rows.
        main.onBackPressed();
        idleFor(100);
        assertEquals("Cardiology", main.getTitle().toString());
        assertNotNull(findText(screen, "High blood pressure"));
        // The up arrow is the toolbar's ImageButton child; clicking it from the first level
        // returns to the pager and hides the child container.
        for (int i = 0; i < main.toolbar.getChildCount(); i++) {
            if (main.toolbar.getChildAt(i) instanceof ImageButton) main.toolbar.getChildAt(i).performClick();
        }
        idleFor(100);
        assertEquals(main.getString(R.string.app_name), main.getTitle().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.container).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.child_fragment_container).getVisibility());
    }

    @Test
    public void aServerMessageShowsAndItsPositiveButtonOpensTheStore() throws Exception {
        // With the rate count at 100, the dialog checked below is the one built from msg.
        AppPreferences.instance.putInt(app, AppPreferences.instance.getCountCheckRateKey(), 100);
        // The msg block gives the package to open, the text and both button labels.
        app.setAdsModel(new com.google.gson.Gson().fromJson(
                "{\"msg\":{\"pkg\":\"org.example.next\",\"msg\":\"A new version is out\",\"btnPos\":\"Update\",\"btnNega\":\"Later\"}}",
                com.telnonix.health.care.model.AdsModel.class));
        MainActivity main = startMain(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The negative button closes the dialog and leaves the screen open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // Each startMain builds a new activity, so the message shows again.
        main = startMain(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        // Positive opens the market address for the msg package and finishes the screen.
        assertEquals("market://details?id=org.example.next", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());

        // Where nothing handles the market address, the web store page opens.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=org.example.next"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        main = startMain(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertEquals(web.getDataString(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void anAutoIdOpensThatPageWithoutTheMessage() throws Exception {
        // auto_id is passed as a string, and the detail intent carries it as the int topic_id.
        MainActivity main = startMain(new Intent().putExtra("auto_id", "112"));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(112, detail.getIntExtra("topic_id", 0));
        // No dialog is shown on this path.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
