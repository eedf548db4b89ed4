package app.share.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.converter.ServerSetting;
import app.pay.PayUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Image bytes for WeChat messages: from a drawable id, an image URL (downloaded and kept in the
 * share cache folder, whose file is then named by savedImagePath) or a file path. Thumbnails are
 * scaled down to THUMB_SIZE pixels on the longer side.
 */
public final class ImageUtils {

    public static final int THUMB_SIZE = 150;

    /** The file the last loadByResId wrote, or null when it failed. */
    public static String savedImagePath;

    public static byte[] loadById(Context context, int resId) {
        return toJpeg(BitmapFactory.decodeResource(context.getResources(), resId), 0);
    }

    public static byte[] loadByPath(Context context, String path) {
        return path == null ? null : toJpeg(BitmapFactory.decodeFile(path), 0);
    }

    public static byte[] loadByResId(Context context, String imageUrl) {
        savedImagePath = null;
        byte[] data = download(imageUrl);
        if (data == null) {
            return null;
        }
        File dir = new File(PayUtils.getCacheDirectory(), "sampleco/sampleshare");
        File file = new File(dir, Integer.toHexString(imageUrl.hashCode()) + ".jpg");
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            savedImagePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toJpeg(BitmapFactory.decodeByteArray(data, 0, data.length), 0);
    }

    public static byte[] loadThumbByResId(Context context, String imageUrl, boolean scale) {
        byte[] data = download(imageUrl);
        if (data == null) {
            return null;
        }
        return toJpeg(BitmapFactory.decodeByteArray(data, 0, data.length), scale ? THUMB_SIZE : 0);
    }

    /** isPath: source is a file path; otherwise it is a drawable id in decimal form. */
    public static byte[] loadThumb(Context context, String source, boolean isPath) {
        if (source == null) {
            return null;
        }
        Bitmap bitmap;
        if (isPath) {
            bitmap = BitmapFactory.decodeFile(source);
        } else {
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(source));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return toJpeg(bitmap, THUMB_SIZE);
    }

    static byte[] download(String imageUrl) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            return null;
        }
        try {
            Request request = new Request.Builder().url(ServerSetting.url(imageUrl)).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                return response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static byte[] toJpeg(Bitmap bitmap, int maxSide) {
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSide > 0 && side > maxSide) {
            float ratio = maxSide / (float) side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
