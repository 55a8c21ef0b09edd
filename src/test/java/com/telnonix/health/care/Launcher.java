/*
 * The single test follows the real launch path. It waits for the splash screen to request its next
 * activity, builds the main screen from that captured intent, and waits until the loading overlay
 * is hidden and the list has rows. Only then does it dump the text and pixels. The print walk
 * visits shown views depth-first, so text comes out in layout order.
 */
package com.telnonix.health.care;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnonix.health.care.activity.MainActivity;
import com.telnonix.health.care.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app: the content server stand-in, the stored source pointed at it, the splash screen,
 * then the main screen once it shows the home list. Prints what the main screen shows and writes
 * a screenshot to target/main-screen.png. Run with: mvn -B test -Dtest=Launcher
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTest {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each poll advances the looper 100 ms so the splash's delayed work can run; waitFor's
        // ten-second limit bounds the loop.
        waitFor(() -> {
            idleFor(100);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        // This consumes the intent peeked above, so the main screen gets exactly the extras the
        // splash chose.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View screen = main.getWindow().getDecorView();
        waitFor(() -> {
            idleFor(100);
            // Both conditions must hold: the overlay hidden and at least one bound row.
            return main.findViewById(R.id.loadingDialog).getVisibility() == View.GONE
                    && ((ViewGroup) main.findViewById(R.id.recycler_view)).getChildCount() > 0;
        });
        // An extra half second lets any remaining delayed work on the looper run before the
        // capture.
        idleFor(500);

        System.out.println("\n=== " + main.getClass().getSimpleName() + " ===");
        print(screen);
        // Native graphics mode makes drawing produce real pixels; the bitmap is the size of the
        // whole window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png\n");
    }

    private static void print(View view) {
        // The visible-rect check skips views that lie off screen, such as pager pages not in view.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
