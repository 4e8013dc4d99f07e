/*
 * Runs an HTTP GET on a new thread and reports the body through StickerListCallback on the main
 * looper. The ok flag is simply body != null. An empty 200 response still counts as success, while
 * any other status or an I/O error gives null and false.
 */
package com.example.samplestickerapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a pack list off the main thread and hands the body to the callback on the main thread,
 * or null when the fetch fails.
 */
public class StickerListLoader {
    private static final String TAG = "StickerListLoader";
    private final Context context;
    private final StickerListCallback callback;
    private final String url;

    public interface StickerListCallback {
        void onListLoaded(String body, boolean ok);
    }

    public StickerListLoader(Context context, StickerListCallback callback, String url) {
        this.context = context;
        this.callback = callback;
        this.url = url;
    }

    public void execute() {
        // Created on the calling thread but bound to the main looper, so execute may be called
        // from any thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String body = fetch();
            mainHandler.post(() -> callback.onListLoaded(body, body != null));
        }, TAG).start();
    }

    private String fetch() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Sets a 15-second limit for connecting and for each read; a timeout surfaces as an
            // IOException and yields null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200, such as 204 or 404, ends the fetch with null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // Decodes the body as UTF-8 whatever charset the response declares.
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not load " + url + ": " + e.getMessage());
            return null;
        } finally {
            // Runs on every exit path, including the early null return for a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
