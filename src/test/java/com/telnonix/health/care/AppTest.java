package com.telnonix.health.care;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telnonix.health.care.api.ApiClient;
import com.telnonix.health.care.network.AppPreferences;
import com.telnonix.health.care.server.ContentServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the app under Robolectric against the content server stand-in, the one of this run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ContentServer server;
    protected MyAppication app;

    @Before
    public void pointAtContentServer() throws Exception {
        server = ContentServer.shared();
        server.setFailing(false);
        app = (MyAppication) RuntimeEnvironment.getApplication();
        AppPreferences.instance.putString(app, AppPreferences.instance.getAbiSourceKey(), server.url());
        ApiClient.INSTANCE.setRetrofit(null);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /** Lets the given time pass on the main looper. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
