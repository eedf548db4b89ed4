// Stand-in for the Tencent GDT ad SDK (not served by Maven Central): its manager, holding the app
// id it was started with and the SDK settings (none are pushed here, so every key reads its default).
package com.qq.e.comm.managers;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private final SM sm = new SM();
    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return true;
    }

    public SM getSM() {
        return sm;
    }

    public static class SM {
        private final Map<String, Integer> values = new HashMap<>();

        public int getInteger(String key, int defaultValue) {
            Integer value = values.get(key);
            return value != null ? value : defaultValue;
        }
    }
}
