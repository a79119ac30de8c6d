// Stands in for Glide (com.github.bumptech.glide:glide, served only as an AAR whose androidx
// dependencies are not reached). Glide.with(activity).asBitmap().load(url).into(target) loads the
// URL on a worker thread, decodes it with BitmapFactory and hands the bitmap to
// target.onResourceReady on the main thread. A failed load is logged and delivers nothing.
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bumptech.glide.request.target.CustomTarget;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Glide {
    private String url;

    public static Glide with(Activity activity) {
        return new Glide();
    }

    public Glide asBitmap() {
        return this;
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public CustomTarget<Bitmap> into(final CustomTarget<Bitmap> target) {
        final String url = this.url;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    Log.e("Glide", "load failed: " + url, e);
                }
                if (bitmap == null) {
                    return;
                }
                final Bitmap resource = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        target.onResourceReady(resource, null);
                    }
                });
            }
        }, "glide-load").start();
        return target;
    }
}
