/*
 * Puts a picture into an ImageView: a cached bitmap at once, else the default resource and then a
 * background download from the server address plus the given path. The 32-entry LruCache, the
 * two-thread pool and the main-looper Handler are static, so every instance shares one cache and
 * one download queue. The view's tag holds the last path asked for, and a finished download draws
 * only if the tag still matches.
 */
package com.app.activity.persenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.controller.AppController;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the default picture, then the one at the server path, loaded off the main thread and
 * kept in a memory cache.
 */
public class ImagePresenter {

    private static final LruCache<String, Bitmap> cache = new LruCache<>(32);
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final int defaultRes;

    public ImagePresenter(int defaultRes) {
        this.defaultRes = defaultRes;
    }

    public void displayImageWithCacheable(String url, ImageView imageView) {
        // Tagging first lets a later call on the same recycled view win over this call's download.
        imageView.setTag(url);
        Bitmap cached = TextUtils.isEmpty(url) ? null : cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageResource(defaultRes);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String address = AppController.getInstance().getServerUrl() + url;
        executor.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(address).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // no picture: the default stays
            }
            Bitmap loaded = bitmap;
            // Cache and view are touched only on the main thread, and a null bitmap from a failed
            // read or decode changes neither.
            mainHandler.post(() -> {
                if (loaded != null) {
                    cache.put(url, loaded);
                    // a view that was given another picture meanwhile keeps that one
                    if (url.equals(imageView.getTag())) {
                        imageView.setImageBitmap(loaded);
                    }
                }
            });
        });
    }
}
