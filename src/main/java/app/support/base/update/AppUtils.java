/*
 * Gathers static Android helpers: process and main-process detection, network state, dp/px
 * conversion, emptiness and lifecycle checks, host and URI allow-lists, WebView cookie copying,
 * runtime permission requests, SHA256withRSA signature checks, safe unzip, and reading a channel
 * value from an APK's signing block. The only shared state is the cached process name, which
 * getProcessName fills on its first call and isMainProcess reuses. A permission request leaves its
 * callback and permission list on the PermissionManager singleton before the permission activity
 * starts, and handlePermissionResult later reads that state and releases it. The APK channel is
 * read in three steps: readApkSigningBlock finds the raw block, parseSigningBlockPairs splits it
 * into ID-keyed entries, and getChannelFromApk decodes one entry's key/value text.
 */
package app.support.base.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.dratetia.support.permission.SimpleApplyMultiPermissionActivity;

import app.common.Logger2;
import app.common.NetType;
import app.common.NumericConstants;

import app.support.base.tuple.Pair2;
import app.permission.PermissionManager;
import app.permission.PermissionState;
import app.permission.callback.PermissionCallback;
import app.permission.callback.PermissionCallback2;
import app.permission.model.PermissionItem;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Array;
import java.net.HttpCookie;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

@SuppressWarnings({"JavadocReference", "WeakerAccess"})
public final class AppUtils {
    // Cache used by getProcessName. Any non-null value is returned as is, including an empty
    // string when the lookup failed. It is not synchronized, so concurrent first calls can each
    // run the lookup and write the same result.
    public static String processName;

    /**
     * 获取当前进程名称（结果会缓存）
     *
     * @return 当前进程名称
     */
    public static String getProcessName(Context context) {
        // Once any result has been cached, later calls skip both the ActivityManager query and the
        // /proc read.
        if (processName != null) {
            return processName;
        }

        // If the pid is not positive, both lookups are skipped and the empty name is cached.
        int pid = android.os.Process.myPid();
        String pName = "";
        if (pid > 0) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.RunningAppProcessInfo rApp = null;
            if (am != null) {
                // Looks for the running-process entry whose pid matches this process. An exception
                // during the walk is logged, rApp stays null, and the /proc fallback runs instead.
                List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
                if (procList != null) {
                    try {
                        for (ActivityManager.RunningAppProcessInfo app : procList) {
                            if (app.pid == pid) {
                                rApp = app;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Logger2.error("getProcessNameInternal exception:" + e.getMessage());
                    }
                }
            }

            if (rApp != null) {
                pName = rApp.processName;
            } else {
                // 从 /proc/<pid>/cmdline 读取进程名
                byte[] b = new byte[128];
                // The 128-byte buffer caps the name read from cmdline, so longer names are cut at
                // 128 bytes.
                FileInputStream in = null;
                try {
                    in = new FileInputStream("/proc/" + pid + "/cmdline");
                    int len = in.read(b);
                    if (len > 0) {
                        // cmdline holds NUL-separated arguments. The loop cuts at the first byte
                        // that is zero or negative as a Java byte (NUL or any non-ASCII byte), so
                        // "com.app:push\0..." yields "com.app:push".
                        for (int i = 0; i < len; i++) {
                            if (b[i] > 128 || b[i] <= 0) {
                                len = i;
                                break;
                            }
                        }
                        pName = new String(b, 0, len);
                    }
                } catch (Exception e) {
                    Logger2.error("getProcessNameInternal exception:" + e.getMessage());
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        processName = pName;
        return processName;
    }

    /**
     * @param content   被签名的内容
     * @param sign      Base64 编码的签名值
     * @param publicKey RSA 公钥，长度至少 2048 位
     * @return <b>false</b> sign is illegal<br/>
     * <b>true</b> sign is ok
     */
    public static boolean verifySignature(String content, String sign, RSAPublicKey publicKey) {
        String fails = null;
        try {
            do {
                // An empty content or sign, a null key, or an RSA modulus shorter than 2048 bits
                // fails before any verification. The do/while(false) block lets each check break
                // out to the shared log-and-return-false path.
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(sign) ||
                        publicKey == null || publicKey.getModulus().bitLength() < 2048) {
                    fails = "content or public key or sign value is null";
                    break;
                }

                Signature signature = Signature.getInstance("SHA256WithRSA");
                signature.initVerify(publicKey);
                signature.update(content.getBytes(StandardCharsets.UTF_8));
                // Base64 text that cannot be decoded throws IllegalArgumentException, which the
                // outer catch turns into false.
                byte[] signData = Base64.decode(sign, Base64.DEFAULT);
                boolean flag = signature.verify(signData);
                if (flag) {
                    return true;
                } else {
                    return false;
                }
            } while (false);

            Log.e("SecureUtil", fails);
            return false;
        } catch (Throwable throwable) {
            Log.e("SecureUtil", "check sign exception: " + throwable.getClass().getSimpleName());
            return false;
        }
    }

    /**
     * 获取文件存储的路径，当没SD卡时返回内置缓存目录
     */
    public static File getFilesDirOrCache(Context context) {
        File file = null;
        // Uses the external Pictures directory when storage is mounted. getExternalFilesDir can
        // still return null, and then the internal cache directory is used.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (file == null) {
            file = context.getCacheDir();
        }
        return file;
    }


    /**
     * 获取APP缓存目录
     */
    public static File getCacheDirectory(Context context) {
        File file = null;
        // Same fallback as getFilesDirOrCache, but the external choice is the external cache
        // directory.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            file = context.getExternalCacheDir();
        }
        if (file == null) {
            file = context.getCacheDir();
        }
        return file;
    }

    @Nullable
    public static String sha256Hex(String in) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // A null input throws NullPointerException here, which the catch turns into a null
            // return.
            digest.update(in.getBytes(StandardCharsets.UTF_8));
            byte[] digestBytes = digest.digest();
            if (digestBytes != null && digestBytes.length != 0) {
                StringBuilder hexString = new StringBuilder();
                byte[] bytes = digestBytes;
                int length = digestBytes.length;

                for (int i = 0; i < length; ++i) {
                    byte b = bytes[i];
                    // 255 & b maps the signed byte to 0..255, and single-digit results get a
                    // leading zero. So 0x0A becomes "0a", and the 32-byte SHA-256 digest becomes
                    // 64 lowercase hex characters.
                    String hex = Integer.toHexString(255 & b);
                    if (hex.length() == 1) {
                        hexString.append('0');
                    }

                    hexString.append(hex);
                }

                return hexString.toString();
            } else {
                return "";
            }
        } catch (Exception ignore) {
            return null;
        }
    }

    public static byte[] hexToBytes(String in) {
        // A null or empty input gives a zero-length array.
        if (TextUtils.isEmpty(in)) {
            return new byte[0];
        } else {
            byte[] bytes;
            in = in.toUpperCase(Locale.ENGLISH);
            // Integer division drops a trailing odd character, so "ABC" yields one byte.
            int size = in.length() / 2;
            bytes = new byte[size];

            try {
                byte[] hexBytes = in.getBytes(StandardCharsets.UTF_8);

                for (int i = 0; i < size; ++i) {
                    // Example "a5": after uppercasing, 'A' decodes to 10 and shifts to 0xA0, '5'
                    // decodes to 0x05, and the XOR of the two nibbles is 0xA5 (-91 as a byte). A
                    // non-hex character makes Byte.decode throw, the catch ends the loop, and the
                    // bytes not yet filled stay zero.
                    byte b1 = (byte) (Byte.decode("0x" + new String(new byte[]{hexBytes[i * 2]}, StandardCharsets.UTF_8)) << 4);
                    byte b2 = Byte.decode("0x" + new String(new byte[]{hexBytes[i * 2 + 1]}, StandardCharsets.UTF_8));
                    bytes[i] = (byte) (b1 ^ b2);
                }
            } catch (Exception ignore) {
            }

            return bytes;
        }
    }

    public static void unzip(@NonNull InputStream inputStream,
                             @NonNull File targetPath) throws IOException {
        // The result of mkdirs is ignored. If the directory still does not exist, the later
        // FileOutputStream calls throw.
        if (!targetPath.exists() || !targetPath.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            targetPath.mkdirs();
        }

        String targetCanonicalPath = targetPath.getCanonicalPath();
        // The separator-terminated prefix stops a sibling such as /data/out2/x from counting as
        // inside /data/out.
        String targetPrefix = targetCanonicalPath.endsWith(File.separator)
                ? targetCanonicalPath : targetCanonicalPath + File.separator;

        try (ZipInputStream zipInputStream = new ZipInputStream(inputStream)) {
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                File entryTarget = new File(targetPath, zipEntry.getName());
                String entryCanonicalPath = entryTarget.getCanonicalPath();
                // The canonical path resolves ".." and symbolic links. An entry named "../x"
                // resolves outside the target, and the whole extraction stops with IOException.
                // Files written from earlier entries are left in place.
                if (!entryCanonicalPath.equals(targetCanonicalPath)
                        && !entryCanonicalPath.startsWith(targetPrefix)) {
                    throw new IOException("Zip entry is outside of the target directory: " + zipEntry.getName());
                }

                // A directory entry only creates the directory. Nothing is written for it.
                if (zipEntry.isDirectory()) {
                    if (!entryTarget.isDirectory()) {
                        //noinspection ResultOfMethodCallIgnored
                        entryTarget.mkdirs();
                    }
                    continue;
                }
                // Truncates any existing file at this path. The parent directory must already
                // exist, either from an earlier directory entry or because it was already on disk.
                FileOutputStream fileOutputStream = new FileOutputStream(entryTarget, false);
                try {
                    // Whether NumericConstants.copy returns or throws, the zip entry is closed
                    // first and then the output file. A failure to close the output file is
                    // ignored.
                    NumericConstants.copy(zipInputStream, fileOutputStream);
                } finally {
                    zipInputStream.closeEntry();
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }


    public static final byte[] toUtf8Bytes(String paramString) {
        // A null string throws NullPointerException.
        return paramString.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * 同步Cookie信息到WebView中
     */
    public static void syncCookies(WebView webView, List<HttpCookie> cookies) {
        if (webView == null || cookies == null) {
            return;
        }
        // createInstance must run before the CookieSyncManager.getInstance call used for sync at
        // the end. Each cookie is written to all five fixed domains, carrying only its name and
        // value; path, expiry and other HttpCookie attributes are not copied. A null WebView or
        // null list does nothing.
        CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.acceptCookie();
        for (HttpCookie cookie : cookies) {
            cookieManager.setCookie(".portal-one.example", cookie.getName() + "=" + cookie.getValue()
                    + ";domain=.portal-one.example");
            cookieManager.setCookie(".portal-two.example", cookie.getName() + "=" + cookie.getValue()
                    + ";domain=.portal-two.example");
            cookieManager.setCookie(".portal-three.example", cookie.getName() + "=" + cookie.getValue()
                    + ";domain=.portal-three.example");
            cookieManager.setCookie(".portal-four.example", cookie.getName() + "=" + cookie.getValue()
                    + ";domain=.portal-four.example");
            cookieManager.setCookie(".portal-five.example", cookie.getName() + "=" + cookie.getValue()
                    + ";domain=.portal-five.example");
        }
        // Pushes the cookies set above through the sync manager created at the start.
        CookieSyncManager.getInstance().sync();
    }

    // Only IOException is swallowed. A RuntimeException thrown by close still propagates.
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // Do nothing
        }
    }

    /**
     * 判断制造商，不区分大小写
     */
    public static boolean isManufacturer(String name) {
        // Case-insensitive match against Build.MANUFACTURER. A null name gives false.
        return Build.MANUFACTURER.equalsIgnoreCase(name);
    }

    /**
     * 是否是 WiFi 连接
     */
    public static boolean isWifi(Context context) {
        // True only when getNetworkType reports a Wi-Fi network that is connected or connecting.
        // On any error the result is NONE, so this returns false.
        return NetType.WIFI.equals(getNetworkType(context));
    }

    /**
     * 获取网络连接类型名称
     */
    @SuppressWarnings("unused")
    @SuppressLint("MissingPermission")
    public static String getNetworkTypeName(Context context) {
        // Any exception, such as a null ConnectivityManager or a missing network-state permission,
        // ends in "Other".
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = manager.getActiveNetworkInfo();
            if (ni != null && ni.isConnectedOrConnecting()) {
                int netType = ni.getType();
                if (ConnectivityManager.TYPE_WIFI == netType) {
                    return "WiFi";
                } else if (ConnectivityManager.TYPE_MOBILE == netType) {
                    // A mobile subtype not listed in the switch falls out of it and ends as
                    // "Other", just like a disconnected or non-Wi-Fi, non-mobile network.
                    switch (ni.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            return "2G";
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS: {
                            return "3G";
                        }
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return "4G";
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "Other";
    }

    @SuppressLint("MissingPermission")
    public static NetType getNetworkType(Context context) {
        // Stays NONE unless there is an active network that is connected or connecting. A network
        // that is neither Wi-Fi nor mobile, such as Ethernet, becomes OTHER.
        NetType netType = NetType.NONE;
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = manager.getActiveNetworkInfo();
            if (ni != null && ni.isConnectedOrConnecting()) {
                int netTypeid = ni.getType();
                if (ConnectivityManager.TYPE_WIFI == netTypeid) {
                    netType = NetType.WIFI;
                } else if (ConnectivityManager.TYPE_MOBILE == netTypeid) {
                    netType = NetType.MOBILE;
                } else {
                    netType = NetType.OTHER;
                }
            }
        } catch (Exception ignored) {
        }

        return netType;
    }

    /**
     * 判断是否连接网络，context 为空或查询出错时视为已连接
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(@Nullable Context context) {
        // Defaults to connected. A null context, or an exception such as a null manager, returns
        // true, so false means only that the system reported no active connected network.
        if (context == null) return true;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = true;
        try {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        } catch (Exception ignored) {
        }
        return connected;
    }

    /**
     * Inflate a new view hierarchy from the specified xml resource without a root.
     *
     * @param context  the runtime context
     * @param resource ID for an XML layout resource to load
     * @return the root of the inflated XML file
     */
    @Deprecated
    public static final View inflateView(Context context, int resource) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root and attachToRoot false, the layout parameters declared on the XML root
        // are not applied, because there is no parent to build them from.
        return inflater.inflate(resource, null, false);
    }

    /**
     * px 转 dp
     */
    @Deprecated
    public static float pxToDpSystem(float pxValue) {
        // The scale is densityDpi/160, using device-wide system metrics rather than a context's.
        // At 480 dpi the scale is 3, so 300 px gives 100 dp.
        final float scale = Resources.getSystem().getDisplayMetrics().densityDpi / 160.0f;
        return pxValue / scale;
    }

    /**
     * px 转 dp
     */
    @Deprecated
    public static int pxToDpSystemInt(float pxValue) {
        // The cast truncates toward zero, so 100.9 dp becomes 100.
        return (int) pxToDpSystem(pxValue);
    }

    /**
     * dp 转 px
     */
    @Deprecated
    public static float dpToPxSystem(float dipValue) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // applyDimension multiplies by the system display density. At density 3.0, 10 dp gives 30
        // px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, displayMetrics);
    }

    /**
     * dp 转 px
     */
    @Deprecated
    public static int dpToPxSystemInt(float dipValue) {
        return (int) dpToPxSystem(dipValue);
    }


    /**
     * dp 转 px
     */
    public static float dpToPx(@NonNull Context context, @Dimension(unit = Dimension.DP) float dipValue) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, displayMetrics);
    }

    /**
     * dp 转 px
     */
    public static int dpToPxInt(@NonNull Context context, @Dimension(unit = Dimension.DP) int dipValue) {
        // The product is truncated, not rounded. At density 1.5, 3 dp gives 4.5 px, which becomes
        // 4.
        return (int) dpToPx(context, dipValue);
    }

    public static boolean isNull(@Nullable Object v) {
        return v == null;
    }

    public static boolean isNotNull(@Nullable Object v) {
        return !isNull(v);
    }

    // Besides null, several type-specific sentinel values count as empty: the String "", a Date at
    // epoch millisecond 0, Long.MIN_VALUE, Integer.MIN_VALUE, a zero-length array, and an empty
    // Collection, Map or JSONObject. So Integer 0 is not empty. Any other type counts as empty
    // only when its toString() is "".
    public static boolean isEmpty(@Nullable Object v) {
        if (isNull(v)) {
            return true;
        } else if (v instanceof String) {
            return ((String) v).equals("");
        } else if (v instanceof Date) {
            return ((Date) v).getTime() == 0;
        } else if (v instanceof Long) {
            return ((Long) v).longValue() == Long.MIN_VALUE;
        } else if (v instanceof Integer) {
            return ((Integer) v).intValue() == Integer.MIN_VALUE;
        } else if (v.getClass().isArray()) {
            return Array.getLength(v) == 0;
        } else if (v instanceof Collection) {
            return ((Collection) v).size() == 0;
        } else if (v instanceof Map) {
            return ((Map) v).size() == 0;
        } else if (v instanceof JSONObject) {
            return !((JSONObject) v).keys().hasNext();
        }

        return v.toString().equals("");
    }

    public static boolean isNotEmpty(@Nullable Object v) {
        return !isEmpty(v);
    }


    public static boolean isEmptyCharSequence(CharSequence v) {
        // Works for any CharSequence, such as a StringBuilder. Whitespace-only text is not empty.
        return v == null || v.length() == 0;
    }

    public static boolean isNotEmptyCharSequence(CharSequence v) {
        return v != null && v.length() > 0;
    }

    /**
     * 判断URI的host和最后一个路径段是否属于白名单内的指令
     */
    public static boolean isWhitelistedUri(Uri uri) {
        String host = uri.getHost();
        String pathSegment = uri.getLastPathSegment();
        if ("app".equals(host)) {
            if ("pay".equals(pathSegment)) {
                return true;
            }
            if ("closeWebView".equals(pathSegment)) {
                return true;
            }
        } else if ("openApi".equals(host)) {
            // For the openApi host, a URI with no path has a null last segment and falls through
            // to false.
            if (pathSegment != null) {
                switch (pathSegment) {
                    case "encourageVideoCheck":
                    case "openApp":
                    case "openWithBrowser":
                    case "encourageVideoPlay":
                    case "webAdShowAds":
                    case "closeWebView":
                    case "login":
                    case "bannerAdHide":
                    case "bannerAdCheck":
                    case "bannerAdShow":
                    case "webAdCloseAds":
                    case "getOpenID":
                    case "postCheckUrl":
                    case "isAppInstalled":
                    case "downloadAndInstallApp":
                    case "authorize":
                    case "webAdPreLoad":
                    case "isLogin":
                        return true;
                }
            }
        } else if ("ui".equals(host)) {
            if ("setTitle".equals(pathSegment)) {
                return true;
            } else if ("setTitleBarMenu".equals(pathSegment)) {
                return true;
            }
        } else if ("temp".equals(host)) {
            // The temp host accepts only the "parameter" segment. Any other segment returns false
            // at once.
            return "parameter".equals(pathSegment);
        }

        return false;
    }

    public static boolean isFragmentDestroyed(@Nullable Fragment fragment) {
        boolean res;
        // A fragment with no attached activity counts as destroyed, as does a null fragment.
        if (fragment == null || fragment.getActivity() == null) {
            res = true;
        } else {
            res = isActivityDestroyed(fragment.getActivity());
        }
        return res;
    }

    public static boolean isUnavailable(@Nullable Fragment fragment) {
        // Same result as isFragmentDestroyed.
        return isFragmentDestroyed(fragment);
    }

    public static int dp2px(float dipValue) {
        // Uses system display metrics and truncates, like dpToPxSystemInt.
        return dpToPxSystemInt(dipValue);
    }

    public static boolean isActivityDestroyed(@Nullable Activity activity) {
        // A finishing activity also counts as destroyed, so callers stop touching an activity that
        // is closing.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 沿 ContextWrapper 链查找 Activity，判断其是否已销毁
     */
    public static boolean isContextDestroyed(@Nullable Context context) {
        // Walks down the ContextWrapper chain until it reaches an Activity. Null, an Application,
        // or a base context that is neither a wrapper nor an Activity gives false. Application is
        // checked before ContextWrapper because it is itself a wrapper and would otherwise be
        // unwrapped. A ContextThemeWrapper around a finishing Activity unwraps once and returns
        // true.
        if (context == null) {
            return false;
        }
        if (context instanceof Application) {
            return false;
        }
        if (context instanceof Activity) {
            return isActivityDestroyed((Activity) context);
        }
        if (context instanceof ContextWrapper) {
            return isContextDestroyed(((ContextWrapper) context).getBaseContext());
        }
        return false;
    }

    /**
     * 判断URL的host是否属于主域名
     */
    @Deprecated
    public static boolean isTrustedHostUrlLegacy(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean trusted = false;
        // A host matches if it ends with a dot plus one of the five domains, or equals one of them
        // ignoring case. So "img.portal-one.example" and "PORTAL-ONE.example" pass, but
        // "xportal-one.example" fails. toLowerCase() uses the default locale.
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                if (host.toLowerCase().endsWith(".portal-one.example") ||
                        host.toLowerCase().endsWith(".portal-two.example") ||
                        host.toLowerCase().endsWith(".portal-three.example") ||
                        host.toLowerCase().endsWith(".portal-four.example") ||
                        host.toLowerCase().endsWith(".portal-five.example") ||
                        host.equalsIgnoreCase("portal-one.example") ||
                        host.equalsIgnoreCase("portal-two.example") ||
                        host.equalsIgnoreCase("portal-three.example") ||
                        host.equalsIgnoreCase("portal-four.example") ||
                        host.equalsIgnoreCase("portal-five.example")) {
                    trusted = true;
                }
            }
        }
        return trusted;
    }


    /**
     * 判断URL的host是否属于主域名
     */
    public static boolean isTrustedHostUrl(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean trusted = false;
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                // Same matching rule as isTrustedHostUrlLegacy. A URL with no host, such as a
                // relative path, returns false.
                if (!TextUtils.isEmpty(host) && (host.toLowerCase().endsWith(".portal-one.example") ||
                        host.toLowerCase().endsWith(".portal-two.example") ||
                        host.toLowerCase().endsWith(".portal-three.example") ||
                        host.toLowerCase().endsWith(".portal-four.example") ||
                        host.toLowerCase().endsWith(".portal-five.example") ||
                        host.equalsIgnoreCase("portal-one.example") ||
                        host.equalsIgnoreCase("portal-two.example") ||
                        host.equalsIgnoreCase("portal-three.example") ||
                        host.equalsIgnoreCase("portal-four.example") ||
                        host.equalsIgnoreCase("portal-five.example"))) {
                    trusted = true;
                }
            }
        }
        return trusted;
    }

    /**
     * 图片URL是否可拼缩略图后缀（ThumbSuffixes）：只有主域名下的图片服务支持
     */
    public static boolean supportsThumbnail(@Nullable String url) {
        // Thumbnail support is decided only by the host test in isTrustedHostUrl.
        return isTrustedHostUrl(url);
    }

    /**
     * 使沉浸式状态栏透明
     *
     * @param activity activity
     */
    public static void makeStatusBarTransparent(Activity activity) {
        // Does nothing below API 23. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
        // setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.getWindow() != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }


    public static void requestPermissions(@NonNull Context context, String[] permissions, PermissionCallback permissionCallback) {
        // Below API 23 permissions are granted at install time, so each requested permission is
        // reported as granted at once, with no UI. A null or empty array triggers no callback at
        // all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (permissions != null && permissions.length != 0) {
                List<PermissionItem> grantList = new ArrayList<>();
                for (String permission : permissions) {
                    PermissionItem permitionItem = new PermissionItem(permission, false, false);
                    grantList.add(permitionItem);
                }
                permissionCallback.onGranted(grantList);
            }
        } else {
            PermissionManager permissionManager = PermissionManager.getInstance();
            // The intent carries no extras. The callback and permission list are left on the
            // shared PermissionManager before the activity starts, and a second request made
            // before release overwrites them.
            permissionManager.callback = permissionCallback;
            permissionManager.permissions = permissions;
            Intent intent;
            if (context instanceof Activity) {
                intent = new Intent(context, SimpleApplyMultiPermissionActivity.class);
            } else {
                intent = new Intent(context, SimpleApplyMultiPermissionActivity.class);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager permissionManager = PermissionManager.getInstance();
        Objects.requireNonNull(permissionManager);
        PermissionState permissionState = PermissionManager.state;
        // The lists on the static PermissionState are created on demand so that the 1002 branch
        // can append to them.
        if (permissionState.deniedList == null) {
            permissionState.deniedList = new ArrayList<>();
        }

        if (permissionState.neverAskList == null) {
            permissionState.neverAskList = new ArrayList<>();
        }

        if (permissionState.grantedList == null) {
            permissionState.grantedList = new ArrayList<>();
        }

        // Request code 1001 reports each permission on its own through itemCallback. Empty
        // grantResults, as when the request was cancelled, only releases the manager and returns.
        if (requestCode == 1001) {
            if (grantResults.length <= 0) {
                permissionManager = PermissionManager.getInstance();
                permissionManager.release();
                return;
            }

            for (int i = 0; i < grantResults.length; ++i) {
                PermissionItem item;
                PermissionCallback2 permissionCallback2;
                // permissions and grantResults are read in parallel by index. A denied permission
                // whose rationale can still be shown goes to onDenied; a denied permission with no
                // rationale goes to onNeverAskAgain.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionManager = PermissionManager.getInstance();
                    item = new PermissionItem(permissions[i], true);
                    permissionCallback2 = permissionManager.itemCallback;
                    if (permissionCallback2 != null) {
                        permissionCallback2.onGranted(item);
                    }
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    permissionManager = PermissionManager.getInstance();
                    item = new PermissionItem(permissions[i], false, true);
                    permissionCallback2 = permissionManager.itemCallback;
                    if (permissionCallback2 != null) {
                        permissionCallback2.onDenied(item);
                    }
                } else {
                    permissionManager = PermissionManager.getInstance();
                    item = new PermissionItem(permissions[i], false, false);
                    permissionCallback2 = permissionManager.itemCallback;
                    if (permissionCallback2 != null) {
                        permissionCallback2.onNeverAskAgain(item);
                    }
                }
            }
        }

        // Request code 1002 sorts every result into the shared lists, then fires batch callbacks
        // in order: granted, denied, never-ask. For example, CAMERA granted and LOCATION denied
        // with rationale gives notifyGranted([CAMERA]) then onDenied([LOCATION]), and
        // onNeverAskAgain is not called. Granted results go through notifyGranted, while the other
        // two lists go straight to callback.
        if (requestCode == 1002 && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionState.grantedList.add(new PermissionItem(permissions[i], true));
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        permissionState.deniedList.add(new PermissionItem(permissions[i], false, true));
                    } else {
                        permissionState.neverAskList.add(new PermissionItem(permissions[i], false, false));
                    }
                }
            }

            if (permissionState.grantedList != null && permissionState.grantedList.size() != 0) {
                PermissionManager.getInstance().notifyGranted(permissionState.grantedList);
            }

            if (permissionState.deniedList != null && permissionState.deniedList.size() != 0) {
                permissionManager = PermissionManager.getInstance();
                List<PermissionItem> permissionResultList = permissionState.deniedList;
                PermissionCallback permissionCallback = permissionManager.callback;
                if (permissionCallback != null) {
                    permissionCallback.onDenied(permissionResultList);
                }
            }

            if (permissionState.neverAskList != null && permissionState.neverAskList.size() != 0) {
                permissionManager = PermissionManager.getInstance();
                List<PermissionItem> permissionResultList = permissionState.neverAskList;
                PermissionCallback permissionCallback = permissionManager.callback;
                if (permissionCallback != null) {
                    permissionCallback.onNeverAskAgain(permissionResultList);
                }
            }

            PermissionManager.getInstance().clearResults();
        }

        // release is called after every request code, including codes that neither branch handles.
        PermissionManager.getInstance().release();
    }


    /**
     * 判断当前进程是否在主进程中
     *
     * @param context context
     * @return 当前进程是否在主进程中
     */
    public static boolean isMainProcess(Context context) {
        // The main process name comes from ApplicationInfo.processName, or from the package name
        // when that is empty. An empty current process name never equals a non-empty main name, so
        // a failed lookup gives false.
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String mainProcessName = null;
        if (applicationInfo != null) {
            mainProcessName = applicationInfo.processName;
        }
        if (TextUtils.isEmpty(mainProcessName)) {
            mainProcessName = context.getPackageName();
        }
        String processName = getProcessName(context);
        if (processName == null || processName.length() == 0) {
            processName = "";
        }
        return mainProcessName.equals(processName);
    }


    /**
     * 查找并读取APK签名块。
     *
     * @return APK签名块的内容以及它在文件中的偏移量
     * @throws IOException 如果APK格式不正确或找不到签名块
     */
    public static Pair2<ByteBuffer, Long> readApkSigningBlock(FileChannel channel) throws IOException {
        // Finds the EOCD record by scanning backward from the end of the file. It reads the
        // central directory offset from it, checks the 24-byte footer just before the central
        // directory, then reads the whole block and checks that its leading size field matches.
        long fileSize = channel.size();

        final int NUM_BYTES_IN_LONG = 8;

        // Reserves the 22-byte minimum EOCD record at the end of the file. That is the start
        // position when the archive has no comment.
        final long apkSizeWithoutZipEocd = fileSize - (22);
        if (apkSizeWithoutZipEocd < 0) {
            throw new IOException("APK too small for ZIP End of Central Directory" +
                    " (EOCD) record");
        }

        // The archive comment can be up to 65535 bytes, so candidate EOCD starts move back by
        // depth within that range, limited by the file size.
        final long maxCommentLength = Math.min(apkSizeWithoutZipEocd, 65535L);
        for (int depth = 0; depth <= maxCommentLength; depth++) {
            final long eocdOffset = apkSizeWithoutZipEocd - depth;

            ByteBuffer eocdLengthBuffer = ByteBuffer.allocate(4);
            channel.position(eocdOffset);
            channel.read(eocdLengthBuffer);
            eocdLengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
            int eocdLength = eocdLengthBuffer.getInt(0);

            // Skips any position whose four bytes do not equal the constant the code treats as the
            // EOCD signature.
            if (eocdLength != 101010256) {
                continue;
            }

            ByteBuffer mCommentLengthBuffer = ByteBuffer.allocate(2);
            channel.position(eocdOffset + 20);
            channel.read(mCommentLengthBuffer);
            mCommentLengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
            short mCommentLength = mCommentLengthBuffer.getShort(0);

            // Accepts a candidate only if its comment-length field equals depth, meaning the
            // record ends exactly at the end of the file. Example: a 1000-byte file with a 10-byte
            // comment has its EOCD at 968, depth 10, field 10, so it is accepted. Matching bytes
            // found elsewhere in the comment fail this test.
            if (mCommentLengthBuffer.getShort(0) != depth) {
                continue;
            }

            ByteBuffer vCdBuffer = ByteBuffer.allocate(4);
            vCdBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // The central directory offset field is 16 bytes into the EOCD record: fileSize -
            // comment - 22 + 16 = fileSize - comment - 6. With the example above, 1000 - 10 - 6 =
            // 984, which is 968 + 16.
            channel.position(channel.size() - mCommentLength - 6);
            channel.read(vCdBuffer);
            long vCd = vCdBuffer.getInt(0);

            // At least 32 bytes must come before the central directory: the 8-byte leading size
            // field plus the 24-byte footer.
            if (vCd < NUM_BYTES_IN_LONG * 4) {
                throw new IOException("APK too small for APK Signing Block. ZIP Central Directory offset: " + vCd);
            }

            // The footer is the 24 bytes just before the central directory: a long size followed
            // by two long values that must equal the fixed constants checked next.
            channel.position(vCd - (NUM_BYTES_IN_LONG * 3));
            ByteBuffer footer = ByteBuffer.allocate(NUM_BYTES_IN_LONG * 3);
            channel.read(footer);
            footer.order(ByteOrder.LITTLE_ENDIAN);

            if (!(footer.getLong(8) == 2334950737559900225L && footer.getLong(16) == 3617552046287187010L)) {
                throw new IOException("No APK Signing Block before ZIP Central Directory");
            }

            long blockSizeInFooter = footer.getLong(0);

            // The footer size must cover at least the footer itself, and adding the 8-byte header
            // must still fit in an int.
            if (blockSizeInFooter < footer.capacity() || blockSizeInFooter > Integer.MAX_VALUE - 8) {
                throw new IOException("APK Signing Block size out of range: " + blockSizeInFooter);
            }

            // The footer size does not count the leading 8-byte size field, so the block spans
            // size + 8 bytes. A footer size of 4096 means 4104 bytes read starting at
            // centralDirectoryOffset - 4104.
            int totalSize = (int) (NUM_BYTES_IN_LONG + blockSizeInFooter);

            long mApkSigningBlockOffset_f = vCd - totalSize;

            if (mApkSigningBlockOffset_f < 0) {
                throw new IOException("APK Signing Block offset out of range: " + mApkSigningBlockOffset_f);
            }

            channel.position(mApkSigningBlockOffset_f);
            ByteBuffer apkSigningBlock = ByteBuffer.allocate(totalSize);
            channel.read(apkSigningBlock);
            apkSigningBlock.order(ByteOrder.LITTLE_ENDIAN);

            // The block's first long must repeat the footer size. If not, the located region is
            // rejected.
            long blockSizeInHeader = apkSigningBlock.getLong(0);
            if (blockSizeInHeader != blockSizeInFooter) {
                throw new IOException("APK Signing Block sizes in header and footer" +
                        " do not match: " + blockSizeInHeader + " vs " + blockSizeInFooter);
            }

            // The buffer's position is left where the read ended. parseSigningBlockPairs works
            // from capacity and absolute positions, so callers need not rewind it.
            return new Pair2<>(apkSigningBlock, mApkSigningBlockOffset_f);
        }
        throw new IOException("ZIP End of Central Directory (EOCD) record not found");
    }


    public static String getChannelFromApk(File file) throws IOException {
        String outChannel = null;
        FileChannel channel = null;
        RandomAccessFile randomAccessFile = null;
        Map<Integer, ByteBuffer> value = null;

        try {
            // The file is opened read-only. The signing block is copied into a heap buffer before
            // the finally block closes the channel and file, so the later parsing works after they
            // are closed.
            randomAccessFile = new RandomAccessFile(file, "r");
            channel = randomAccessFile.getChannel();
            Pair2<ByteBuffer, Long> apkSigningBlockPair = readApkSigningBlock(channel);
            value = parseSigningBlockPairs((ByteBuffer) apkSigningBlockPair.first);
        } finally {
            closeQuietly(channel);
            closeQuietly(randomAccessFile);
        }

        // The channel entry is looked up by this fixed ID. If it is absent, the method returns
        // null.
        final int CHANNEL_BLOCK_ID = 0x7a786b21;
        ByteBuffer byteBuffer = value.get(CHANNEL_BLOCK_ID);
        byte[] b = null;
        if (byteBuffer != null) {
            // The entry must hold a marker string, an int length, that many payload bytes, then
            // the same int again. For length 20, that is 20 payload bytes followed by 20. A marker
            // mismatch, a non-positive length, or differing lengths leaves no payload. Reads are
            // relative and little-endian, and running short throws the unchecked
            // BufferUnderflowException.
            String pngsigv2 = "Packer Ng Sig V2";
            byte[] mark = pngsigv2.getBytes("UTF-8");
            byte[] key = new byte[mark.length];
            byteBuffer.get(key);
            if (Arrays.equals(mark, key)) {
                int realLength = byteBuffer.getInt();
                if (realLength > 0) {
                    b = new byte[realLength];
                    byteBuffer.get(b);
                    int realLength2 = byteBuffer.getInt();
                    if (realLength2 != realLength) {
                        b = null;
                    }
                }
            }
        }
        String content = null;
        if (b != null && b.length != 0) {
            content = new String(b, "UTF-8");
        }

        HashMap<String, String> maps = null;
        if (content != null && content.length() != 0) {
            maps = new HashMap<>();
            // Pairs are separated by "∙" and key from value by "∘". "CHANNEL∘store∙BUILD∘7" gives
            // {CHANNEL=store, BUILD=7}. A segment that does not split into exactly two parts is
            // skipped, and for a duplicate key the last value wins.
            String[] pairs = content.split("∙"); // 0x2219
            for (String pair : pairs) {
                String[] keyvalue = pair.split("∘"); // 0x2218
                if (keyvalue.length == 2) {
                    maps.put(keyvalue[0], keyvalue[1]);
                }
            }
        }

        if (maps != null && !maps.isEmpty()) {
            // Null when the payload has no CHANNEL key.
            outChannel = maps.get("CHANNEL");
        }
        return outChannel;
    }

    /**
     * 将APK签名块解析为ID与内容的映射。
     *
     * @param apkSigningBlock buffer包含APK签名块的内容。
     * @return 以条目ID为键、条目内容为值的映射
     * @throws IOException 如果APK签名块的内容是不正确的。
     */
    public static Map<Integer, ByteBuffer> parseSigningBlockPairs(ByteBuffer apkSigningBlock) throws IOException {
        // Little-endian order is required because every length and ID below is read with relative
        // getLong and getInt.
        if (apkSigningBlock.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }

        // The entries lie between the 8-byte leading size field and the 24-byte footer, in [8,
        // capacity-24). A 4104-byte block gives [8, 4080), or 4072 bytes. A block smaller than 32
        // bytes throws IllegalArgumentException.
        int end = apkSigningBlock.capacity() - 24;
        int start = 8;
        if (end < start) {
            throw new IllegalArgumentException("end < start: " + end + " < " + start);
        } else {
            int capacity = apkSigningBlock.capacity();
            if (end > apkSigningBlock.capacity()) {
                throw new IllegalArgumentException("end > capacity: " + end + " > " + capacity);
            } else {
                int limit = apkSigningBlock.limit();
                int position = apkSigningBlock.position();

                ByteBuffer data;
                try {
                    // Temporarily narrows the window to take a slice of the entry region. The
                    // finally block restores the caller's limit and position, so the input
                    // buffer's cursor is unchanged. The slice shares its content with the input
                    // buffer.
                    apkSigningBlock.position(0);
                    apkSigningBlock.limit(end);
                    apkSigningBlock.position(8);
                    data = apkSigningBlock.slice();
                    data.order(apkSigningBlock.order());
                } finally {
                    apkSigningBlock.position(0);
                    apkSigningBlock.limit(limit);
                    apkSigningBlock.position(position);
                }

                int offset = 0;
                Map<Integer, ByteBuffer> entries = new LinkedHashMap<>();

                // Each entry is an 8-byte length, a 4-byte ID, then length-4 value bytes. A length
                // of 12 means the ID plus an 8-byte value, and the next entry starts 12 bytes
                // after the length field.
                while (data.hasRemaining()) {
                    ++offset;
                    if (data.remaining() < 8) {
                        throw new IOException("Insufficient data to read size of APK Signing Block entry #" + offset);
                    }

                    long lenLong = data.getLong();
                    // The length must be at least 4 to cover the ID and must fit in an int. Any
                    // other value throws IOException.
                    if (lenLong >= 4L && lenLong <= 2147483647L) {
                        int len = (int) lenLong;
                        // The next position is fixed before the ID is read, so data always jumps
                        // past the whole entry whatever the reads below consume.
                        int nextEntryPos = data.position() + len;
                        if (len > data.remaining()) {
                            throw new IOException("APK Signing Block entry #" + offset + " size out of range: " + len
                                    + ", available: " + data.remaining());
                        }

                        int id = data.getInt();

                        // sub starts right after the ID. The value is sliced from it, bounded to
                        // size bytes, and keeps the same byte order.
                        ByteBuffer sub = data.slice();
                        int size = len - 4;
                        if (sub.remaining() < size) {
                            throw new BufferUnderflowException();
                        }

                        if (size < 0) {
                            throw new IllegalArgumentException("size: " + size);
                        }

                        int originalLimit = sub.limit();
                        int originalPosition = sub.position();

                        ByteBuffer result;
                        try {
                            sub.limit(originalPosition + size);
                            result = sub.slice();
                            result.order(sub.order());
                        } finally {
                            sub.limit(originalLimit);
                        }

                        sub.position(originalPosition + size);

                        // A repeated ID replaces the earlier value, and LinkedHashMap keeps the
                        // position where the ID was first inserted. Each value buffer shares its
                        // content with the input block.
                        entries.put(id, result);
                        data.position(nextEntryPos);
                    } else {
                        throw new IOException("APK Signing Block entry #" + offset + " size out of range: " + lenLong);
                    }
                }

                return entries;
            }
        }
    }
}
