// Stand-in for the GDT (Tencent Ads) SDK, which is not served: com.qq.e.ads.nativ.NativeADMediaListener
// (the placeholder ads have no video, so nothing calls it).
package com.qq.e.ads.nativ;

public interface NativeADMediaListener {
}
