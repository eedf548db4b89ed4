/*
 * Records app lifecycle and custom events for one analytics session held in the static session
 * field. Activity resume and pause calls store per-class start times and queue page records.
 * onEvent queues named events. The listener registered in the static block writes a pair of launch
 * rows to the local log database when the app comes to the foreground, then starts uploads. Queued
 * work goes through a one-thread executor, so tasks run one at a time in the order submitted.
 * isReady (session and its store both set) gates most paths, and a null session makes event, page
 * and launch recording a no-op.
 */
package app.analytics2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import app.analytics2.ActivityMonitor.ForegroundListener;
import app.analytics2.ActivityMonitor.ForegroundState;
import analytics.storage.LogDatabase;
import app.analytics.upload.AllDataUploadTask;
import app.analytics.upload.EventUploadTask;
import app.common.DeviceInfo2;
import app.common.Logger2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Analytics {
    /**
     * Shared state for every method here; remains null until assigned outside this class, and
     * isReady checks it together with its store.
     */
    public static Analytics2 session;
    /**
     * A single worker thread, so queued event, page and foreground tasks run one at a time in the
     * order they were submitted.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Maps an activity's full class name to the wall-clock millis of its last resume.
     * onActivityPause removes the entry to compute time on screen, and onBackground clears every
     * entry.
     */
    public static Map<String, Long> activityStartTimes = new HashMap<>();

    public static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    /**
     * Reused for debug log text; onEvent sets its length to zero before building each message.
     */
    public static StringBuilder logBuilder = new StringBuilder();

    /**
     * Supplies location data; the foreground listener reads getCityCode, getLat and getLng from
     * session.config when it builds the launch row.
     */
    public interface LocationProvider {
        String loadLocation(Context ctx);
        String loadCityCode(Context ctx);
        String getLat();
        String getLng();
        String getCityCode();
    }

    /**
     * On a change to IN_FOREGROUND this writes the launch rows, queues a ForegroundTask when ready
     * and always starts a full upload; on any other state it cancels the session's upload timer.
     */
    public static final ForegroundListener foregroundListener = new ForegroundListener() {
        @Override
        public void onStateChanged(ForegroundState state) {
            if (ForegroundState.IN_FOREGROUND == state) {
                if (isReady()) {
                    String userAgent = DeviceInfo2.userAgent;
                    // Builds a 16-byte value from four 4-byte ints: seconds since the epoch, the
                    // low 32 bits of nanoTime, and two random ints, copied in that order.
                    int time = (int) (System.currentTimeMillis() / 1000);
                    int ticks = (int) System.nanoTime();
                    int random1 = new Random().nextInt();
                    int random2 = new Random().nextInt();
                    byte[] timeBytes = DeviceInfo2.intToBytes(time);
                    byte[] ticksBytes = DeviceInfo2.intToBytes(ticks);
                    byte[] random1Bytes = DeviceInfo2.intToBytes(random1);
                    byte[] random2Bytes = DeviceInfo2.intToBytes(random2);
                    byte[] uuid = new byte[16];
                    System.arraycopy(timeBytes, 0, uuid, 0, 4);
                    System.arraycopy(ticksBytes, 0, uuid, 4, 4);
                    System.arraycopy(random1Bytes, 0, uuid, 8, 4);
                    System.arraycopy(random2Bytes, 0, uuid, 12, 4);
                    // URL-safe Base64 with no padding or line wrap, so the 16 bytes always encode
                    // to 22 characters.
                    String deviceId = Base64.encodeToString(uuid, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
                    Context context = session.store.context;
                    // A null context skips the database write, but the ForegroundTask and the
                    // upload below still run.
                    if (context != null) {
                        SQLiteDatabase database = null;
                        try {
                            database = LogDatabase.getInstance(context).getWritableDatabase();
                            String wifiSSID = null;
                            String wifiBSSID = null;
                            // The Wi-Fi lookup has its own try, so any exception leaves SSID and
                            // BSSID null and the launch rows are still written.
                            try {
                                WifiManager wifiManager = (WifiManager) session.store.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                if (wifiManager != null) {
                                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                    if (wifiInfo != null) {
                                        wifiSSID = wifiInfo.getSSID();
                                        wifiBSSID = wifiInfo.getBSSID();
                                    }
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The transaction starts after the Wi-Fi lookup, so both inserts below
                            // commit together or not at all.
                            database.beginTransaction();

                            ContentValues initValues = new ContentValues();
                            // The type 2 row carries the launch details; the type 4 row below is a
                            // second, smaller row written in the same transaction.
                            initValues.put("type", 2);
                            initValues.put("create_time", System.currentTimeMillis() / 1000);
                            initValues.put("create_uptime", SystemClock.uptimeMillis() / 1000);
                            LocationProvider locationProvider = session.config;
                            // Position JSON is added only when config is set. Empty values are
                            // skipped, so pjson can be just {}.
                            if (locationProvider != null) {
                                String gdCityCode = session.config.getCityCode();
                                String latitude = session.config.getLat();
                                String longitude = session.config.getLng();
                                JsonObject positionInfo = new JsonObject();
                                if (!TextUtils.isEmpty(gdCityCode)) {
                                    positionInfo.addProperty("gdCityCode", gdCityCode);
                                }
                                if (!TextUtils.isEmpty(latitude)) {
                                    positionInfo.addProperty("lat", latitude);
                                }
                                if (!TextUtils.isEmpty(longitude)) {
                                    positionInfo.addProperty("lng", longitude);
                                }
                                if (!TextUtils.isEmpty(wifiSSID)) {
                                    positionInfo.addProperty("SSID", wifiSSID);
                                }
                                if (!TextUtils.isEmpty(wifiBSSID)) {
                                    positionInfo.addProperty("BSSID", wifiBSSID);
                                }
                                initValues.put("pjson", positionInfo.toString());
                            }
                            int sdkVersion = DeviceInfo2.getVersionCode(session.store.context);
                            int versionCode = session.store.context.getSharedPreferences("analytics_sdk", Context.MODE_PRIVATE).getInt("version_code", 0);
                            // Compares the installed version code with the last one saved. Saved 0
                            // means none was recorded yet. For example, saved 0 and installed 15
                            // sets new=1, saved 14 and installed 15 sets new_version=1, and equal
                            // values set neither.
                            if (sdkVersion > versionCode) {
                                initValues.put(versionCode == 0 ? "new" : "new_version", 1);
                            }
                            // Copies the current mode before resetting it, so only the first
                            // launch row after onBackground (which sets mode to 1) carries that
                            // value; later foregrounds record 0.
                            initValues.put("cold", session.store.mode);
                            session.store.mode = 0;
                            // The saved version code is updated here, before the inserts, and is
                            // kept whether or not the transaction later commits.
                            session.store.context.getSharedPreferences("analytics_sdk", Context.MODE_PRIVATE).edit().putInt("version_code", DeviceInfo2.getVersionCode(session.store.context)).apply();
                            session.store.fillCommonValues(session, initValues);
                            database.insert("log", null, initValues);

                            ContentValues startValues = new ContentValues();
                            startValues.put("type", 4);
                            startValues.put("create_time", System.currentTimeMillis() / 1000);
                            startValues.put("create_uptime", SystemClock.uptimeMillis() / 1000);
                            session.store.fillCommonValues(session, startValues);
                            database.insert("log", null, startValues);

                            // Reached only when both inserts succeed. Without this call, ending
                            // the transaction in finally rolls both rows back.
                            database.setTransactionSuccessful();
                        }
                        catch (Exception e) {
                            Logger2.errorThrowable(e);
                        }
                        finally {
                            LogDatabase.endTransactionSafely(database);
                        }
                    }
                    submit(new ForegroundTask(session));
                }
                // Runs on the AsyncTask pool regardless of isReady, so it can overlap with tasks
                // still waiting on the single executor.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new AllDataUploadTask(session));
            }
            else {
                if (session != null) {
                    if (session.uploadTimer != null) {
                        session.uploadTimer.cancel(); session.uploadTimer = null;
                    }
                }
            }
        }
    };

    static {
        // Registration happens when the class is first initialized, so foreground changes are
        // reported only after something touches Analytics.
        ActivityMonitor.Holder.INSTANCE.foregroundListeners.add(foregroundListener);
    }

    /**
     * Marks the monitor as not in the foreground and drops its activity reference. When ready, it
     * also sets store.mode to 1 for the next launch row and updates the duration. Clearing the
     * start times means a later pause produces no page duration.
     */
    public static void onBackground() {
        ActivityMonitor monitor = ActivityMonitor.Holder.INSTANCE;
        monitor.state = ForegroundState.NOT_IN_FOREGROUND;
        Reference<Activity> activityRef = monitor.currentActivity;
        if (activityRef != null) {
            activityRef.clear();
        }
        // Drops any pending messages with code 1 from the monitor's handler.
        monitor.handler.removeMessages(1);
        if (isReady()) {
            session.store.mode = 1;
            session.store.updateDuration();
        }
        if (session != null) {
            if (session.uploadTimer != null) {
                session.uploadTimer.cancel(); session.uploadTimer = null;
            }
        }
        activityStartTimes.clear();
    }

    /**
     * A null context is logged and ignored, and an empty event name returns silently. The debug
     * text is built only when logging is enabled, and the event is queued only when the session is
     * ready.
     */
    public static void onEvent(Context context, String event, HashMap<String, ?> params) {
        if (context == null) {
            Logger2.log("unexpected null context in onEvent");
            return;
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (Logger2.enabled) {
            logBuilder.setLength(0);
            logBuilder.append("事件: ").append(event);
            if (params != null) {
                logBuilder.append(" params: ");

                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    logBuilder.append(entry.getKey()).append("-").append(entry.getValue().toString()).append(";");
                }
            }
            Logger2.log(logBuilder);
        }
        if (isReady()) {
            submit(new EventTask(session, event, params));
        }
    }

    public static void onEventValue(Context context, String event, String value) {
        // The value becomes the map key with 1.0 as its number; for example, onEventValue(ctx,
        // "share", "button") sends {button=1.0}.
        HashMap<String, Object> params = new HashMap<>();
        params.put(value, 1.0d);
        onEvent(context, event, params);
    }

    public static void onEvent(Context context, String event, String value) {
        onEventValue(context, event, value);
    }

    /**
     * Clears the current activity only if it is the one pausing, so a pause that arrives after the
     * next activity's resume keeps the newer reference. Time on screen is now minus the stored
     * resume time; resumed at 1,000,000 ms and paused at 1,004,500 ms gives usetime 4500. With no
     * stored time, no page record is queued.
     */
    public static void onActivityPause(Activity activity) {
        ActivityMonitor monitor = ActivityMonitor.Holder.INSTANCE;
        Reference<Activity> activityRef = monitor.currentActivity;
        if (activityRef != null && activity == activityRef.get()) {
            monitor.currentActivity.clear();
            monitor.currentActivity = null;
        }
        monitor.checkState();
        ComponentName componentName = activity.getComponentName();
        if (componentName != null) {
            if (isReady()) {
                String className = componentName.getClassName();
                String shortClassName = componentName.getShortClassName();
                Long timeStamp = activityStartTimes.remove(className);
                if (timeStamp != null) {
                    long activityDur = System.currentTimeMillis() - timeStamp;
                    Logger2.log("className： " + className + "---activityDur: " + activityDur);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("class", shortClassName);
                    params.put("method", "onPause");
                    params.put("usetime", activityDur);
                    submit(new PageLoadTask(session, params));
                }
            }
        }
        if (isReady()) {
            session.store.updateDuration();
        }
    }

    /**
     * Replaces the tracked activity with a weak reference, so the monitor does not keep it alive.
     * A repeated resume of the same class overwrites its start time, and each resume queues an
     * onResume page record.
     */
    public static void onActivityResume(Activity activity) {
        ActivityMonitor monitor = ActivityMonitor.Holder.INSTANCE;
        Reference<Activity> activityRef = monitor.currentActivity;
        if (activityRef != null) {
            activityRef.clear();
        }
        monitor.currentActivity = new WeakReference<>(activity);
        monitor.checkState();
        ComponentName componentName = activity.getComponentName();
        if (componentName != null) {
            if (isReady()) {
                String className = componentName.getClassName();
                String shortClassName = componentName.getShortClassName();
                Logger2.log("className： " + className);
                activityStartTimes.put(className, System.currentTimeMillis());
                HashMap<String, Object> params = new HashMap<>();
                params.put("class", shortClassName);
                params.put("method", "onResume");
                submit(new PageLoadTask(session, params));
            }
        }
    }

    public static void flush() {
        // Runs on the AsyncTask pool rather than the single executor, so it may upload before
        // queued tasks have written their rows.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new EventUploadTask(session));
    }

    public static boolean isReady() {
        return session != null && session.store != null;
    }

    /**
     * If submit throws, for example when the executor has already been shut down, the task is
     * dropped and the executor is shut down. The executor is not recreated, so later submissions
     * are rejected the same way.
     */
    public static void submit(Runnable task) {
        try {
            executor.submit(task);
        }
        catch (Exception e) {
            executor.shutdown();
        }
    }
}
