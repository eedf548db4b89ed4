/*
 * Implements the statistic interface by storing ad events in the event_log table and triggering
 * uploads. report drops show and open events whose ad id is not among the keys that loadTodayKeys
 * selected. While the statistic_agent_activation flag is set, it gives the ordinal-0 event type a
 * one-time path that may first poll for an OAID. Every other event goes to insertEvent, which
 * writes the row on the AsyncTask thread pool. After startup events, or once ten or more rows are
 * stored, insertEvent starts an upload. report, getConfigValue and loadTodayKeys share the keys
 * held in adIdModel.
 */
package app.statistic.agent;

import android.app.Application;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;

import cn.branonex.adstatistic.model.AdDataModel;
import cn.branonex.adstatistic.model.AdEventType;
import cn.branonex.adstatistic.model.AgentAdIdModel;
import cn.branonex.adstatistic.model.AnalyticsEvent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import app.common.DeviceInfo2;
import app.statistic.AdStatisticConfig;
import app.statistic.AdStatisticHolder;
import app.statistic.ad.AdStatisticUploader;
import app.statistic.ad.StatisticUploader;
import app.statistic.db.AdEventDb;
import app.ixretia.OaidPollTimer;
import app.ixretia.TimerHolder;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdStatisticImpl implements AdStatisticInterface {
    /**
     * Parses the stored ad_id_json in loadTodayKeys.
     */
    public final Gson gson = new Gson();
    /**
     * Holds the keys selected by loadTodayKeys. While getKeys() returns null, report intercepts
     * every show and open event.
     */
    public AgentAdIdModel adIdModel = new AgentAdIdModel((JsonObject) null);

    @Override
    public void report(@NotNull AdEventType pType) {
        Intrinsics.checkParameterIsNotNull(pType, "type");
        this.report(pType, (String) null);
    }

    @Override
    public void report(@NotNull final AdEventType pType, @Nullable final String pAdId) {
        Intrinsics.checkParameterIsNotNull(pType, "type");
        // show and open events are only recorded for ad ids listed in today's keys
        boolean intercepted;
        checkAdId:
        {
            // Types other than Show and Open skip the key check and are never intercepted.
            String value = pType.getValue();
            if (!Intrinsics.areEqual(value, AdEventType.Show.getValue())) {
                if (!Intrinsics.areEqual(value, AdEventType.Open.getValue())) {
                    intercepted = false;
                    break checkAdId;
                }
            }

            JsonObject keys = this.adIdModel.getKeys();
            if (keys != null) {
                Iterable entries = keys.entrySet();
                if (entries != null) {
                    Iterator iterator = entries.iterator();

                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        // Matching uses each value's JSON text from toString. A JSON string value
                        // therefore keeps its quotes, so pAdId must include them to match, while a
                        // number such as 123 is compared as 123.
                        String entryValue = ((JsonElement) entry.getValue()).toString();
                        if (Intrinsics.areEqual(entryValue, pAdId)) {
                            intercepted = false;
                            break checkAdId;
                        }
                    }
                }
            }

            // Reached when the keys are null or when no value matches pAdId.
            intercepted = true;
        }

        if (intercepted) {
            String message = "本次广告事件已被拦截，当前广告ID:" + pAdId;
            if (!StringsKt.isBlank(message) && AdStatisticHolder.debugEnabled) {
                Log.i("AdStatisticEvent", message);
            }
            return;
        }

        // Ordinal 0 is the first AdEventType constant. It takes the one-time path below only while
        // statistic_agent_activation is still true, which is its default, and is otherwise
        // inserted like any other event.
        if (pType.ordinal() == 0) {
            AdStatisticConfig config = AdStatisticHolder.config;
            Application application;
            if (config == null || (application = config.application) == null) {
                throw new NullPointerException("you should init AdStatistic!");
            }

            SharedPreferences preferences = application.getSharedPreferences("statistic_agent_v", 0);
            if (preferences.getBoolean("statistic_agent_activation", true)) {
                // When invoked, clears the flag with a synchronous commit so later reports of this
                // type are stored normally, then inserts the event.
                final class ActivationReport extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        if (!StringsKt.isBlank("猫头鹰激活上报") && AdStatisticHolder.debugEnabled) {
                            Log.i("AdStatisticEvent", "猫头鹰激活上报");
                        }

                        AdStatisticConfig reportConfig = AdStatisticHolder.config;
                        Application reportApplication;
                        if (reportConfig == null || (reportApplication = reportConfig.application) == null) {
                            throw new NullPointerException("you should init AdStatistic!");
                        }

                        SharedPreferences.Editor editor = reportApplication.getSharedPreferences("statistic_agent_v", 0)
                                .edit();
                        editor.putBoolean("statistic_agent_activation", false);
                        editor.commit();
                        AdStatisticImpl.this.insertEvent(pType.getValue(), pAdId);
                        return Unit.INSTANCE;
                    }

                    public ActivationReport() {
                        super(0);
                    }
                }
                ActivationReport report = new ActivationReport();

                AdStatisticConfig oaidConfig = AdStatisticHolder.config;
                Application oaidApplication;
                if (oaidConfig == null || (oaidApplication = oaidConfig.application) == null) {
                    throw new NullPointerException("you should init AdStatistic!");
                }

                // With a non-blank OAID, the report runs at once and any poll timer stored by an
                // earlier call is cancelled.
                String oaid = DeviceInfo2.getOaid(oaidApplication);
                Intrinsics.checkExpressionValueIsNotNull(oaid, "AndroidUtils.getOAID(AdStatistic.getAppContext())");
                if (!StringsKt.isBlank(oaid)) {
                    report.invoke();
                    CountDownTimer timer = TimerHolder.timer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    return;
                }

                // no OAID yet: poll for it before sending the activation report
                (TimerHolder.timer = new OaidPollTimer((Function0) report, 15, 15000L, 1000L)).start();
                return;
            }
        }

        // Reached by every event that was not intercepted, except the ordinal-0 type while its
        // flag is still set.
        this.insertEvent(pType.getValue(), pAdId);
    }

    @Override
    @NotNull
    public String getConfigValue(@NotNull String pKey) {
        Intrinsics.checkParameterIsNotNull(pKey, "key");
        if (this.adIdModel.getKeys() == null) {
            this.loadTodayKeys();
        }

        JsonObject keys = this.adIdModel.getKeys();
        String value;
        if (keys != null) {
            JsonElement element = keys.get(pKey);
            if (element != null) {
                value = element.toString();
                return value != null ? value : "";
            }
        }

        value = null;
        return value != null ? value : "";
    }

    /**
     * Queues the write on AsyncTask.THREAD_POOL_EXECUTOR, so the caller returns before the row is
     * written.
     */
    public final void insertEvent(final String type, final String posId) {
        Runnable task = (Runnable) (new Runnable() {
            @Override
            public final void run() {
                AdStatisticConfig config = AdStatisticHolder.config;
                Application application;
                if (config == null || (application = config.application) == null) {
                    throw new NullPointerException("you should init AdStatistic!");
                }

                AdEventDb eventDb = AdEventDb.getInstance(application);
                // create_time is stored as the current epoch time in milliseconds, written as
                // decimal text.
                AnalyticsEvent event = new AnalyticsEvent(type, posId, String.valueOf(System.currentTimeMillis()));
                SQLiteDatabase database = eventDb.dbHelper.openWritableDatabase();

                try {
                    ContentValues values = new ContentValues();
                    values.put("type", event.getType());
                    values.put("pos_id", event.getPosId());
                    values.put("create_time", event.getCreateTime());
                    database.insert("event_log", (String) null, values);
                } catch (Exception e) {
                    // a failed insert is ignored
                } finally {
                    // The helper's database is closed after every insert, even a failed one, and
                    // the next open call fetches a new handle.
                    eventDb.dbHelper.closeDatabase();
                }

                String message = "当前type>>" + type;
                if (!StringsKt.isBlank(message) && AdStatisticHolder.debugEnabled) {
                    Log.i("AdStatisticEvent", message);
                }

                // Startup events upload at once. Any other type waits until the table holds at
                // least 10 rows: the 9th row returns here and the 10th triggers an upload.
                if (!Intrinsics.areEqual(type, AdEventType.Startup.getValue())) {
                    AdStatisticConfig countConfig = AdStatisticHolder.config;
                    Application countApplication;
                    if (countConfig == null || (countApplication = countConfig.application) == null) {
                        throw new NullPointerException("you should init AdStatistic!");
                    }

                    AdEventDb countDb = AdEventDb.getInstance(countApplication);
                    Intrinsics.checkExpressionValueIsNotNull(countDb, "AdEventDbUtils.getInstan…tatistic.getAppContext())");
                    if (countDb.count() < 10) {
                        return;
                    }
                }

                // The upload runs as another thread-pool task, so this task ends here.
                AdStatisticImpl.this.uploadEvents();
            }
        });
        AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
    }

    @Override
    public void uploadEvents() {
        Objects.requireNonNull(AdStatisticUploader.INSTANCE);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(StatisticUploader.INSTANCE);
    }

    @Override
    public void loadTodayKeys() {
        AdStatisticConfig config = AdStatisticHolder.config;
        Application application;
        if (config == null || (application = config.application) == null) {
            throw new NullPointerException("you should init AdStatistic!");
        }

        SharedPreferences preferences = application.getSharedPreferences("statistic_agent_v", 0);
        String adIdJson = preferences.getString("ad_id_json", (String) null);
        String message = "initTodayAdJson>>" + adIdJson;
        if (!StringsKt.isBlank(message) && AdStatisticHolder.debugEnabled) {
            Log.i("AdStatisticEvent", message);
        }

        // No stored JSON leaves the current keys unchanged.
        if (adIdJson == null || StringsKt.isBlank(adIdJson)) {
            return;
        }

        AdDataModel model = (AdDataModel) this.gson.fromJson(adIdJson, AdDataModel.class);
        config = AdStatisticHolder.config;
        if (config == null || (application = config.application) == null) {
            throw new NullPointerException("you should init AdStatistic!");
        }

        preferences = application.getSharedPreferences("statistic_agent_v", 0);
        // On the first call, the install time is recorded now but taken as one millisecond ago,
        // which gives a day count of 1 rather than 0.
        long installTime = preferences.getLong("first_install_time", -1L);
        if (installTime <= 0L) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("first_install_time", System.currentTimeMillis());
            editor.apply();
            installTime = System.currentTimeMillis() - (long) 1;
        }

        // days since first install, rounded up
        int days = (int) Math.ceil((double) (System.currentTimeMillis() - installTime) / (double) 8.64E7F);
        if (model != null) {
            Iterable allConfig = (Iterable) model.getAllConfig();
            if (allConfig != null) {
                Iterator iterator = allConfig.iterator();

                while (iterator.hasNext()) {
                    AdDataModel dayConfig = (AdDataModel) iterator.next();
                    // Entries are checked in list order, and those with a null day are skipped.
                    // With a day count of 3 and entries for days 1, 3 and 7, the day-3 entry is
                    // chosen. If none qualifies, the keys keep their previous value.
                    if (dayConfig.getDay() != null && days <= dayConfig.getDay().intValue()) {
                        this.adIdModel.setKeys(dayConfig.getKeys());
                        break;
                    }
                }
            }
        }

    }

}
