/*
 * Turns the SDK's splash load outcome into one SplashLoadCallback call. Every outcome hands over
 * the same map, and only a non-null loaded ad is put into it first, so the caller tells success
 * from failure by looking up the codeId.
 */
package ads.pangolin;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import app.util.AppUtils;
import ad.core.AdSdk;
import ad.core.AdSdk;
import app.ad.callback.SplashLoadCallback;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class SplashAdLoadListener implements TTAdNative.SplashAdListener {
    public final SplashLoadCallback splashCallback;

    public final Map<String, TTSplashAd> adMap;

    public final PangolinNativeAd adData;

    public SplashAdLoadListener(SplashLoadCallback splashCallback, Map<String, TTSplashAd> adMap, PangolinNativeAd adData) {
        this.splashCallback = splashCallback;
        this.adMap = adMap;
        this.adData = adData;
    }

    @Override
    public void onError(int code, @Nullable String message) {
        // The callback runs before the error code is logged.
        this.splashCallback.onAdsLoaded(this.adMap);
        Application application = AdSdk.instance.getConfig().application;
        AppUtils.appendAndReport(new StringBuilder().append("头条请求失败code:").append(code).append('_'),
                this.adData.adId, application, "bu_splash");
    }

    @Override
    public void onTimeout() {
        // A timeout is not logged; the caller sees the map just as it would after an error.
        this.splashCallback.onAdsLoaded(this.adMap);
    }

    @Override
    public void onSplashAdLoad(@Nullable TTSplashAd ad) {
        if (ad != null) {
            // Keyed by codeId, which is the key the splash provider's callback looks up.
            this.adMap.put(this.adData.codeId, ad);
        }

        this.splashCallback.onAdsLoaded(this.adMap);
    }
}
