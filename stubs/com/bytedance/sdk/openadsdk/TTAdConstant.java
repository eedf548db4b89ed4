// Stand-in for the Pangle (ByteDance open ad) SDK, which is not served: com.bytedance.sdk.openadsdk.TTAdConstant (the constants the app reads).
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int HORIZONTAL = 2;
    int VERTICAL = 1;
    int INTERACTION_TYPE_BROWSER = 2;
    int INTERACTION_TYPE_LANDING_PAGE = 3;
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
