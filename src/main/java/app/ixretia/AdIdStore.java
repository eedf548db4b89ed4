/*
 * Saves and reads one JSON string of ad IDs in the statistic_agent_v shared preferences of the
 * application stored in AdStatisticHolder.config. Both methods throw NullPointerException when
 * that config or its application is unset, so setup must come first.
 */
package app.ixretia;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.statistic.AdStatisticConfig;
import app.statistic.AdStatisticHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * SharePreference存储广告id
 *
 */
public final class AdIdStore {
    /**
     * 获取存储的广告id
     *
     * @return
     */
    @Nullable
    public static final String getAdIdJson() {
        AdStatisticConfig config = AdStatisticHolder.config;
        if (config != null) {
            Application application = config.application;
            if (application != null) {
                // Returns null when nothing has been saved under ad_id_json yet.
                return application.getSharedPreferences("statistic_agent_v", Context.MODE_PRIVATE).getString("ad_id_json", (String) null);
            }
        }
        throw new NullPointerException("you should init AdStatistic!");
    }

    /**
     * SharePerference存储广告id
     *
     * @param adIdJson
     * @return
     */
    public static final boolean saveAdIdJson(@NotNull String adIdJson) {
        // A null argument throws here, before anything is logged or saved.
        Intrinsics.checkParameterIsNotNull(adIdJson, "adIdJson");
        String message ="adIdJson>>";
        message = message + adIdJson;
        // The message always begins with the fixed prefix, so it is never blank, and logging
        // depends only on debugEnabled.
        if (!(message == null || StringsKt.isBlank((CharSequence) message)) && AdStatisticHolder.debugEnabled) {
            Log.i("AdStatisticEvent", message);
        }
        AdStatisticConfig config = AdStatisticHolder.config;
        if (config != null) {
            Application application = config.application;
            if (application != null) {
                SharedPreferences preferences = application.getSharedPreferences("statistic_agent_v", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("ad_id_json", adIdJson);
                // commit writes to disk on the calling thread and returns whether the write
                // succeeded.
                return editor.commit();
            }
        }
        throw new NullPointerException("you should init AdStatistic!");
    }
}
