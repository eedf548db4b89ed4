package app.lib.calravik.picker.compress;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Compresses photos to JPEG files of at most {@code quality} KB each. A photo already within that
 * size is returned as it is.
 */
public final class Compressor {
    /** Longest side a compressed photo keeps. */
    public static final int MAX_SIDE = 1920;

    public final List<String> sourcePaths;
    public final int quality;
    public final CompressListener listener;
    public final File targetDir;

    public Compressor(Builder builder, DefaultConstructorMarker marker) {
        sourcePaths = builder.sourcePaths;
        quality = builder.quality;
        listener = builder.listener;
        targetDir = new File(builder.activity.getCacheDir(), "calravik_compress");
    }

    /** Compresses every source path, in order. */
    public List<File> compressAll() throws IOException {
        List<File> result = new ArrayList<>();
        for (String path : sourcePaths) {
            result.add(compress(new File(path)));
        }
        return result;
    }

    public File compress(File source) throws IOException {
        long limit = quality * 1024L;
        if (!source.isFile()) {
            throw new IOException("cannot read " + source);
        }
        if (quality <= 0 || source.length() <= limit) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(source.getAbsolutePath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decode(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int jpegQuality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
        // Lower the JPEG quality, then halve the picture, until the file fits the limit.
        while (out.size() > limit) {
            out.reset();
            if (jpegQuality > 10) {
                jpegQuality -= 10;
            } else {
                Bitmap smaller = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2),
                        Math.max(1, bitmap.getHeight() / 2), true);
                bitmap.recycle();
                bitmap = smaller;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
        }
        bitmap.recycle();
        if (!targetDir.isDirectory() && !targetDir.mkdirs()) {
            throw new IOException("cannot create " + targetDir);
        }
        File target = new File(targetDir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (FileOutputStream file = new FileOutputStream(target)) {
            out.writeTo(file);
        }
        return target;
    }

    public static final class Builder {
        public final Activity activity;
        public final List<String> sourcePaths = new ArrayList<>();
        /** Largest file size kept, in KB. */
        public int quality = 100;
        public CompressListener listener;

        public Builder(Activity activity, DefaultConstructorMarker marker) {
            this.activity = activity;
        }
    }

    /** Decodes through a stream (decodeFile's descriptor handling fails on the JVM host). */
    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
