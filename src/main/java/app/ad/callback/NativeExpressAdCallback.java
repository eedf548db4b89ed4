/*
 * Load callback for native express ads, keyed by string id.
 */
package app.ad.callback;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public interface NativeExpressAdCallback extends AdLoadCallback<TTNativeExpressAd> {
}
