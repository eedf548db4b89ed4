// Stand-in for the GroMore (ByteDance mediation, msdk) SDK, which is not served: com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo, the fallback app and slot id.
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {
    public final String appId;
    public final String adnSlotId;

    public PangleNetworkRequestInfo(String appId, String adnSlotId) {
        this.appId = appId;
        this.adnSlotId = adnSlotId;
    }
}
