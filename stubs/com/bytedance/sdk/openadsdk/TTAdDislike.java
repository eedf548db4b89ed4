// Stand-in for the Pangle (ByteDance open ad) SDK, which is not served: com.bytedance.sdk.openadsdk.TTAdDislike (the callback the app implements).
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
