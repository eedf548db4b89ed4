/*
 * Static helpers used by the picker: cache directory paths, a content-provider lookup of the
 * "_data" column, cubic easing, rectangle and point conversions, timestamp file names, bitmap
 * sample-size selection and decoding, a GL texture-size probe and a private preferences file. The
 * functions share no state. queryMaxTextureSize creates and tears down its own EGL objects within
 * a single call, and decodeSampledBitmap relies on sampleOptions for its second decode pass.
 */
package calravik.picker;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class CalraVikUtilsKt {
    // 获得外部缓存目录下的scan文件夹
    public static String scanDirectory(Context context) {
        // Builds only the path "<external cache>/scan"; the directory is not created here.
        return context.getExternalCacheDir().getAbsolutePath()
                + File.separatorChar + "scan";
    }

    /**
     * Returns the "_data" value from the first row matched by uri and the selection. It returns
     * null when the query yields no cursor or no rows, or when the column is absent; in that last
     * case getColumnIndexOrThrow's IllegalArgumentException is logged and swallowed. The finally
     * block closes the cursor on every path.
     */
    public static final String getDataColumn(Context context, Uri uri, String selection,
                                             String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = new String[]{column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (IllegalArgumentException e) {
            String msg = String.format(Locale.getDefault(), "getDataColumn: _data - [%s]",
                            e.getMessage());
            Log.i("FileUtils", msg);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    public static float easeInOutCubic(float time, float baseValue, float chdValue, float duration) {
        // Time is rescaled to half-duration units, so values below 1 take the accelerating cubic
        // and the rest take the decelerating one. For example, time = duration becomes 2, then 0
        // after subtracting 2, giving baseValue + chdValue; time = duration/2 gives baseValue +
        // chdValue/2.
        return ((time /= duration / 2.0f) < 1.0f ?
                chdValue / 2.0f * time * time * time + baseValue :
                chdValue / 2.0f * ((time -= 2.0f) * time * time + 2.0f) + baseValue);
    }

    public static float[] centerPoint(RectF rectf) {
        return new float[]{rectf.centerX(), rectf.centerY()};
    }

    public static float[] cornerPoints(RectF rectf) {
        // Eight floats as x,y pairs going clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left; rectFromPoints turns such an array back into bounds.
        return new float[]{rectf.left, rectf.top, rectf.right, rectf.top, rectf.right,
                rectf.bottom, rectf.left, rectf.bottom};
    }

    public static String createTimestampName() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String name = sdf.format(new Date());
        // Yields 0 to 999 with no zero padding, so names are 15 to 17 characters long.
        int random = (int) (Math.random() * 1000);
        return name + random;
    }

    public static BitmapFactory.Options sampleOptions(int inputWidth, int inputHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int width = inputWidth;
        int height = inputHeight;
        // Odd sizes are rounded up to even first, and only the short/long ratio and the long side
        // drive the choice.
        if (width % 2 == 1) {
            ++width;
        }
        if (height % 2 == 1) {
            ++height;
        }
        float scale = 0.0f;
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        int sampleSize = 1;
        scale = (float) shortSide / (float) longSide;
        // For ratios above 0.5625, thresholds on the long side pick the sample size: 4000x3000 has
        // ratio 0.75 and long side 4000, giving 2. A long side of exactly 4990 matches neither
        // middle range, so it takes the last branch and gives 4990 / 1280 = 3.
        if (scale <= 1.0f && scale > 0.5625f) {
            if (longSide < 1664) {
                sampleSize = 1;
            } else if (longSide >= 1664 && longSide < 4990) {
                sampleSize = 2;
            } else if (longSide > 4990 && longSide < 10240) {
                sampleSize = 4;
            } else {
                sampleSize = longSide / 1280;
                if (sampleSize == 0) {
                    sampleSize = 1;
                }
            }
        } else {
            // Covers ratios above 0.5 up to 0.5625: 1920x1080 has ratio exactly 0.5625 and lands
            // here, giving 1920 / 1280 = 1.
            if ((double) scale <= 0.5625D && (double) scale > 0.5D) {
                sampleSize = longSide / 1280;
                if (sampleSize == 0) {
                    sampleSize = 1;
                }
            } else {
                // For narrower images this equals ceil(longSide * scale / 1280), roughly
                // ceil(shortSide / 1280); 4000x1000 gives ceil(4000 / 5120) = 1. A zero dimension
                // makes scale 0 and the result 0, which BitmapFactory treats like 1.
                sampleSize = (int) Math.ceil((double) longSide / (1280.0D / (double) scale));
            }
        }
        opts.inSampleSize = sampleSize;
        return opts;
    }

    public static Bitmap decodeSampledBitmap(byte[] data) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the bounds into outWidth and outHeight, without allocating
        // pixels; the second pass decodes for real with the sample size chosen from those bounds.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return BitmapFactory.decodeByteArray(data, 0, data.length,
                sampleOptions(options.outWidth, options.outHeight));
    }

    /**
     * GL_MAX_TEXTURE_SIZE can only be read with a current context, so the method creates a
     * throwaway 64x64 pbuffer surface and an ES 2 context, makes them current, queries the value,
     * unbinds, destroys both and terminates the display. It returns 0 when no config matches, and
     * it leaves the calling thread with no current EGL context.
     */
    @TargetApi(17)
    public static int queryMaxTextureSize() {
        // Obtain the EGL display
        EGLDisplay eglDisplay = EGL14.eglGetDisplay(0);
        int[] version = new int[2];
        // Initialize EGL
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1);

        int[] configAttr = {
                EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                EGL14.EGL_LEVEL, 0,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        // Only one config is requested, and numConfig reports whether any config matched.
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        EGL14.eglChooseConfig(eglDisplay, configAttr, 0, configs, 0, 1, numConfig, 0);
        if (numConfig[0] == 0) {
            return 0;
        }
        EGLConfig eglConfig = configs[0];

        // Create the pbuffer surface
        int[] surfaceAttr = {
                EGL14.EGL_WIDTH, 64,
                EGL14.EGL_HEIGHT, 64,
                EGL14.EGL_NONE
        };
        EGLSurface eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttr, 0);

        // Create a context
        int[] attr = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };
        EGLContext eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, attr, 0);

        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);

        int[] maxSize = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(eglDisplay, eglSurface);
        EGL14.eglDestroyContext(eglDisplay, eglContext);
        EGL14.eglTerminate(eglDisplay);

        return maxSize[0];
    }

    @NotNull
    public static final SharedPreferences getPrivacyPreferences(@NotNull Context context) {
        // Opens the app-private "clprivacy" preferences file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("clprivacy", Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    /**
     * Uses the external cache only when both storage permissions are granted and media is mounted,
     * and the internal cache otherwise. With extra, only the CalraVik/scene directory is
     * created; the returned File names extra inside it and is left uncreated.
     */
    public static File getPhotoDir(Context context, @NonNull String scene, @Nullable String extra) {
        File dir;

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = context.getExternalCacheDir();
        } else {
            dir = context.getCacheDir();
        }
        String separator = File.separator;

        File file;
        // TextUtils.isEmpty treats null and "" alike, so both take the directory-only branch.
        if (!TextUtils.isEmpty(extra)) {
            StringBuilder sb = new StringBuilder();
            sb.append(separator);
            sb.append("CalraVik");
            sb.append(separator);
            sb.append(scene);
            sb.append(separator);
            sb.append(extra);
            String dirName = sb.toString();
            // For example, scene "crop" and extra "a.jpg" give <cache>/CalraVik/crop/a.jpg, and
            // only <cache>/CalraVik/crop is created.
            file = new File(dir, dirName);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        } else {
            String dirName = separator + "CalraVik" + separator + scene;
            file = new File(dir, dirName);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    public static RectF rectFromPoints(float[] points) {
        float px, py;
        // Starts inverted at the infinities so that the first point sets every edge.
        RectF rectF = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        int i = 1;
        // Reads (x, y) pairs at indices i-1 and i; a trailing odd element is skipped.
        while (i < points.length) {
            // Rounds to one decimal: 1.26 becomes Math.round(12.6) = 13, then 1.3.
            px = Math.round(points[i - 1] * 10) / 10f;
            py = Math.round(points[i] * 10) / 10f;
            rectF.left = Math.min(px, rectF.left);
            rectF.top = Math.min(py, rectF.top);
            rectF.right = Math.max(px, rectF.right);
            rectF.bottom = Math.max(py, rectF.bottom);
            i += 2;
        }
        // With no pairs the edges are still inverted, and sort swaps them, giving a rect from
        // negative to positive infinity.
        rectF.sort();
        return rectF;
    }
}
