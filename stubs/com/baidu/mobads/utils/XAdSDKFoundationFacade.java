// Stand-in for the Baidu Mobads SDK (not served by Maven Central): its logger facade, writing to
// the Android log.
package com.baidu.mobads.utils;

import android.util.Log;

public class XAdSDKFoundationFacade {
    private static final XAdSDKFoundationFacade INSTANCE = new XAdSDKFoundationFacade();
    private final AdLogger logger = new AdLogger();

    public static XAdSDKFoundationFacade getInstance() {
        return INSTANCE;
    }

    public AdLogger getAdLogger() {
        return logger;
    }

    public static class AdLogger {
        public void d(Throwable throwable) {
            Log.d("BaiduMobAds", String.valueOf(throwable), throwable);
        }
    }
}
