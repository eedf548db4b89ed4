/*
 * Holds the shared state of one analytics session: the device and app fields, the log and
 * request-stat stores, the upload timer and a fixed-seed random source. FlushTask is the timer job
 * that AllDataUploadTask schedules every minute.
 */
package app.analytics2;

import android.content.Context;

import analytics.storage.LogStore;
import analytics.storage.RequestStatMapper;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Analytics2  {
    public Context context;
    public String appKey;
    public String uid;
    public String appChannel;
    public String appVersion;
    public String osVersion;
    public String platform = "android";
    public String netWork;
    public String sdkVersion;
    public String eventName;
    public String netSystem;
    public Analytics.LocationProvider config;
    public RequestStatMapper requestStats;
    public int counter = 0;
    public LogStore store;
    public Timer uploadTimer;
    /**
     * The fixed seed makes every instance produce the same sequence of numbers.
     */
    public Random random = new Random(10000000L);
    public class FlushTask extends TimerTask {
        @Override
        public void run() {
            // Each tick flushes events and then queues a RequestStatTask for the session instance
            // held in Analytics.
            Analytics.flush();
            Analytics.submit(new RequestStatTask(Analytics.session));//更新request stat
        }
    }
}
