/*
 * Static Android helpers for slide transitions, app-private and external file storage, shared
 * preferences, account and session cleanup, statistics upload, HTTP cache metadata, network and
 * SIM status, and small string, amount and type conversions. The only shared mutable state is
 * static: `lastClickTime` for click debouncing, and four animation resource ids that are looked up
 * lazily and then reused. Several methods come in pairs that must agree on format:
 * `writeStoredText`/`readStoredText` (external files go through `CodecUtil.encode`/`decode`,
 * internal files are raw UTF-8), `saveRequestJson`/`loadRequestJson`, and
 * `putSharedPreference`/`getSharedPreference`. `buildCacheEntry` relies on `parseHttpDate`, where
 * 0 stands for a missing or unparsable date. Most methods catch their own exceptions and return a
 * default such as "", null, 0 or false instead of throwing.
 */
package app.util2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.JLibrary;

import app.account.Account;
import app.account.AccountCallback;
import app.account.AccountManager;
import app.account.SessionManager;
import app.account.event.AccountEventHub;
import app.common.stats.upload.JsonSerializer;
import app.common.stats.upload.RequestInterceptor;
import app.common.stats.upload.StatsManager;
import app.common.util.CodecUtil;
import app.common.util.HashUtil;
import pay.util.ResourceUtil;
import app.common.util.base64.Base64Util;
import app.common.DeviceInfo2;
import app.http.HttpClient;
import app.http.HttpException2;
import app.pay.http.param.HttpParam;
import app.http.client.ResponseParser;
import app.http.client.message.HttpRequest;
import app.http.client.message.HttpResponse;
import app.http.model.HttpMethod;
import app.util2.social.SocialType;
import sdk.ad.SdkFiles;
import sdk.ad.dump.RequestDump;
import app.common.Logger2;
import sdk.net.api.request.UrlRequest;
import sdk.net.core.MultiProcessStore;
import sdk.net.core.cache.Cache;
import sdk.net.core.log.DebugLog;
import sdk.net.core.toolbox.ErrorLog;
import sdk.net.core.toolbox.NetworkResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {

    /**
     * Time in milliseconds of the last click that `isRapidClick` accepted. Rejected clicks do not
     * move it.
     */
    public static long lastClickTime;

    public static DisplayMetrics displayMetrics;

    /**
     * Animation resource ids. A value of 0 means the id has not been looked up yet; the slide
     * helpers fill them on first use and reuse them afterwards.
     */
    public static int rightInAnim;
    public static int leftOutAnim;
    public static int leftInAnim;
    public static int rightOutAnim;

    /**
     * The context must be an Activity, because the cast below is unchecked; a plain Context throws
     * ClassCastException.
     */
    public static void applyLeftSlideAnim(Context context) {
        // If either id of the pair is still 0, both are resolved again by name.
        if (leftInAnim == 0 || rightOutAnim == 0) {
            leftInAnim = ResourceUtil.getResourceId(context, "anim", "ebpay_slide_from_left");
            rightOutAnim = ResourceUtil.getResourceId(context, "anim", "ebpay_slide_to_right");
        }

        ((Activity) context).overridePendingTransition(leftInAnim,
                rightOutAnim);
    }

    public static String normalizeUnicode(String str) {
        StringBuffer normalizedStr = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // `(c & 0xff) != c` holds exactly when c is above 255.
            if ((c & 0xff) != c) // not an latin-character
                normalizedStr.append("" + Integer.toHexString(c));
            else
                // latin charater
                normalizedStr.append(c);
        }
        str = normalizedStr.toString();

        int len = str.length();
        StringBuffer normStr = new StringBuffer(len);
        // The index moves inside the body, because one escape uses two or six chars.
        for (int i = 0; i < len; ) {
            char aChar = str.charAt(i++);
            if (aChar == '\\') {
                aChar = str.charAt(i++);
                if (aChar == 'u') {
                    // Read the xxxx
                    int value = 0;
                    for (int j = 0; j < 4; j++) {
                        aChar = str.charAt(i++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                // Each hex digit shifts the running value left by four bits.
                                // "00e9" goes 0, 0, 14, then 14*16+9 = 233.
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }

                    }

                    aChar = (char) value;

                } else if (aChar == 't')
                    aChar = '\t';
                else if (aChar == 'r')
                    aChar = '\r';
                else if (aChar == 'n')
                    aChar = '\n';
                else if (aChar == 'f')
                    aChar = '\f';
            }

            // Any other escaped char, such as "\\q", is appended without its backslash.
            normStr.append(aChar);

        }
        return normStr.toString();
    }

    /**
     * Returns "" for a null context or an empty userId. `getLoginAccount()` is dereferenced
     * directly, so it must not return null.
     */
    public static String getUserId(Context context) {
        if (context != null) {
            Account currAccount = AccountManager.getInstance(context).getLoginAccount();
            String userId = currAccount.userId;
            if (!TextUtils.isEmpty(userId)) {
                return userId;
            }
        }
        return "";
    }

    /**
     * True for boolean/Boolean, the numeric primitives, any Number subclass (boxed types,
     * BigDecimal), String and char/Character. A null class gives false.
     */
    public static boolean isBasicType(Class clazz) {
        return isBooleanType(clazz) ||
                ((clazz != null) &&
                        (byte.class.isAssignableFrom(clazz)
                                || short.class.isAssignableFrom(clazz)
                                || int.class.isAssignableFrom(clazz)
                                || long.class.isAssignableFrom(clazz)
                                || float.class.isAssignableFrom(clazz)
                                || double.class.isAssignableFrom(clazz)
                                || Number.class.isAssignableFrom(clazz))) ||
                isStringType(clazz);
    }

    /**
     * Returns epoch milliseconds. Any parse failure is logged and returns 0, which
     * `buildCacheEntry` treats as no date.
     */
    public static long parseHttpDate(String dateStr) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("", Locale.US);
            // HTTP dates are expressed in GMT, so the parse uses that zone rather than the device
            // zone.
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            return df.parse(dateStr).getTime();
        } catch (Throwable e) {
            ErrorLog.error(e, "Unable to parse dateStr: %s, falling back to 0",
                    dateStr);
            return 0;
        }
    }

    /**
     * Base64-encodes `str`, sends it in a POST together with a hash parameter, and on a non-empty
     * reply records the upload for `key` and stores `str` as the last sent data. It returns true
     * whether or not the upload succeeded.
     */
    public static boolean postStatistics(Context mContext, String url,
                                         String str, String key) {
        HttpClient httpClient = new HttpClient(mContext, "Apache-HttpClient/Android", "stastics bean http request");
        String methodName = "";
        String header = "";

        List<HttpParam> headerParamList = new ArrayList<HttpParam>();
        byte[] pictureByte = str.getBytes();
        String encodeStr;
        // The `CodecUtil.useAndroidBase64` flag picks the platform encoder (NO_WRAP, one line) or
        // Base64Util. If Base64Util throws IOException, `encodeStr` stays null.
        if (CodecUtil.useAndroidBase64) {
            encodeStr = Base64.encodeToString(pictureByte, Base64.NO_WRAP);
        } else {
            encodeStr = null;
            try {
                byte[] encodedBytes = Base64Util.encodeToBytes(pictureByte, 0, pictureByte.length, 0);
                try {
                    // Base64 output is pure ASCII, so falling back to the default charset gives
                    // the same text.
                    encodeStr = new String(encodedBytes, "US-ASCII");
                } catch (UnsupportedEncodingException e) {
                    encodeStr = new String(encodedBytes);
                }
            } catch (IOException e) {
            }
        }

        headerParamList.add(new HttpParam(methodName, encodeStr));
        // The second parameter carries a hash of the encoded payload joined to the header name, so
        // the receiver can check the payload.
        headerParamList.add(new HttpParam(header, HashUtil.hash(encodeStr + header)));

        ArrayList interceptors = new ArrayList<>();
        interceptors.add(new RequestInterceptor());
        httpClient.responseHandler = new HttpClient.ResponseHandler();
        httpClient.interceptors = interceptors;
        httpClient.serializer = new JsonSerializer();

        String ret = null;

        try {
            // This interceptor goes into the same list object already assigned to the client, so
            // the client sees it too.
            interceptors.add(httpClient.new ResponseTypeInterceptor(String.class, null));
            ResponseParser parser = new ResponseParser(String.class, httpClient.responseHandler);
            HttpMethod method = HttpMethod.POST;
            HttpRequest request = httpClient.createRequest(url, headerParamList, "utf-8", method);
            HttpResponse response = httpClient.execute(request);
            // Any HttpException2 from creating, executing, checking or parsing leaves `ret` null,
            // which skips the success bookkeeping below.
            httpClient.checkResponse(method, url, response);
            ret = (String) httpClient.parseResponse(request, response, parser);
        } catch (HttpException2 e) {
            e.printStackTrace();
        }

        // Only a non-empty body counts as a delivered upload.
        if (ret != null && ret.length() > 0) {
            StatsManager.instance.onUploaded(mContext, key);
            putSharedPreference(mContext,
                    "__Baidu_Wallet_Stat_SDK_SendRem", "wallet_mobile_lastdata",
                    str);
        }

        return true;

    }

    /**
     * 读取应用持久化的字符串数据/缓存数据
     *
     * @param isExt       是否使用外置sd卡存储
     * @param mContext    上下文
     * @param key         存储键的名字
     * @return String 存储的数据
     */

    public static String readStoredText(boolean isExt, Context mContext, String key) {
        // "" is returned for unmounted storage, a missing file, or any read or decode error.
        String result = "";
        if (isExt) {
            FileInputStream fis = null;
            String sdState = Environment.getExternalStorageState();
            // A read-only mount is accepted, since this path only reads.
            if (!(Environment.MEDIA_MOUNTED.equals(sdState) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(sdState))) {
                return result;
            }
            // The path is external root, an empty segment, the package name, then the key.
            // `writeExternalFile` builds the same layout, so data written with isExt true is found
            // here.
            File filepath = new File(new StringBuilder().append(Environment.getExternalStorageDirectory()).append(File.separator).append("").append(File.separator).append(mContext.getPackageName()).append(File.separator).append(key).toString());
            if (filepath.exists()) {
                try {
                    fis = new FileInputStream(filepath);
                    // `available()` is taken as the whole file size, and a single read is expected
                    // to fill the array.
                    byte[] bytes = new byte[fis.available()];
                    fis.read(bytes);
                    // Reverses the `CodecUtil.encode` that `writeExternalFile` applies, then
                    // decodes as UTF-8.
                    result = new String(CodecUtil.decode(bytes), "utf-8");
                } catch (FileNotFoundException e) {
                    String s = new StringBuilder().append("MoUtil.readExt").append(e).toString();
                    return result;
                } catch (IOException e) {
                    String s = new StringBuilder().append("MoUtil.readExt").append(e).toString();
                    return result;
                } catch (IllegalArgumentException e) {
                    String s = new StringBuilder().append("MoUtil.readExt").append(e).toString();
                    return result;
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            String s = new StringBuilder().append("MoUtil.readExt").append(e).toString();
                        }
                    }
                }
            }
        } else {
            //内部存储读取流程：
            try {
                // Internal files are stored unencoded as UTF-8 by `writeStoredText`, so the bytes
                // are only decoded. A null array leaves "".
                byte[] byteArray = readBinaryFile(mContext, key);
                if (byteArray != null) {
                    result = new String(byteArray, "utf-8");
                }
            } catch (Exception e) {
                String s = new StringBuilder().append("MoUtil.readBinary").append(e).toString();
            }

        }
        return result;
    }

    /**
     * 保存发送请求的参数JSON，如：加密方式
     */
    public static String saveRequestJson(File folder, String fileName, String url, JSONObject rawJson, boolean encrypt) {
        // Writes a JSON document with url, body, an empty dump_file and the encrypt flag,
        // replacing any earlier file. The path is returned even if the write failed;
        // `loadRequestJson` reads the file back.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        JSONObject doc = new JSONObject();
        try {
            doc.put("url", url);
            doc.put("body", rawJson);
            doc.put("dump_file", "");
            doc.put("encrypt", encrypt);
            writeFileText(file, doc.toString(), false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }


    /**
     * Builds a matrix for the EXIF orientation and draws the source into a bitmap of the
     * transformed size, taken from the Glide pool when one fits. ORIENTATION_NORMAL and unknown
     * values return the input unchanged.
     */
    public static Bitmap rotateBitmapByExif(Bitmap toTransform, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, int orientation) {

        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                // Do nothing.
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                // Rotating by -90 is the same as rotating 270 degrees clockwise.
                matrix.setRotate(-90);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                // A vertical flip is done as a 180-degree turn followed by a horizontal mirror.
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            default:
                // We can't handle this so we return the original bitmap.
                return toTransform;
        }

        // No need to interact with the Bitmap if we'd do nothing to it, so return it early.
        if (matrix.isIdentity()) {
            return toTransform;
        }

        // Maps the source bounds through the matrix to get the output size and offset. A 100x50
        // bitmap turned 90 degrees maps to (-50,0)-(0,100), so the output is 50 wide and 100 high.
        RectF newRect = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
        matrix.mapRect(newRect);

        // The pool can return null when it has no bitmap of this size and config, so a new one is
        // created below.
        Bitmap result = pool.get(Math.round(newRect.width()),
                Math.round(newRect.height()), getBitmapConfig(toTransform));
        if (result == null) {
            result = Bitmap.createBitmap(
                    Math.round(newRect.width()),
                    Math.round(newRect.height()), getBitmapConfig(toTransform));
        }

        // Moves the mapped image so its top-left corner sits at the origin. In the example above
        // it shifts right by 50.
        matrix.postTranslate(-newRect.left, -newRect.top);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        canvas.drawBitmap(toTransform, matrix, paint);

        return result;
    }

    /**
     * `getConfig()` can be null for some bitmaps, so ARGB_8888 is used to keep the allocation
     * valid.
     */
    public static Bitmap.Config getBitmapConfig(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }


    /**
     * Appends one line, "millis tag message", to crash_history under the SDK root dir. A null
     * message is written as "null", and IO errors are only printed.
     */
    public static void writeCrashLog(Context context, String tag, String message) {
        try {
            StringBuilder log = new StringBuilder();
            log.append(System.currentTimeMillis())
                    .append(" ")
                    .append(tag)
                    .append(" ")
                    .append((message == null ? "null" : message))
                    .append("\n");
            writeFileText(new File(SdkFiles.Dirs.getRootDir(context), "crash_history"), log.toString(), true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike `applyLeftSlideAnim`, this checks for an Activity and does nothing for any other
     * context.
     */
    public static void applyRightSlideAnim(Context context) {
        if (rightInAnim == 0 || leftOutAnim == 0) {
            rightInAnim = ResourceUtil.getResourceId(context, "anim", "ebpay_slide_from_right");
            leftOutAnim = ResourceUtil.getResourceId(context, "anim", "ebpay_slide_to_left");
        }

        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(rightInAnim,
                    leftOutAnim);
        }
    }

    /**
     * Stores three social-account keys in the account's extra JSON through `putJsonField`. `type`
     * must not be null, since `type.value` is read; a null affix skips that key.
     */
    public static void putSocialInfo(Account a, SocialType type, String affix) {
        putJsonField(a, "is_social_account", Boolean.TRUE);
        putJsonField(a, "social_type", type.value);
        putJsonField(a, "social_portrait", affix);
    }

    /**
     * 持久化字符串数据
     *
     * @param isExt 是否使用外置sd卡存储
     * @param key   存储键的名字
     * @param msg   要存储的数据
     */
    public static void writeStoredText(boolean isExt, Context mContext, String key, String msg, boolean isAppend) {
        // The external branch delegates to `writeExternalFile` (encoded); the internal branch
        // writes raw UTF-8 to an app-private file. MODE_APPEND keeps existing content,
        // MODE_PRIVATE replaces it. Errors are swallowed.
        if (isExt) {
            writeExternalFile(mContext, key, msg, isAppend);
        } else {
            FileOutputStream fos = null;
            int mode = Context.MODE_PRIVATE;
            if (isAppend) {
                mode = Context.MODE_APPEND;
            }
            try {
                fos = mContext.openFileOutput(key, mode);
                if (fos != null) {
                    fos.write(msg.getBytes("utf-8"));
                }
            } catch (Exception e) {
                String s = new StringBuilder().append("MoUtil.write").append(e).toString();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        String s = new StringBuilder().append("MoUtil.write").append(e).toString();
                    }
                }
            }
        }
    }

    //write text to file
    public static void writeFileText(@NonNull File file, @NonNull String text, boolean append) throws IOException {

        // Empty text returns before anything is created, so the file may still not exist
        // afterwards.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // make sure folder exists
        file.getParentFile().mkdirs();

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, append);

            // Uses the platform default charset, which on Android is UTF-8.
            out.write(text.getBytes());
            out.flush();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Returns null for an empty name. Lines are joined without their terminators, so a file
     * holding "a\nb" reads back as "ab". A missing file throws FileNotFoundException.
     */
    public static String readTextFile(String mFilename) throws IOException {
        if (TextUtils.isEmpty(mFilename)) {
            return null;
        }

        File file = new File(mFilename);
        StringBuilder resultSb = new StringBuilder();
        BufferedReader b = null;
        try {
            b = new BufferedReader(new FileReader(file));
            String temp;
            while ((temp = b.readLine()) != null) {
                resultSb.append(temp);
            }
        } finally {
            if (b != null) {
                try {
                    b.close();
                } catch (Throwable e) {
                    // ignored.
                }
            }
        }

        return resultSb.toString();
    }

    /**
     * Any failure returns null, including a missing file, unreadable text or invalid JSON, because
     * everything is caught as Throwable.
     */
    public static RequestDump loadRequestJson(String path) {
        try {
            String docText = readTextFile(path);
            JSONObject doc = new JSONObject(docText);
            RequestDump r = new RequestDump();
            r.url = doc.optString("url");
            r.body = doc.optJSONObject("body");
            doc.optString("dump_file");
            // A document without the encrypt key reads as not encrypted.
            r.encrypt = doc.optBoolean("encrypt", false);
            return r;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Captures the session account before clearing the session. If its accountId matches the
     * AccountManager's current account, that is unset and onAccountRemoved is dispatched. The
     * account is then dropped from the saved list. `SessionManager.config` must already be set.
     */
    public static void logoutCurrentUser() {
        SessionManager sessionManger = SessionManager.getInstance();
        Account currAccount = sessionManger.getCurrentAccount();
        sessionManger.clearSession();
        AccountManager accountManager = AccountManager.getInstance(SessionManager.config.context);
        if (currAccount != null) {
            if (accountManager.getCurrentAccount() != null && !TextUtils.isEmpty(currAccount.accountId)
                    && currAccount.accountId.equals(accountManager.getCurrentAccount().accountId)) {
                accountManager.setCurrentAccount(null);
                AccountCallback callback = AccountEventHub.callback;
                AccountEventHub.dispatcher.onAccountRemoved(currAccount);
            }
            List<Account> accounts = accountManager.getAccounts();
            // `contains` and `remove` depend on how Account defines equals.
            if (accounts.contains(currAccount)) {
                accounts.remove(currAccount);
                accountManager.saveAccounts(accounts);
            }
        }
    }

    /**
     * Adding 0.5 before the int cast rounds positive values half up. 10dp at density 2.75 gives
     * 27.5 + 0.5, so 28.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Uses the same mount check and path layout as `readStoredText`, so it reports whether that
     * method would find a file.
     */
    public static boolean storedFileExists(Context context, boolean isExt, String key) {
        //是否使用外置sd卡存储
        if (isExt) {
            String sdState = Environment.getExternalStorageState();
            if (!(Environment.MEDIA_MOUNTED.equals(sdState) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(sdState))) {
                return false;
            }
            File filepath = new File(new StringBuilder().append(Environment.getExternalStorageDirectory()).append(File.separator).append("").append(File.separator).append(context.getPackageName()).append(File.separator).append(key).toString());
            if (!filepath.exists()) {
                return false;
            }
        } else {
            return context.getFileStreamPath(key).exists();
        }
        return true;
    }

    /**
     * Divides cents by 100 and prints two decimals. Empty input gives "0.00", "12345" gives
     * "123.45", "100" gives "1.00" and "5" gives "0.05". Non-numeric text throws
     * NumberFormatException, and fractional cents such as "1.5" throw ArithmeticException from
     * setScale(2), which does not round.
     */
    public static String centsToYuan(String cents) {
        String _currency;
        if (TextUtils.isEmpty(cents)) {
            _currency = "0";
        } else {
            _currency = cents;
        }
        BigDecimal currency = new BigDecimal(_currency);
        currency = currency.divide(BigDecimal.valueOf(100));
        return currency.setScale(2).toString();
    }

    /**
     * Returns null when the package info or its label can't be read.
     */
    public static String getAppName(Context mContext) {
        String appName;
        try {
            PackageManager pm = mContext.getPackageManager();
            String pkgName = mContext.getPackageName();
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            appName = info.applicationInfo.loadLabel(pm).toString();
        } catch (Throwable e) {
            appName = null;
        }
        return appName;
    }

    /**
     * 获取UID
     */

    public static String getDeviceId(Context context) {

        // If `DeviceInfo2.getDeviceId` throws, this initial literal is returned. If it returns
        // null, null is returned.
        String deviceId = "123456789";
        try {
            deviceId = DeviceInfo2.getDeviceId(context);
        } catch (Throwable e) {
        }

        return deviceId;
    }

    /**
     * Picks the typed getter from the simple class name of `def`, which therefore must be
     * non-null. It supports String, Integer, Boolean, Float and Long; any other type returns null.
     */
    public static Object getSharedPreference(Context mContext, String prefFileName, String key, Object def) {
        Object result = null;
        Class clazz = def.getClass();
        String className = clazz.getSimpleName();
        SharedPreferences pref = mContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        if ("String".equals(className)) {
            result = pref.getString(key, (String) def);
        } else if ("Integer".equals(className)) {
            result = pref.getInt(key, (Integer) def);
        } else if ("Boolean".equals(className)) {
            result = pref.getBoolean(key, (Boolean) def);
        } else if ("Float".equals(className)) {
            result = pref.getFloat(key, (Float) def);
        } else if ("Long".equals(className)) {
            result = pref.getLong(key, (Long) def);
        }

        return result;
    }

    /**
     * Returns "0" when the package info can't be read; a null versionName is passed through.
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String pkgName = context.getPackageName();
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            String versionName = info.versionName; // 版本名称

            return versionName;
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        return "0";
    }


    /**
     * True whenever an active NetworkInfo exists, whether or not it is connected. A null context
     * or any exception gives false.
     */
    public static boolean hasActiveNetwork(Context context) {
        try {
            if (context == null) {
                return false;
            }
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager
                    .getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    /**
     * Text that can't be parsed counts as zero. "0.01" gives true, while "0", "-1" and "abc" give
     * false.
     */
    public static boolean isPositiveAmount(String amount) {

        if (TextUtils.isEmpty(amount)) {
            return false;
        }

        BigDecimal bd1;
        try {
            bd1 = new BigDecimal(amount);
        } catch (Exception e) {
            bd1 = new BigDecimal("0");
        }
        int ret = bd1.compareTo(BigDecimal.ZERO);

        return ret > 0;
    }

    public static boolean isArrayType(Class clazz) {
        return (clazz != null)
                && (clazz.isArray());
    }

    public static boolean isBooleanType(Class clazz) {
        return (clazz != null)
                && (boolean.class.isAssignableFrom(clazz) || Boolean.class
                .isAssignableFrom(clazz));
    }

    public static boolean isCollectionType(Class clazz) {
        return (clazz != null)
                && (Collection.class.isAssignableFrom(clazz));
    }

    /**
     * Returns true if the previous accepted click was under 500 ms ago. Rejected clicks don't
     * reset the timer, so taps at 0, 300 and 600 ms give false, true, false. A zero or negative
     * gap is treated as a normal click and is recorded.
     */
    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long space = currentTime - lastClickTime;

        if (0 < space && space < 500) {
            return true;
        }

        lastClickTime = currentTime;
        return false;
    }

    public static boolean isMapType(Class clazz) {
        return (clazz != null)
                && (Map.class.isAssignableFrom(clazz));
    }


    /**
     * Stricter than `hasActiveNetwork`, because the active network must also report isAvailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }

        NetworkInfo info = manager.getActiveNetworkInfo();

        return (null != info && info.isAvailable());
    }

    /**
     * Treats both a Java null and JSONObject.NULL as a JSON null.
     */
    public static boolean isJsonNull(Object json) {
        if (json != null) {
            if (JSONObject.NULL.equals(json)) {
                return true;
            }
        } else if (json == null) {
            return true;
        }

        return false;
    }


    /**
     * 判断SIM卡是否可用
     *
     * @param context 上下文
     * @return true SIM卡存在 false SIM卡不存在
     */
    public static boolean isSimReady(Context context) {
        // Without the SEND_SMS permission this returns false even when a SIM is ready.
        if (context == null
                || context.checkCallingOrSelfPermission
                ("android.permission.SEND_SMS") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * char and Character count as string types here.
     */
    public static boolean isStringType(Class clazz) {
        return (clazz != null)
                && (String.class.isAssignableFrom(clazz)
                || char.class.isAssignableFrom(clazz) || Character.class
                .isAssignableFrom(clazz));
    }

    /**
     * 账户不为空，且三个标识字段都不为空
     */
    public static boolean isAccountComplete(Account account) {
        if (account == null || TextUtils.isEmpty(account.token)
                || TextUtils.isEmpty(account.accountId)
                || TextUtils.isEmpty(account.userId)) {
            return false;
        }
        return true;
    }

    public static boolean isValidCodeLength(String code) {
        // Requires at least four chars and sets no upper limit.
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            return false;
        }
        return true;
    }

    /**
     * Matches when packageName contains any entry of the embedded comma-separated list, so longer
     * names that contain an entry also match. A null context or empty name gives false.
     */
    public static boolean isWalletPackage(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            String str = "com.baidu.android.pay,com.baidu.balance,com.baidu.bankdetection,com.baidu.fastpay,com.baidu.home,com.baidu.paysdk,com.baidu.personal,com.baidu.scancode,com.baidu.transfer,com.baidu.wallet";
            if (!TextUtils.isEmpty(str)) {
                String[] pkgs = str.split(",");
                if (pkgs != null && pkgs.length > 0) {
                    for (int i = 0; i < pkgs.length; i++) {
                        if (packageName.contains(pkgs[i])) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Check if there is any connectivity with WiFi
     */
    public static boolean isWifiConnected(Context context) {
        // The context must be non-null, because `getSystemService` is called on it without a
        // check.
        boolean result = false;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager == null) {
            return false;
        }

        NetworkInfo info = manager.getActiveNetworkInfo();

        if (null != info && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Turns response headers into a cache entry. no-cache or no-store returns null. With
     * Cache-Control, max-age=60 and stale-while-revalidate=30 give softTtl now+60000 and ttl
     * now+90000, or both now+60000 with must-revalidate. Otherwise Date 10:00 with Expires 10:05
     * gives both now+300000. With neither, both stay 0.
     */
    public static Cache.Entry buildCacheEntry(NetworkResponse response) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;

        long serverDate = 0;
        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = parseHttpDate(headerValue);
        }

        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            // Tokens are trimmed, so "max-age=60, no-store" is still recognised.
            String[] tokens = headerValue.split(",", 0);
            for (int i = 0; i < tokens.length; i++) {
                String token = tokens[i].trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // Cuts off the 8-char "max-age=" prefix. A malformed number is ignored and
                        // maxAge stays 0.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        // 23 is the length of "stale-while-revalidate=".
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception e) {
                    }
                } else if (token.equals("must-revalidate")
                        || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }

        long serverExpires = 0;
        long softExpire = 0;
        long finalExpire = 0;

        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = parseHttpDate(headerValue);
        }

        long lastModified = 0;
        headerValue = headers.get("Last-Modified");
        if (headerValue != null) {
            lastModified = parseHttpDate(headerValue);
        }

        serverEtag = headers.get("ETag");

        // Cache-Control takes precedence over an Expires header, even if both
        // exist and Expires is more restrictive.
        if (hasCacheControl) {
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate ? softExpire : softExpire
                    + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            // Default semantic for Expire header in HTTP specification is
            // softExpire.
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.statusCode = response.statusCode;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        entry.allResponseHeaders = response.allHeaders;

        return entry;
    }

    /**
     * Ensures an object is not null, throws if it is.
     */
    public static void requireNonNull(Object obj, String error) {
        // Throws IllegalArgumentException, not NullPointerException, with the caller's message.
        if (obj == null) {
            throw new IllegalArgumentException(error);
        }
    }

    /**
     * Codes 3 and 4 share one name. Code 5 with subtype 1 gives "", and code 6 or any unlisted
     * code gives null.
     */
    public static String getAdTypeName(int i, int adSubType) {
        switch (i) {
            case 1:
                return "Banner";
            case 2:
                return "Interstitial";
            case 3:
            case 4:
                return "Splash";
            case 5:
                return adSubType == 1 ? "" : "Native";
            case 7:
                return "RewardVideo";
            case 8:
                return "FullVideo";
            case 9:
                return "NativeDraw";
            default:
                return null;
        }
    }

    public static String getFullUrl(UrlRequest urlRequest) {
        // Appends "?query" only when a query exists; the URL itself is expected to hold no query
        // yet.
        String finalUrl = urlRequest.getUrl();
        String paramStr = urlRequest.getQuery();
        if (paramStr != null) {
            finalUrl += "?" + paramStr;
        }
        return finalUrl;
    }

    /**
     * Skips the first segment, which is the media type, and returns the first charset parameter as
     * written. "text/html; charset=utf-8" gives "utf-8". The lookup uses the exact key
     * "Content-Type".
     */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";", 0);
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=", 0);
                if (pair.length == 2) {
                    if (pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }

        return defaultCharset;
    }

    /**
     * Returns false for missing arguments or any throw from SmsManager. True means only that the
     * send call returned, not that the message was delivered.
     */
    @TargetApi(Build.VERSION_CODES.DONUT)
    public static boolean sendSms(Context context, String content, String phone) {
        if (context == null
                || TextUtils.isEmpty(content) || TextUtils.isEmpty(phone)) {
            return false;
        }
        // The broadcast PendingIntent with an empty Intent is passed as the sent-status callback.
        PendingIntent mPI = PendingIntent.getBroadcast(context, 0,
                new Intent(), 0);
        SmsManager smsManager = null;
        try {
            smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(phone, null, content, mPI, null);
        } catch (Throwable e) {
            return false;
        }

        return true;
    }

    /**
     * Only type 1 stores `data`, under "tnc_config". Any other type still calls saveData, with an
     * empty map. Exceptions are swallowed.
     */
    public static void saveTncConfig(Context context, int type, String data) {
        try {
            Map<String, String> keyValues = new LinkedHashMap<>();
            if (type == 1) {
                keyValues.put("tnc_config", data);
            }
            DebugLog.debug("MultiProcessFileUtils", "saveData = " + data);
            MultiProcessStore.getInstance().saveData(context, keyValues);
        } catch (Exception ignore) {
        }
    }

    /**
     * A null value is ignored. A value of an unsupported type commits an edit with no changes.
     * commit writes synchronously, so `getSharedPreference` sees the value right after.
     */
    public static void putSharedPreference(Context context, String prefFileName, String key, Object value) {
        if (value == null) {
            return;
        }
        Class typeClazz = value.getClass();
        String typeName = typeClazz.getSimpleName();
        SharedPreferences pref = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();

        if ("String".equals(typeName)) {
            prefEditor.putString(key, (String) value);
        } else if ("Integer".equals(typeName)) {
            prefEditor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(typeName)) {
            prefEditor.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(typeName)) {
            prefEditor.putFloat(key, (Float) value);
        } else if ("Long".equals(typeName)) {
            prefEditor.putLong(key, (Long) value);
        }

        prefEditor.commit();
    }

    /**
     * Merges one key into the JSON kept in `a.extra`. For example, extra {"a":1} with ("b", true)
     * becomes {"a":1,"b":true}. If extra is not valid JSON, the error is logged and extra is left
     * unchanged.
     */
    public static void putJsonField(Account a, String jsonKey, Object jsonValue) {
        if (a == null || TextUtils.isEmpty(jsonKey) || jsonValue == null) {
            return;
        }

        String extra = a.extra;
        try {
            boolean isBlank = TextUtils.isEmpty(extra);
            JSONObject json = null;
            if (isBlank) {
                json = new JSONObject();
            } else {
                json = new JSONObject(extra);
            }

            json.put(jsonKey, jsonValue);
            a.extra = json.toString();
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }

    }

    /**
     * Needs writable external storage (MEDIA_MOUNTED); otherwise it does nothing. The bytes are
     * encoded with `CodecUtil.encode`, which `readStoredText` reverses.
     */
    public static void writeExternalFile(Context mContext, String key, String msg, boolean isAppend) {
        FileOutputStream ousP = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //获得文件所在的文件夹目录
            String folder = Environment.getExternalStorageDirectory() + File.separator + "" + File.separator + mContext.getPackageName() + File.separator;
            File fileFolder = new File(folder);
            if (!fileFolder.exists()) {
                fileFolder.mkdirs();
            }
            String fileSource = folder + key;
            File fileStr = new File(fileSource);
            try {
                if (!fileStr.exists()) {
                    fileStr.createNewFile();
                }
                ousP = new FileOutputStream(fileStr, isAppend);
                ousP.write(CodecUtil.encode(msg.getBytes("utf-8")));
            } catch (FileNotFoundException e) {
                String s = new StringBuilder().append("MoUtil.writeExt").append(e).toString();
            } catch (IOException e) {
                String s = new StringBuilder().append("MoUtil.writeExt").append(e).toString();
            } finally {
                if (null != ousP) {
                    try {
                        ousP.close();
                    } catch (IOException e) {
                        String s = new StringBuilder().append("MoUtil.writeExt").append(e).toString();
                    }
                    ousP = null;
                }
            }
        }
    }

    public static boolean deleteFile(File filePath) {
        // Returns false when the file is absent or deletion fails.
        return filePath.exists() && filePath.delete();
    }

    /**
     * Without recursion, or for a plain file, this is a single delete, which fails on a non-empty
     * directory. Recursive mode removes children depth-first, keeps going after failures, and
     * returns true only if every delete succeeded. A path that does not exist returns true here.
     */
    public static boolean deleteFileOrDir(@NonNull File filePathOrDir, boolean recursive) {
        if (!recursive || filePathOrDir.isFile()) {
            return deleteFile(filePathOrDir);
        }

        if (filePathOrDir.isDirectory()) {
            boolean canDelete = true;

            File[] files = filePathOrDir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].isFile()) {
                    canDelete &= deleteFile(files[i]);
                } else {
                    canDelete &= deleteFileOrDir(files[i], true);
                }
            }

            canDelete &= deleteFile(filePathOrDir);

            return canDelete;
        }

        return true;

    }

    /**
     * Returns null if the file is missing or can't be read, which `readStoredText` maps to "".
     */
    public static byte[] readBinaryFile(Context mContext, String key) {
        byte[] bytes = null;
        FileInputStream fis = null;
        try {
            fis = mContext.openFileInput(key);
            if (fis != null) {
                bytes = new byte[fis.available()];
                fis.read(bytes);
            }
        } catch (FileNotFoundException e) {
            String s = new StringBuilder().append("MoUtil.readBinary").append(e).toString();
        } catch (IOException e) {
            String s = new StringBuilder().append("MoUtil.readBinary").append(e).toString();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    String s = new StringBuilder().append("MoUtil.readBinary").append(e).toString();
                }
            }
        }
        return bytes;
    }

    /**
     * Counts CONNECTING as well as CONNECTED on any interface. A null context ends in the catch
     * and returns false.
     */
    public static boolean isAnyNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            }

            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED
                            || info[i].getState() == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("ignored", e.toString());
        }
        return false;
    }

    public static boolean deleteFileByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);

        return file.exists() && file.delete();
    }

    public static void initMiitLibrary(Context context) {
        // Initialises the library once and skips the call after its context has been set.
        if (JLibrary.context == null) {
            JLibrary.InitEntry(context);
        }
    }

    public static String getChannelName(int type) {
        // Maps numeric channel types to lowercase labels. Types 3 and 7, and any unlisted type,
        // return "".
        if (type == 3) {
            return "";
        }
        if (type == 2) {
            return "admob";
        }
        if (type == 1) {
            return "pangle";
        }
        if (type == 4) {
            return "mintegral";
        }
        if (type == 5) {
            return "unity";
        }
        if (type == 6) {
            return "baidu";
        }
        if (type == 7) {
            return "";
        }
        if (type == 8) {
            return "sigmob";
        }
        return "";
    }

    /**
     * Walks the input 6 bits at a time with two counters. `shift` is how many bits of the current
     * byte are still to be used, and `oneByteShift` is how many bits the last group took from the
     * previous byte. For the single byte 0x4D: the first group is 0x4D>>2 = 19, giving 'T'; 2 bits
     * remain, 0x4D<<4 & 0x3F = 16 gives 'Q'; then 8 % 3 = 2 pad chars give "TQ==".
     */
    public static String encodeBase64(byte[] binaryData) {
        final String base64Code = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder encodedData = new StringBuilder();
        int lengthDataBits = binaryData.length * 8;
        int fillIndex = 0;
        // 上一次从前一个字节取走的位数
        int oneByteShift = 0;
        // 当前移动位数
        int shift = 6;
        int index = 0;
        int encodedBits = 0;
        byte value = 0x00;
        int remainingBits;
        do {
            // The group spans two bytes. It takes the low bits left in the current byte, shifted
            // up, and joins them with the top bits of the next byte; the 0x3F mask keeps only 6
            // bits.
            if (oneByteShift > 0 && shift > 0) {
                // 6位跨两个字节
                int high = (binaryData[index] & 0xFF) << shift;
                index++;
                int low = binaryData[index] & 0xFF;
                oneByteShift = 8 - shift;
                value = (byte) ((byte) (high | low >> oneByteShift) & 0x3F);
                shift = 6 - oneByteShift;
            } else if (oneByteShift == 0) {
                // 取字节的高6位，向右移2位
                value = (byte) ((binaryData[index] & 0xFF) >> 8 - shift);
                oneByteShift = 2;
                shift = 4;
            } else if (shift == 0) {
                // 最后一次时，直接取结果
                value = (byte) (binaryData[index] & 0x3F);
                oneByteShift = 0;
                shift = 6;
            }
            encodedData.append(base64Code.charAt(value));
            encodedBits += 6;
            // Derives the byte index from the total bits used, replacing the index++ in the
            // spanning branch.
            index = encodedBits / 8;
            remainingBits = lengthDataBits - encodedBits;
        } while (remainingBits >= 6);

        // The leftover 1 to 5 bits are shifted to the top of a final 6-bit group and padded with
        // zeros.
        if (remainingBits > 0) {
            encodedData.append(base64Code
                    .charAt((byte) (binaryData[binaryData.length - 1] << 6 - remainingBits & 0x3F)));
        }
        // 末尾填充位=
        int fillCount = lengthDataBits % 3;
        for (; fillIndex < fillCount; fillIndex++) {
            encodedData.append("=");
        }
        return encodedData.toString();
    }


    public static boolean hasRequestBody(String method) {
        // Exact, case-sensitive names; a null method throws NullPointerException.
        return method.equals("POST")
                || method.equals("PUT") || method.equals("PATCH")
                || method.equals("PROPPATCH") // WebDAV
                || method.equals("REPORT"); // CalDAV/CardDAV
    }

    /**
     * Returns "wifi", "" for the listed mobile subtypes (including the literal codes 18 and 19),
     * "mobile" for any other mobile subtype, and null when no available network exists or the type
     * is neither wifi nor mobile. A SecurityException from the connectivity lookup is logged;
     * other throws are ignored.
     */
    public static String getNetworkType2(Context context) {
        ConnectivityManager connectivityManager = null;
        NetworkInfo activeNetInfo = null;
        String netWorkType = null;

        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            Logger2.log(e);
        } catch (Throwable e) {
        }

        if (null != activeNetInfo && activeNetInfo.isAvailable()) {
            int nType = activeNetInfo.getType();

            if (ConnectivityManager.TYPE_WIFI == nType) {
                netWorkType = "wifi";
            } else if (ConnectivityManager.TYPE_MOBILE == nType) {
                TelephonyManager telmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                int nSubType = telmgr.getNetworkType();

                switch (nSubType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        netWorkType = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        netWorkType = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case 18:
                    case 19:
                        netWorkType = "";
                        break;

                    default:
                        netWorkType = "mobile";
                        break;
                }
            }
        }

        return netWorkType;
    }


    public static boolean isKnownHttpMethod(String method) {
        // Adds a fixed set of further method names to those from `hasRequestBody`.
        return hasRequestBody(method) || method.equals("OPTIONS")
                || method.equals("DELETE") || method.equals("PROPFIND")
                || method.equals("") || method.equals("LOCK");
    }

    /**
     * N1=V1&N2=V2
     */
    public static String joinQueryParams(List<NameValuePair> params) {
        // Skips pairs whose name or value is empty and does no URL encoding. [(a,1),(b,""),(c,3)]
        // gives "a=1&c=3".
        StringBuilder result = new StringBuilder();
        for (NameValuePair p : params) {
            if (TextUtils.isEmpty(p.getName())
                    || TextUtils.isEmpty(p.getValue())) {
                continue;
            }

            // An '&' is added only once something has been written, so skipped pairs never leave a
            // leading or doubled separator.
            if (!TextUtils.isEmpty(result.toString())) {
                result.append("&");
            }

            result.append(p.getName()).append("=").append(p.getValue());
        }

        return result.toString();
    }
}
