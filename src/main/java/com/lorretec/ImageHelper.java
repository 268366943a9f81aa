package com.lorretec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.github.tvbox.osc.R$drawable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Headers;
import okhttp3.Response;

/** A memory cache of the last maxImages images, and the loader that fills it. */
public final class ImageHelper extends LruCache<String, Bitmap> {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    public ImageHelper(int maxImages) {
        super(maxImages);
    }

    /** Shows the image at url in view: fetched and decoded off the main thread, shown on it. */
    public static void load(String url, ImageView view) {
        view.setTag(url);
        Bitmap cached = CacheHolder.sharedCache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageResource(R$drawable.img_loading_placeholder);
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try (Response response = HttpHelper.newCall(url, Headers.of()).execute()) {
                if (response.isSuccessful()) {
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                }
            } catch (Exception e) {
                // the placeholder stays
            }
            if (bitmap != null) {
                CacheHolder.sharedCache.put(url, bitmap);
                Bitmap image = bitmap;
                // a recycled view may show another url by now
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (url.equals(view.getTag())) {
                        view.setImageBitmap(image);
                    }
                });
            }
        });
    }
}
