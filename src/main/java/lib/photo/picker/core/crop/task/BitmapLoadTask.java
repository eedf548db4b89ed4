package lib.photo.picker.core.crop.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import lib.photo.picker.core.crop.base.ImageLoadCallback;

/**
 * Decodes the picture to crop, sampled down to fit requiredWidth x requiredHeight and turned
 * upright by its EXIF orientation.
 */
public class BitmapLoadTask extends AsyncTask<Void, Void, Object> {
    public final Context context;
    public final Uri inputUri;
    public final Uri outputUri;
    public final int requiredWidth;
    public final int requiredHeight;
    public final ImageLoadCallback callback;
    public int exifDegrees;

    public BitmapLoadTask(Context context, Uri inputUri, Uri outputUri, int requiredWidth, int requiredHeight,
                          ImageLoadCallback callback) {
        this.context = context;
        this.inputUri = inputUri;
        this.outputUri = outputUri;
        this.requiredWidth = requiredWidth;
        this.requiredHeight = requiredHeight;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            return load();
        } catch (Exception e) {
            return e;
        }
    }

    public Bitmap load() throws IOException {
        String path = inputUri.getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("cannot decode " + path);
        }
        int sample = 1;
        while (options.outWidth / sample > requiredWidth || options.outHeight / sample > requiredHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        ExifInterface exif;
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            exif = new ExifInterface(in);
        }
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                exifDegrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                exifDegrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                exifDegrees = 270;
                break;
        }
        if (exifDegrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(exifDegrees);
            Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (upright != bitmap) {
                bitmap.recycle();
            }
            bitmap = upright;
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof Bitmap) {
            callback.onBitmapLoaded((Bitmap) result, exifDegrees, inputUri.getPath(), outputUri.getPath());
        } else {
            callback.onFailure((Exception) result);
        }
    }

    /** Decodes through a stream (decodeFile's descriptor handling fails on the JVM host). */
    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
