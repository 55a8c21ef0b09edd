package com.telnonix.health.care;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnonix.health.care.activity.MainActivity;
import com.telnonix.health.care.api.ApiClient;
import com.telnonix.health.care.network.AppPreferences;
import com.telnonix.health.care.server.ContentServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Runs the app under Robolectric against the content server stand-in, the one of this run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ContentServer server;
    protected MyAppication app;

    @Before
    public void pointAtContentServer() throws Exception {
        // One server is shared by all tests; its failing flag and queued requests carry over, so
        // both are reset here.
        server = ContentServer.shared();
        server.setFailing(false);
        app = (MyAppication) RuntimeEnvironment.getApplication();
        // Points the app's stored source at this run's server url.
        AppPreferences.instance.putString(app, AppPreferences.instance.getAbiSourceKey(), server.url());
        // Resets the client's Retrofit after the source url changes.
        ApiClient.INSTANCE.setRetrofit(null);
        while (server.server.takeRequest(0, TimeUnit.MILLISECONDS) != null) ;
        // The rate threshold, as the splash seeds it.
        AppPreferences.instance.putInt(app, AppPreferences.instance.getCountCheckRateKey(), 2);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline; the looper is idled each round because posted work runs only then.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            // A real sleep lets background threads, such as network calls, make progress.
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /** The paths asked of the server since the last call, in order. */
    public List<String> requests() throws InterruptedException {
        List<String> paths = new ArrayList<>();
        // Zero timeout: takes only requests already recorded and never blocks.
        for (RecordedRequest r; (r = server.server.takeRequest(0, TimeUnit.MILLISECONDS)) != null; ) paths.add(r.getPath());
        return paths;
    }

    /** Starts the main screen and lets its pages load. */
    public static MainActivity startMain(Intent intent) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idleFor(100);
        return main;
    }

    /** The fragment of the main screen's pager page: 0 home, 1 topics. */
    public static android.app.Fragment pageFragment(MainActivity main, int position) {
        // The tag FragmentPagerAdapter gives its pages: the pager's id, then the position.
        return main.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + position);
    }

    /** The view of the main screen's pager page: 0 home, 1 topics. */
    public static View page(MainActivity main, int position) {
        return pageFragment(main, position).getView();
    }

    /** The first shown view under the root that matches, or null. */
    public static View find(View root, Predicate<View> match) {
        // Hidden subtrees are skipped, so a match on a page not in view is not found.
        if (!root.isShown()) return null;
        if (match.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown TextView with this text under the root, or null. */
    public static TextView findText(View root, String text) {
        // contentEquals compares with any CharSequence, styled text included.
        return (TextView) find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    /** Waits for the text to show under the root, then taps the row holding it. */
    public static void tapText(View root, String text) throws Exception {
        waitFor(() -> findText(root, text) != null);
        // Clicks the nearest ancestor with a click listener, usually the list row.
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idleFor(100);
    }

    /** Lets the given time pass on the main looper. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
