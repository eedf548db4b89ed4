/*
 * Static helpers for the banner code. They pick a directory for offline web content, unwrap
 * Context wrappers to find an Activity or a finished state, map the package name to a channel
 * label, read a declared field by reflection, build an AES decryption cipher and hold one shared
 * Gson. The helpers share no state except getGson's lazily built field. isContextFinished,
 * isContextGone and isContextUnusable have identical bodies and give the same result for every
 * input.
 */
package ad.banner2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.common.DeviceInfo2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdUtils {
    /**
     * Built on the first getGson call; being public, it can also be read or replaced directly.
     */
    public static Gson gson;

    /**
     * When external storage is mounted, uses Android/data/<package>/offlineweb on it and creates
     * that directory with a .nomedia file inside. If storage is not mounted or mkdirs fails, falls
     * back to the internal cache dir.
     */
    public static File getOfflineWebDir(Context context) {
        File appCacheDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File cachePath = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
            cachePath = new File(new File(cachePath, context.getPackageName()), "offlineweb");
            if (!cachePath.exists()) {
                if (!cachePath.mkdirs()) {
                    Log.w("getExternalVideoDir", "Unable to create external cache directory");
                } else {
                    // The .nomedia marker is made only when the directory is newly created;
                    // failing to make it is just logged and the directory is still used.
                    try {
                        (new File(cachePath, ".nomedia")).createNewFile();
                    } catch (IOException e) {
                        Log.i("getExternalVideoDir", "Can't create \".nomedia\" file in application external cache directory");
                    }
                    appCacheDir = cachePath;
                }
            } else {
                appCacheDir = cachePath;
            }
        }

        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }

        return appCacheDir;
    }

    @Nullable
    public static final Activity findActivity(@NotNull Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Activity activity;
        // Application is tested first because it is itself a ContextWrapper and would otherwise be
        // unwrapped into its base context.
        if (!(ctx instanceof Application)) {
            if (ctx instanceof Activity) {
                activity = (Activity)ctx;
            } else {
                activity = ctx instanceof ContextWrapper ? findActivity(((ContextWrapper)ctx).getBaseContext()) : null;
            }
        } else {
            activity = null;
        }

        return activity;
    }

    /**
     * Six known package names map to fixed labels. Any other app uses its application identity, or
     * "Other" when that is null or empty.
     */
    public static String getChannelName(Context ctx) {
        String packageName = ctx.getPackageName();
        if (TextUtils.equals("cn.branonex.wzsearch", packageName)) {
            return "QueryViolations";
        } else if (TextUtils.equals("cn.branonex.dratetia", packageName)) {
            return "DrateTia";
        } else if (TextUtils.equals("cn.branonex.chelunwelfare", packageName)) {
            return "DratetiaWelfare";
        } else if (TextUtils.equals("cn.branonex.drivingtest", packageName)) {
            return "DrivingTest";
        } else if (TextUtils.equals("cn.branonex.coach", packageName)) {
            return "Coach";
        } else if (TextUtils.equals("com.fzcx.supercoach.assistant", packageName)) {
            return "SuperCoach";
        }  else  {
            String v = DeviceInfo2.getApplicationIdentity(ctx);
            return TextUtils.isEmpty(v) ? "Other" : v;
        }
    }

    /**
     * Searches only fields declared by the model's own class, not inherited ones, and reads the
     * first with a matching name even if private. Returns null when no field matches, when the
     * value is null or when access fails.
     */
    public static Object getFieldValue(String propertyName, Object model) {
        Class cls = model.getClass();
        Field[] fields = cls.getDeclaredFields();
        try {
            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                if (f.getName().equals(propertyName)) {
                    f.setAccessible(true);
                    Object obj = f.get(model);
                    return obj;
                }
            }

            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds an AES/CBC cipher in Cipher.DECRYPT_MODE (mode 2) with a fixed 16-byte IV. Any
     * exception, for example a provider lacking the PKCS7Padding name, yields null rather than
     * throwing.
     */
    public static Cipher getAesCipher() {
        Cipher mCipher = null;
        try {
            byte[] decode = new byte[32];
            byte[] bytes = "YOUR_AES_KEY".getBytes("UTF-8");
            // key bytes zero-padded to 32 bytes
            for (int i = 0; i < decode.length; i++) {
                // Key bytes are copied into 32 bytes, which selects AES-256; a shorter key is
                // padded with zeros, and bytes past 32 are dropped.
                if (i < bytes.length) {
                    decode[i] = bytes[i];
                } else {
                    decode[i] = 0;
                }
            }
            SecretKeySpec secretKeySpec = new SecretKeySpec(decode, "AES");
            byte[] iv = new byte[16];
            Arrays.fill(iv, (byte) 0);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            mCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            mCipher.init(2, secretKeySpec, ivParameterSpec);
        } catch (Exception e) {
            return null;
        }

        return mCipher;
    }

    public static Gson getGson() {
        if (gson == null) {
            // Dates are written and parsed as yyyy-MM-dd; other settings keep Gson's defaults.
            gson = (new GsonBuilder()).setDateFormat("yyyy-MM-dd").create();
        }

        return gson;
    }

    /**
     * Null counts as finished and an Application never does. An Activity counts when it is
     * finishing or destroyed, and a wrapper is judged by its base context. For example, a theme
     * wrapper around a finishing Activity gives true.
     */
    public static final <T extends Context>   boolean isContextFinished(@Nullable T context) {
        boolean result = false;
        Context ctx = context;
        if (context == null) {
            result = true;
        } else if (ctx instanceof Application) {
            result = false;
        } else if (ctx instanceof Activity) {
            Activity activity = (Activity)ctx;
            result = activity.isFinishing() || activity.isDestroyed();
        } else if (ctx instanceof ContextWrapper) {
            result = isContextFinished(((ContextWrapper)context).getBaseContext());
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Same checks and results as isContextFinished.
     */
    public static final <T extends Context>   boolean isContextGone(@Nullable T context) {
        boolean result = false;
        Context ctx = context;
        if (context == null) {
            result = true;
        } else if (ctx instanceof Application) {
            result = false;
        } else if (ctx instanceof Activity) {
            Activity activity = (Activity)ctx;
            result = activity.isFinishing() || activity.isDestroyed();
        } else if (ctx instanceof ContextWrapper) {
            result = isContextGone(((ContextWrapper)context).getBaseContext());
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Same checks and results as isContextFinished.
     */
    public static final <T extends Context>   boolean isContextUnusable(@Nullable T context) {
        boolean result = false;
        Context ctx = context;
        if (context == null) {
            result = true;
        } else if (ctx instanceof Application) {
            result = false;
        } else if (ctx instanceof Activity) {
            Activity activity = (Activity)ctx;
            result = activity.isFinishing() || activity.isDestroyed();
        } else if (ctx instanceof ContextWrapper) {
            result = isContextUnusable(((ContextWrapper)context).getBaseContext());
        } else {
            result = false;
        }

        return result;
    }
}
