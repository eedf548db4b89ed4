/*
 * Load callback receiving splash ads; the splash listener keys them by codeId.
 */
package app.ad.callback;

import com.bytedance.sdk.openadsdk.TTSplashAd;

public interface SplashLoadCallback extends AdLoadCallback<TTSplashAd> {

}
