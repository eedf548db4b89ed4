// Stand-in for the Kuaishou (kwad) ad SDK, which is not served: com.kwad.sdk.api.KsAdSDK.
// init only records the config; getLoadManager hands out the one placeholder load manager.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
