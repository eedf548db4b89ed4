// Stand-in for the GroMore (ByteDance mediation, msdk) SDK, which is not served: com.bytedance.msdk.api.TTSettingConfigCallback.
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
