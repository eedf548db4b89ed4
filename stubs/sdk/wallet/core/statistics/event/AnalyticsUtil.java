/*
 * Stand-in for the Baidu wallet SDK's event statistics (not served): events are kept in memory in
 * the order logged; nothing is uploaded.
 */
package sdk.wallet.core.statistics.event;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AnalyticsUtil {

    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private AnalyticsUtil() {
    }

    public static void logEvent(Context context, String event, String label, String value) {
        EVENTS.add(event + "|" + label + "|" + value);
    }

    public static void onEventWithValues(Context context, String event, String label, java.util.List<?> values) {
        EVENTS.add(event + "|" + label + "|" + values);
    }

    public static void onPageStart(Context context, String page) {
        EVENTS.add("pageStart|" + page + "|");
    }

    public static void onPageEnd(Context context, String page) {
        EVENTS.add("pageEnd|" + page + "|");
    }

    public static void logEvent(Context context, String event, String value) {
        logEvent(context, event, "", value);
    }

    public static void logEventValue(Context context, String event, String value) {
        logEvent(context, event, "", value);
    }

    public static void logEventWithValues(Context context, String event, String label, Object values) {
        EVENTS.add(event + "|" + label + "|" + values);
    }

    public static void logPayStart(Context context, String event, String label) {
        EVENTS.add("payStart|" + event + "|" + label);
    }

    public static void logPayResult(Context context, String event, String code, String result) {
        EVENTS.add("payResult|" + event + "|" + code + "|" + result);
    }

    public static void logEventWithTag(Context context, String event, String label, Object tag) {
        EVENTS.add(event + "|" + label + "|" + tag);
    }

    public static void logEventWithValue(Context context, String event, String label, String value) {
        logEvent(context, event, label, value);
    }
}
