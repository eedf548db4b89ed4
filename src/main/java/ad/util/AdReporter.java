/*
 * Reports analytics events for ad requests and load returns, and measures how long each load took.
 * markRequest must run first for an ad: it logs a per-tag request event and stores the current
 * time in loadTimes under the ad's hashCode. reportReturn then looks up and removes that entry,
 * buckets the elapsed time into 1, 3, 8 or 10 seconds, and reports a success or failure event for
 * the ad's view tag. A return with no stored start is reported as a separate event.
 */
package ad.util;

import android.app.Application;

import ad.core.AdSdk;
import app.analytics.EventReporter;
import ad.model.AdData;
import ad.model.AdItem;
import app.util.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class AdReporter {
    /**
     * This stays null; all members are static and are called on the class.
     */
    public static final AdReporter INSTANCE = null;

    /**
     * Holds pending load start times. The key is String.valueOf(adData.hashCode()), or "0" for
     * null, and the value is System.currentTimeMillis() as a decimal string. Ads with equal hash
     * codes share one entry, and a second markRequest overwrites the first start.
     */
    public static final Map<String, String> loadTimes = new LinkedHashMap<>();

    /** Load time bucket in seconds for an elapsed time in ms: 1, 3, 8, or 10 for anything else. */
    public static final int getInterval(long elapsedMillis) {
        // Example: 2500 ms gives 2.5 s, which is outside [0,1] but within (1,3], so the result is
        // 3. A negative elapsed time fails every range and gives 10.
        float seconds = (float) elapsedMillis / 1000.0F;
        if (0.0F <= seconds && 1.0F >= seconds) return 1;
        if (1.0F < seconds && 3.0F >= seconds) return 3;
        if (3.0F < seconds && 8.0F >= seconds) return 8;
        return 10;
    }

    public static final void reportReturn(@Nullable AdData adData, boolean success) {
        try {
            Map<String, String> times = loadTimes;
            int hash = 0;
            // Uses the same key scheme as markRequest, so a null adData looks up "0".
            String startTime = times.get(String.valueOf(adData != null ? adData.hashCode() : 0));
            boolean missing;
            if (startTime != null && !StringsKt.isBlank(startTime)) {
                missing = false;
            } else {
                missing = true;
            }

            String id;
            // No start time means markRequest was not called for this key, or an earlier
            // reportReturn already removed it. The event then carries the fixed prefix plus the ad
            // id, which StringBuilder writes as "null" when adData is null, and no timing is
            // reported.
            if (missing) {
                Application application = AdSdk.instance.getConfig().application;
                StringBuilder builder = new StringBuilder()
                        .append("重复load成功_");
                if (adData != null) {
                    id = adData.getId();
                } else {
                    id = null;
                }

                EventReporter.reportEvent(application, "ads_sdk_event", builder.append(id).toString());
                return;
            }

            times = loadTimes;
            if (adData != null) {
                hash = adData.hashCode();
            }

            // Removing the entry sends any later return for the same key down the missing-start
            // branch above.
            times.remove(String.valueOf(hash));
            // A non-numeric value throws NumberFormatException, which the catch-all below
            // swallows, so nothing is reported.
            long startMillis = Long.parseLong(startTime);
            float seconds = (float) (System.currentTimeMillis() - startMillis) / 1000.0F;
            // load time bucket in seconds: 1, 3, 8, or 10 for anything else
            int bucket;
            // Uses the same bucketing as getInterval; for example, 0.4 s gives 1 and 12 s gives
            // 10.
            if (0.0F <= seconds && 1.0F >= seconds) {
                bucket = 1;
            } else if (1.0F < seconds && 3.0F >= seconds) {
                bucket = 3;
            } else if (3.0F < seconds && 8.0F >= seconds) {
                bucket = 8;
            } else {
                bucket = 10;
            }

            // Only AdItem instances with one of five known view tags produce an event; anything
            // else still has its start time removed but reports nothing. Each tag is compared in
            // turn and has its own success and failure prefixes.
            if (adData instanceof AdItem) {
                if (Intrinsics.areEqual(((AdItem) adData).viewTag, "current_gdt_view")) {
                    Application application = AdSdk.instance.getConfig().application;
                    String prefix;
                    if (success) {
                        prefix = "广点通_返回成功_";
                    } else {
                        prefix = "广点通_返回失败_";
                    }

                    // The event value is prefix + id + '_' + bucket, so an ad with id 123 that
                    // returned after 2.5 s ends in "123_3".
                    EventReporter.reportEvent(application, "ads_sdk_event", (new StringBuilder(prefix)).append(adData.getId()).append('_').append(bucket).toString());
                }

                if (Intrinsics.areEqual(((AdItem) adData).viewTag, "current_pangolin_view")) {
                    Application application = AdSdk.instance.getConfig().application;
                    String prefix;
                    if (success) {
                        prefix = "头条_返回成功_";
                    } else {
                        prefix = "头条_返回失败_";
                    }

                    EventReporter.reportEvent(application, "ads_sdk_event", (new StringBuilder(prefix)).append(adData.getId()).append('_').append(bucket).toString());
                }

                if (Intrinsics.areEqual(((AdItem) adData).viewTag, "current_ks_view")) {
                    Application application = AdSdk.instance.getConfig().application;
                    String prefix;
                    if (success) {
                        prefix = "快手_返回成功_";
                    } else {
                        prefix = "快手_返回失败_";
                    }

                    EventReporter.reportEvent(application, "ads_sdk_event", (new StringBuilder(prefix)).append(adData.getId()).append('_').append(bucket).toString());
                }

                if (Intrinsics.areEqual(((AdItem) adData).viewTag, "current_baidu_view")) {
                    Application application = AdSdk.instance.getConfig().application;
                    String prefix;
                    if (success) {
                        prefix = "百度_返回成功_";
                    } else {
                        prefix = "百度_返回失败_";
                    }

                    EventReporter.reportEvent(application, "ads_sdk_event", (new StringBuilder(prefix)).append(adData.getId()).append('_').append(bucket).toString());
                }

                if (Intrinsics.areEqual(((AdItem) adData).viewTag, "current_md_view")) {
                    Application application = AdSdk.instance.getConfig().application;
                    String prefix;
                    if (success) {
                        prefix = "头条聚合_返回成功_";
                    } else {
                        prefix = "头条聚合_返回失败_";
                    }

                    EventReporter.reportEvent(application, "ads_sdk_event", (new StringBuilder(prefix)).append(adData.getId()).append('_').append(bucket).toString());
                }
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Logs a request event for the ad's view tag, checking the same five tags as reportReturn with
     * a prefix for each. It then records the start time that reportReturn later consumes.
     */
    public static final void markRequest(@Nullable AdData adData) {
        if (adData instanceof AdItem) {
            StringBuilder stringBuilder;
            Application application;
            if (Intrinsics.areEqual(((AdItem) adData).viewTag, "current_gdt_view")) {
                application = AdSdk.instance.getConfig().application;
                stringBuilder = new StringBuilder("广点通_准备请求_");
                AppUtils.appendIdAndLog(adData, stringBuilder, application, "ads_sdk_event");
            }

            if (Intrinsics.areEqual(((AdItem) adData).viewTag, "current_pangolin_view")) {
                application = AdSdk.instance.getConfig().application;
                stringBuilder = new StringBuilder("头条_准备请求_");
                AppUtils.appendIdAndLog(adData, stringBuilder, application, "ads_sdk_event");
            }

            if (Intrinsics.areEqual(((AdItem) adData).viewTag, "current_ks_view")) {
                application = AdSdk.instance.getConfig().application;
                stringBuilder = new StringBuilder("快手_准备请求_");
                AppUtils.appendIdAndLog(adData, stringBuilder, application, "ads_sdk_event");
            }

            if (Intrinsics.areEqual(((AdItem) adData).viewTag, "current_baidu_view")) {
                application = AdSdk.instance.getConfig().application;
                stringBuilder = new StringBuilder("百度_准备请求_");
                AppUtils.appendIdAndLog(adData, stringBuilder, application, "ads_sdk_event");
            }

            if (Intrinsics.areEqual(((AdItem) adData).viewTag, "current_md_view")) {
                application = AdSdk.instance.getConfig().application;
                stringBuilder = new StringBuilder("头条聚合_准备请求_");
                AppUtils.appendIdAndLog(adData, stringBuilder, application, "ads_sdk_event");
            }
        }

        // The start time is stored on every call, including for null and non-AdItem data, so
        // reportReturn can time those too.
        long now = System.currentTimeMillis();
        loadTimes.put(String.valueOf(adData != null ? adData.hashCode() : 0), String.valueOf(now));
    }
}
