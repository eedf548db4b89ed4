// Stand-in for the GroMore (ByteDance mediation, msdk) SDK, which is not served: com.bytedance.msdk.api.TTDislikeCallback.
package com.bytedance.msdk.api;

public interface TTDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    default void onShow() {
    }
}
