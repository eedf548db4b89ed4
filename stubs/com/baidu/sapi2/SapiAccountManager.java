/*
 * Stand-in for the Baidu SAPI account SDK's account manager (not served): it holds the
 * configuration the app initialises it with once; its background set-up fetches nothing here
 * and only marks the SDK ready.
 */
package com.baidu.sapi2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class SapiAccountManager {

    private static final SapiAccountManager INSTANCE = new SapiAccountManager();

    public static SapiConfiguration sapiConfiguration;
    public static SapiAccountService sapiAccountService;
    public static volatile boolean ready;

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    /** Set-up runs in the app's main process only. */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    /** The background set-up after the configuration is stored. */
    public static class InitTask implements Runnable {
        public final SapiAccountManager manager;
        public final SapiConfiguration configuration;

        public InitTask(SapiAccountManager manager, SapiConfiguration configuration) {
            this.manager = manager;
            this.configuration = configuration;
        }

        @Override
        public void run() {
            ready = configuration != null;
        }
    }
}
