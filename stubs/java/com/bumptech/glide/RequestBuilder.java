/*
 * Stand-in for the image loading library's request: loads an http URL over the network, or a
 * file:///android_asset/ path from the assets, off the main thread, decodes it, and on the main
 * thread tells the listener and shows the image unless the listener returned true.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestBuilder<TranscodeType> {
    private static final String ASSET = "file:///android_asset/";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Activity activity;
    private final String url;
    private RequestListener<TranscodeType> listener;

    RequestBuilder(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        this.listener = listener;
        return this;
    }

    /** Loads into the view. */
    @SuppressWarnings("unchecked")
    public void into(final ImageView view) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Target<TranscodeType> target = new Target<>();
        // Unlike the library, this into neither checks that it is called on the main thread nor
        // cancels an earlier request for the same view, so a slower earlier load can overwrite a
        // later one; the image is not cached or sized to the view, and the listener gets an empty
        // Target rather than one wrapping the view.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = null;
                Exception error = null;
                try {
                    drawable = load();
                } catch (Exception e) {
                    error = e;
                }
                final Drawable result = drawable;
                final GlideException failure = result != null ? null
                        : new GlideException("Failed to load " + url + (error != null ? ": " + error : ""));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            if (listener != null) listener.onLoadFailed(failure, url, target, true);
                        } else if (listener == null
                                || !listener.onResourceReady((TranscodeType) result, url, target,
                                        url.startsWith(ASSET) ? DataSource.LOCAL : DataSource.REMOTE, true)) {
                            view.setImageDrawable(result);
                        }
                    }
                });
            }
        });
    }

    private Drawable load() throws Exception {
        if (url.startsWith(ASSET)) {
            try (InputStream in = activity.getAssets().open(url.substring(ASSET.length()))) {
                return decode(in);
            }
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
            return decode(response.body().byteStream());
        }
    }

    private Drawable decode(InputStream in) {
        android.graphics.Bitmap bitmap = BitmapFactory.decodeStream(in);
        return bitmap == null ? null : new BitmapDrawable(activity.getResources(), bitmap);
    }
}
