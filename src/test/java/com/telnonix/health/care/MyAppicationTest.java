/*
 * Checks the full-screen ad rules through the listener and the counters kept in preferences. Every
 * request counts. An ad shows on the third counted request only when a config is set and the last
 * ad was more than two minutes ago, and showing resets the counter and the last-shown time. The
 * listener appends each outcome to calls, so assertions compare the order of outcomes as one
 * string.
 */
package com.telnonix.health.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.telnonix.health.care.model.AdsModel;
import com.telnonix.health.care.network.AppPreferences;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MyAppicationTest extends AppTest {
    /**
     * A small ad config whose ids are plain words, so assertions can tell it apart from the config
     * fetched from the server.
     */
    public static final String ADS = "{\"google\":{\"app_unit_id\":\"app\",\"id_full\":\"full\",\"id_footer\":\"footer\"}}";
    private final StringBuilder calls = new StringBuilder();
    private final MyAppication.AdCloseListener listener = new MyAppication.AdCloseListener() {
        @Override
        public void onAdShown() {
            calls.append("shown ");
        }

        @Override
        public void onAdSkipped() {
            calls.append("skipped ");
        }
    };

    private int count() {
        return AppPreferences.instance.getInt(app, AppPreferences.instance.getCountAdsKey());
    }

    /** Sets up the ads with the last ad shown the given time ago. */
    private void initAds(long lastShownAgo) {
        // The last-shown time is stored before initAds runs, so initAds does not seed its own
        // value.
        AppPreferences.instance.putLong(app, AppPreferences.instance.getTimeShowFullKey(), System.currentTimeMillis() - lastShownAgo);
        app.setAdsModel(new Gson().fromJson(ADS, AdsModel.class));
        app.initAds(app);
    }

    @Test
    public void initAdsSeedsTheLastShownTimeOnce() {
        app.setAdsModel(new Gson().fromJson(ADS, AdsModel.class));
        long before = System.currentTimeMillis();
        app.initAds(app);
        long seeded = AppPreferences.instance.getLong(app, AppPreferences.instance.getTimeShowFullKey());
        assertTrue(seeded >= before);
        // A second initAds must leave the seeded time untouched.
        app.initAds(app);
        assertEquals(seeded, AppPreferences.instance.getLong(app, AppPreferences.instance.getTimeShowFullKey()));
    }

    @Test
    public void anAdShowsFromTheThirdRequestAndResetsTheCounter() {
        // 130 seconds is past the two-minute gap, so only the counter holds the ad back.
        initAds(130_000);
        app.showAd(listener);
        app.showAd(listener);
        assertEquals("skipped skipped ", calls.toString());
        app.showAd(listener);
        assertEquals("skipped skipped shown ", calls.toString());
        assertEquals(0, count());
        // Letting the looper run delivers one more skipped call after the shown one.
        idleFor(10);
        assertEquals("skipped skipped shown skipped ", calls.toString());
        assertTrue(System.currentTimeMillis() - AppPreferences.instance.getLong(app, AppPreferences.instance.getTimeShowFullKey()) < 1000);
    }

    @Test
    public void noAdWithoutAdsOrWithinTwoMinutesButEveryRequestCounts() {
        // A last-shown time of 1 is long ago, yet with no config set none of these three requests
        // shows an ad.
        AppPreferences.instance.putLong(app, AppPreferences.instance.getTimeShowFullKey(), 1);
        for (int i = 0; i < 3; i++) app.showAd(listener);
        // 60 seconds is inside two minutes, so the fourth request is skipped even though the
        // counter is past three.
        initAds(60_000);
        app.showAd(listener);
        assertEquals("skipped skipped skipped skipped ", calls.toString());
        // Skipped requests still add to the counter.
        assertEquals(4, count());
    }

    @Test
    public void aScreenTakesTheStoredConfigOrAsksForItInCacheMode() throws Exception {
        AppPreferences.instance.putString(app, AppPreferences.instance.getSaveAdsKey(), ADS);
        startMain(null);
        assertEquals("footer", app.getAdsModel().google.idFooter);
        List<String> asked = new ArrayList<>();
        // addAll is false when no new paths arrived, so contains is checked only after new
        // requests; asked collects paths across polls.
        waitFor(() -> asked.addAll(requests()) && asked.contains("///home_health"));
        // With a stored config this request is never made.
        assertFalse(asked.contains("//.txt"));

        // Clearing both the in-memory model and the stored string forces the screen to fetch the
        // config.
        app.setAdsModel(null);
        AppPreferences.instance.putString(app, AppPreferences.instance.getSaveAdsKey(), "");
        startMain(null);
        waitFor(() -> app.getAdsModel() != null);
        assertEquals("stub-footer", app.getAdsModel().google.idFooter);
        // The fetched config is also written back to preferences.
        assertTrue(AppPreferences.instance.getString(app, AppPreferences.instance.getSaveAdsKey()).contains("stub-full"));
    }
}
