/*
 * Writes a bitmap to splash_temp.jpg in a cache directory and publishes the result in
 * CacheHolder.splashFile, which is set to null when writing fails. It prefers
 * Android/data/<package>/cache on mounted external storage, creating that directory with a
 * .nomedia file if needed, and falls back to the app's internal cache directory.
 */
package ad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import ad.core.AdSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SplashImageSaver implements Runnable {
    public final Bitmap bitmap;
    public final Integer quality;

    @Override
    public final void run() {
        Bitmap bitmap = this.bitmap;
        // Unboxing a null quality throws NullPointerException before anything is written.
        int quality = this.quality;
        Context context = AdSdk.instance.getConfig().application;
        boolean mounted = Environment.getExternalStorageState().equals("mounted");
        File savedFile = null;
        File externalCacheDir;
        if (mounted) {
            File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
            externalCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
            if (!externalCacheDir.exists()) {
                if (externalCacheDir.mkdirs()) {
                    try {
                        // Creating .nomedia is attempted only when this run created the directory.
                        new File(externalCacheDir, ".nomedia").createNewFile();
                    } catch (IOException e) {
                        Log.i("CacheDir", "Can't create \".nomedia\" file in application external cache directory");
                    }
                } else {
                    Log.w("CacheDir", "Unable to create external cache directory");
                    externalCacheDir = null;
                }
            }
        } else {
            externalCacheDir = null;
        }

        // The internal cache is used when external storage is not mounted or the directory could
        // not be made.
        File cacheDir = externalCacheDir == null ? context.getCacheDir() : externalCacheDir;
        File target = new File(cacheDir, "splash_temp.jpg");

        try {
            FileOutputStream out = new FileOutputStream(target);
            if (bitmap != null) {
                // PNG is lossless, so Android ignores the quality value here.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
            }

            // A null bitmap still leaves an empty file, and that file is published as the splash
            // file.
            out.flush();
            out.close();
            savedFile = target;
        } catch (IOException ignored) {
        }

        CacheHolder.splashFile = savedFile;
    }

    public SplashImageSaver(final Bitmap bitmap, final Integer quality) {
        this.bitmap = bitmap;
        this.quality = quality;
    }
}
