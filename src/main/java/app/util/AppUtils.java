/*
 * Static helpers that fold short, repeated call sequences into one call: string and StringBuilder
 * concatenation, small map and Bundle construction, integer and float arithmetic, view styling,
 * and logging or event reporting of a built message. The methods keep no state of their own and
 * use only their arguments and the static singletons they call. Many builder helpers append to the
 * caller's StringBuilder and also return its full contents, so the caller's builder keeps the
 * added text after the call. A few methods only delegate: newBuilder, appendAdAndReport and
 * appendAndReport each forward to another helper and behave the same way.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.paysdk.ui.widget.BankUserInfoView;
import com.bytedance.msdk.api.AdSlot;
import com.huawei.hms.support.log.HMSLog;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.qq.e.comm.managers.GDTADManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import app.carservice.model.RefundInfo;
import app.web.bridge.BridgeWebViewClient;
import app.web.bridge.JsCallbackResult;
import app.analytics.EventReporter;
import ad.model.AdData;
import app.common.NamedItem;
import app.log.LogUtils;
import app.manager.AdManager;
import app.net.RequestBuilder;
import app.net.RequestCall;
import app.net.request.Request;
import app.params.ParamUtils;
import app.wallet.WalletManager;
import pay.util.ResourceUtil;

import mediation.base.SdkContext;
import mediation.log.MediationLogger;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class AppUtils {
    /**
     * The + operator turns null arguments into the text "null", so a null never causes an
     * exception here.
     */
    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concatType(String s, Type type) {
        return s + type;
    }

    /**
     * Appends to the caller's builder and returns its whole contents, not just the new part. For
     * example, "n=" plus 5 and ";" gives "n=5;".
     */
    public static String appendIntString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendStringChars(StringBuilder sb, String prefix, char a, char b) {
        sb.append(prefix);
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThreeStrings(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String appendFourStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    /**
     * Passes the key and default straight through to the ad manager singleton's getSM object; the
     * helper adds no fallback of its own.
     */
    public static int getSmInteger(String key, int defaultValue) {
        return GDTADManager.getInstance().getSM().getInteger(key, defaultValue);
    }

    public static String appendBooleanString(StringBuilder sb, boolean value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * getAndIncrement appends the value from before the increment. A counter at 3 appends "3" and
     * is left at 4. Because the counter is atomic, concurrent callers each get a different number.
     */
    public static String appendNextValue(AtomicInteger counter, StringBuilder sb) {
        sb.append(counter.getAndIncrement());
        return sb.toString();
    }

    /**
     * append(char) adds the character itself, whereas new StringBuilder(char) would treat the char
     * as an int capacity.
     */
    public static StringBuilder newBuilderFromChar(char c) {
        return new StringBuilder().append(c);
    }

    public static StringBuilder newBuilderFromString(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder newBuilder(String s) {
        return newBuilderFromString(s);
    }

    public static StringBuilder newBuilderStringIntString(String a, int v, String b) {
        return new StringBuilder().append(a).append(v).append(b);
    }

    public static StringBuilder newBuilderMixedFive(String a, int v1, String b, int v2, String c) {
        return new StringBuilder().append(a).append(v1).append(b).append(v2).append(c);
    }

    public static StringBuilder newBuilderWithLong(String a, long v, String b) {
        return new StringBuilder().append(a).append(v).append(b);
    }

    public static StringBuilder newBuilderTwoStrings(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderThreeStrings(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder newBuilderFiveStrings(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Logs the label with the builder text after the slot's request type is appended, then returns
     * the context from SdkContext.
     */
    public static Context reportAdSlotAndGetContext(AdSlot adSlot, StringBuilder sb, MediationLogger eventReporter, String label) {
        sb.append(adSlot.getPrimeRitReqType());
        eventReporter.log(label, sb.toString());
        return SdkContext.getContext();
    }

    /**
     * Raw, unchecked HashMap.
     */
    public static HashMap newSingleEntryMap(String k1, String v1) {
        HashMap params = new HashMap();
        params.put(k1, v1);
        return params;
    }

    /**
     * If k2 equals k1, the second put replaces v1 and the map holds one entry.
     */
    public static HashMap newTwoEntryMap(String k1, String v1, String k2, String v2) {
        HashMap params = new HashMap();
        params.put(k1, v1);
        params.put(k2, v2);
        return params;
    }

    /**
     * LinkedHashMap keeps insertion order, k1 then k2. If the keys are equal, v2 overwrites v1 and
     * the entry stays first.
     */
    public static LinkedHashMap newLinkedTwoEntryMap(AdManager adManager, String k1, String v1, String k2, String v2) {
        LinkedHashMap params = new LinkedHashMap();
        params.put(k1, v1);
        params.put(k2, v2);
        return params;
    }

    /**
     * Each single call on the wrapper is locked on the map, but iterating over it still needs a
     * synchronized block on the returned map.
     */
    public static Map newSynchronizedMap() {
        return Collections.synchronizedMap(new HashMap());
    }

    /**
     * Only the bottom padding goes through dp2px. Left, top and right are used as raw pixels, and
     * textSize uses the TextView's default unit, sp.
     */
    public static void stylePaddedTextView(float bottomPadding, TextView view, int left, int top, int right, float textSize) {
        view.setPadding(left, top, right, app.support.base.update.AppUtils.dp2px(bottomPadding));
        view.setTextSize(textSize);
    }

    public static void notifyQqError(int code, String message, String detail, IUiListener listener) {
        listener.onError(new UiError(code, message, detail));
    }

    /**
     * With a=5, b=2, c=3, d=1 the result is (5-2)*3+1 = 10.
     */
    public static float scaleValue(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * nothing reports failure to the caller.
     */
    public static void putPreferenceString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * The integer division runs before the multiplication and truncates: (3+4)/2*10 = 3*10 = 30,
     * not 35. A c of 0 throws ArithmeticException.
     */
    public static int ratioCalc(int a, int b, int c, int d) {
        return (a + b) / c * d;
    }

    /**
     * The reported message is the builder's full contents after the ad id is appended.
     */
    public static void appendIdAndLog(AdData adData, StringBuilder sb, Application application, String tag) {
        sb.append(adData.getId());
        EventReporter.reportEvent(application, tag, sb.toString());
    }

    public static void appendAdAndReport(AdData adData, StringBuilder sb, Application application, String tag) {
        appendIdAndLog(adData, sb, application, tag);
    }

    /**
     * Wraps the URL and ordered parameters into a Request; buildRequest then turns such a Request
     * into a RequestCall.
     */
    public static Request newRequestWithParams(String url, LinkedHashMap params) {
        Request request = new Request(url);
        request.setParams(params);
        return request;
    }

    public static void logAdException(Exception e) {
        XAdSDKFoundationFacade.getInstance().getAdLogger().d(e);
    }

    public static RequestCall buildRequest(Request request) {
        return new RequestBuilder(request).build();
    }

    /**
     * Appends the exception message, which may be "null", and logs the whole builder under the
     * tag.
     */
    public static void logHmsError(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        HMSLog.e(tag, sb.toString());
    }

    /**
     * An offset of 1 gives the last element; with size 5 and offset 2 the index is 3. An offset of
     * 0, or one above the size, throws IndexOutOfBoundsException.
     */
    public static Object listItemFromEnd(List list, int offset) {
        return list.get(list.size() - offset);
    }

    public static Bundle newBundleWithString(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * toHexString writes lowercase digits with no prefix and treats negatives as unsigned, so -1
     * appends "ffffffff".
     */
    public static String appendHexValue(int value, StringBuilder sb) {
        sb.append(Integer.toHexString(value));
        return sb.toString();
    }

    public static void logPushError(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        DebugLogger.e(tag, sb.toString());
    }

    public static String appendCheckedStrings(Context context, StringBuilder sb, String a, String b) {
        WalletManager.getInstance(context);
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    /**
     * The input is encoded from its UTF-8 bytes; for example, "hi" encodes to "aGk=", and DEFAULT
     * flags add a trailing newline. The full builder contents, including any earlier text, are
     * then appended to out.
     */
    public static void appendBase64Encoded(String input, int flags, StringBuilder sb, StringBuffer out) {
        String encoded = Base64.encodeToString(input.getBytes(java.nio.charset.StandardCharsets.UTF_8), flags);
        sb.append(encoded);
        out.append(sb.toString());
    }

    public static String appendExceptionLabel(RecyclerView view, StringBuilder sb) {
        sb.append(view.toString());
        return sb.toString();
    }

    /**
     * Concatenation uses the exception's toString, which gives the class name followed by the
     * message.
     */
    public static void logErrorMessage(String prefix, Exception e) {
        LogUtils.error(prefix + e);
    }

    /**
     * Writes the simple class name twice. For example, String.class with " vs " and "!" appends
     * "String vs String!".
     */
    public static String appendSimpleNames(Class cls, StringBuilder sb, String first, String second) {
        sb.append(cls.getSimpleName());
        sb.append(first);
        sb.append(cls.getSimpleName());
        sb.append(second);
        return sb.toString();
    }

    public static void addNamedItem(String name, String value, List list) {
        list.add(new NamedItem(name, value));
    }

    public static String appendExceptionMessage(Exception e, StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }

    public static void setButtonCountText(StringBuilder sb, int count, Button button) {
        sb.append(count);
        button.setText(sb.toString());
    }

    public static String concatStringInt(String s, int i) {
        return new StringBuilder(s).append(i).toString();
    }

    public static void appendIntAndStrings(StringBuilder sb, int i, String a, String b) {
        sb.append(i);
        sb.append(a);
        sb.append(b);
    }

    public static String concatStringIntPlain(String s, int i) {
        return s + i;
    }

    public static void appendStringCharString(StringBuilder sb, String a, char c, String b) {
        sb.append(a);
        sb.append(c);
        sb.append(b);
    }

    /**
     * Here the multiplication runs first: (10-4)*5/4 = 30/4 = 7. Large products can overflow int
     * before the division.
     */
    public static int scaleRatioInts(int a, int b, int c, int d) {
        return (a - b) * c / d;
    }

    public static void appendAndLog(StringBuilder sb, String s, Application application, String tag) {
        sb.append(s);
        EventReporter.reportEvent(application, tag, sb.toString());
    }

    public static void appendAndReport(StringBuilder sb, String s, Application application, String tag) {
        appendAndLog(sb, s, application, tag);
    }

    /**
     * The arguments come right-trim first, then left-trim. "[abc]" with 1 and 1 gives "abc". If
     * the trims add up to more than the length, it throws StringIndexOutOfBoundsException.
     */
    public static String substringTrimmed(String s, int trimRight, int trimLeft) {
        return s.substring(trimLeft, s.length() - trimRight);
    }

    public static void appendThreeToBuilder(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    public static String concatIntMixed(String s, int i, String a) {
        return s + i + a;
    }

    public static void appendFourToBuilder(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String concatMixedFour(String s, int i, String a, int j) {
        return s + i + a + j;
    }

    /**
     * Resolves the view id from its resource name with the view's own context, then searches the
     * view's subtree.
     */
    public static View findViewByResName(BankUserInfoView view, String resName) {
        return view.findViewById(ResourceUtil.getId(view.getContext(), resName));
    }

    /**
     * An index equal to the length appends an empty string; a larger one throws.
     */
    public static String appendSubstringFrom(String s, int index, StringBuilder sb) {
        sb.append(s.substring(index));
        return sb.toString();
    }

    /**
     * The value read from source is stored in target under targetKey. The log line prints the
     * separate map argument, which shows target only if the caller passes the same object.
     */
    public static void putMappedValueAndLog(LinkedHashMap source, String key, LinkedHashMap target, String targetKey, String msg, LinkedHashMap map, String tag) {
        Object value = ParamUtils.getParam(source, key);
        target.put(targetKey, value);
        DebugLogger.i(tag, msg + map);
    }

    public static String concatLong(String s, long l) {
        return s + l;
    }

    /**
     * String.valueOf writes "true" or "false".
     */
    public static void appendBooleanStrings(boolean flag, StringBuilder sb, String a, String b) {
        sb.append(String.valueOf(flag));
        sb.append(a);
        sb.append(b);
    }

    public static String concatFragment(String s, Fragment fragment, String a) {
        return s + fragment + a;
    }

    /**
     * The message is set whatever the URL is. The result is true when the URL is null or empty.
     */
    public static boolean setHtmlMessage(RefundInfo info, TextView view) {
        view.setText(Html.fromHtml(info.getMessage()));
        return TextUtils.isEmpty(info.getUrl());
    }

    /**
     * Sends the callback result to the WebView before reading the parameter. getQueryParameter
     * returns the decoded value, or null when the parameter is absent.
     */
    public static String loadQueryParam(String callback, BridgeWebViewClient client, WebView webView, Uri uri, String param) {
        client.sendResult(webView, JsCallbackResult.forCallback(callback));
        return uri.getQueryParameter(param);
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static String concatFile(String s, File file) {
        return s + file;
    }

    /**
     * matches() must cover the whole input, so "a+" matches "aaa" but not "aab". The pattern is
     * compiled again on each call.
     */
    public static boolean regexMatches(String regex, String input) {
        return Pattern.compile(regex).matcher(input).matches();
    }

    public static String concatFileWithSuffix(String s, File file, String a) {
        return s + file + a;
    }

    /**
     * The returned params are not attached to the layout; the caller must apply them to a child.
     */
    public static LinearLayout.LayoutParams setLayoutBackground(LinearLayout layout, int color, int width, int height) {
        layout.setBackgroundColor(color);
        return new LinearLayout.LayoutParams(width, height);
    }

    public static String concatObject(String s, Object obj) {
        return s + obj;
    }

    /**
     * addRule takes a verb and a subject, so ruleValue is an anchor view id or
     * RelativeLayout.TRUE.
     */
    public static RelativeLayout.LayoutParams makeRelativeParams(int width, int height, int ruleType, int ruleValue) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(ruleType, ruleValue);
        return params;
    }

    /**
     * Returns the dp value converted to pixels for the caller to use after the layout and
     * background are applied.
     */
    public static int applyLayoutAndBackground(TextView view, LinearLayout.LayoutParams params, int drawableRes, float dpValue) {
        view.setLayoutParams(params);
        view.setBackgroundResource(drawableRes);
        return app.support.base.update.AppUtils.dp2px(dpValue);
    }

    /**
     * new StringBuilder(a) throws NullPointerException when a is null, unlike concatTwo, which
     * prints "null".
     */
    public static String appendStrings(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }
}
