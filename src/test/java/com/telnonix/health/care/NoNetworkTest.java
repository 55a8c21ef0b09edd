/*
 * Removes the active network from the connectivity shadow, then walks each screen and checks that
 * it shows the connection-failure text. The content server must see no request at all. The splash
 * still moves on to the main screen, and both main pages, the detail screen and the search screen
 * each show the message, including after a retry.
 */
package com.telnonix.health.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.telnonix.health.care.activity.DetailActivity;
import com.telnonix.health.care.activity.MainActivity;
import com.telnonix.health.care.activity.SearchActivity;
import com.telnonix.health.care.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NoNetworkTest extends AppTest {

    @Test
    public void everyScreenReportsTheConnectionInsteadOfCalling() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String message = app.getString(R.string.message_connection_fail);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(1500);
        // Without a network the splash still starts the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = startMain(null);
        View home = page(main, 0);
        View topics = page(main, 1);
        assertNotNull(findText(home, message));
        // The topics page is checked after switching to its tab and letting a second of looper
        // time pass.
        main.findViewById(R.id.layout_category).performClick();
        idleFor(1000);
        assertNotNull(findText(topics, message));
        main.findViewById(R.id.layout_home).performClick();
        idleFor(1000);
        // Retry must show the same message again instead of calling the server.
        tapText(home, "Retry");
        assertNotNull(findText(home, message));

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra("topic_id", 211)).setup().get();
        assertNotNull(findText(detail.getWindow().getDecorView(), message));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.btnRetry).performClick();
        assertNotNull(findText(search.getWindow().getDecorView(), message));
        // requests() drains everything recorded since setup, so zero means no screen reached the
        // server.
        assertEquals(0, requests().size());
    }
}
