package app.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import java.io.File;

import app.support.base.update.AppUtils;
import kotlin.Pair;

/**
 * What the app knows about itself and the device: screen size, version, channel, manifest
 * meta-data, installed packages, the WebView user agent and the device ids.
 */
public final class DeviceInfo2 {
    /** The user agent once getUserAgent has read it. */
    public static String userAgent;

    private DeviceInfo2() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width and full height of the display, system bars included. */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    /** A manifest meta-data value of the application, or def when it is not there. */
    public static String getMetaDataString(Context context, String key, String def) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get(key) != null) {
                return String.valueOf(meta.get(key));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return def;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens another installed app at its launcher screen. */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** The channel the build was published under, from the manifest. */
    public static String getUmengChannel(Context context) {
        return getMetaDataString(context, "UMENG_CHANNEL", "");
    }

    /** The channel written into the APK's signing block, else the manifest channel. */
    public static String getAppChannel(Context context) {
        String channel = null;
        try {
            String apk = context.getApplicationInfo().sourceDir;
            if (apk != null && new File(apk).isFile()) {
                channel = AppUtils.getChannelFromApk(new File(apk));
            }
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(channel) ? getUmengChannel(context) : channel;
    }

    /** Which of the maker's apps this build is, as its manifest names it. */
    public static String getApplicationIdentity(Context context) {
        return getMetaDataString(context, "APP_IDENTITY", "");
    }

    public static String getUserAgent(Context context) {
        if (TextUtils.isEmpty(userAgent)) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        }
        return userAgent == null ? "" : userAgent;
    }

    /** The OAID stored once a vendor id service has given one. */
    public static String getOaid(Context context) {
        return OaidStorage.getPrefs(context).getString("oaid", "");
    }

    public static String getDeviceId(Context context) {
        DeviceIdHolder.getInstance(context);
        return DeviceIdHolder.deviceUuid == null ? "" : DeviceIdHolder.deviceUuid.toString();
    }

    /** Tells the media scanner about a saved file so that it shows in the gallery. */
    public static void scanMediaFile(Context context, Uri uri) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /** The four bytes of value, most significant first. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
