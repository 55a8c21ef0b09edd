/*
 * Checks the splash start-up: it loads the ads configuration from the test server, stores it in
 * the app and in preferences, then opens MainActivity and finishes. With the server failing, it
 * must still open MainActivity while storing nothing.
 */
package com.telnonix.health.care.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telnonix.health.care.AppTest;
import com.telnonix.health.care.network.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTest {

    private SplashActivity start(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void storesTheAdsConfigAndOpensMainWithTheAutoId() throws Exception {
        SplashActivity splash = start(new Intent(app, SplashActivity.class).putExtra("auto_id", "111"));
        waitFor(() -> app.getAdsModel() != null);

        assertEquals("stub-footer", app.getAdsModel().google.idFooter);
        assertTrue(AppPreferences.instance.getString(app, AppPreferences.instance.getSaveAdsKey()).contains("stub-full"));
        assertEquals(2, AppPreferences.instance.getInt(app, AppPreferences.instance.getCountCheckRateKey()));
        // Counting from when the ads model appears, 1400 ms of idling starts nothing and 100 ms
        // more starts MainActivity, so the delay lies between 1400 and 1500 ms.
        idleFor(1400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(100);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("111", main.getStringExtra("auto_id"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aServerErrorStillOpensMainAndStoresNothing() throws Exception {
        server.setFailing(true);
        // The splash gets an empty auto_id here, and the intent it passes on must not carry one.
        SplashActivity splash = start(new Intent(app, SplashActivity.class).putExtra("auto_id", ""));
        waitFor(() -> {
            // The start is delayed, so the clock is advanced inside the condition, and peeking
            // leaves the intent for the getNextStartedActivity call below.
            idleFor(100);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });

        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.hasExtra("auto_id"));
        assertNull(app.getAdsModel());
        assertEquals("", AppPreferences.instance.getString(app, AppPreferences.instance.getSaveAdsKey()));
    }
}
