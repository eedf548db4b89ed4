/*
 * Handles the outcome of one express ad request through the TTAdNative listener. On load it stores
 * the first returned ad in the shared cache map, keyed by the template's code id. On error it logs
 * the error code against the template's ad id. Either way it then hands the whole cache to the
 * load callback, so the callback fires on both the success and the failure path.
 */
package ads.pangolin;

import android.app.Application;

import ad.core.AdSdk;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.ad.callback.NativeExpressAdCallback;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class ExpressAdCallback implements TTAdNative.NativeExpressAdListener {
    public final Map adCache;
    public final PangolinNativeAd adTemplate;
    public  final NativeExpressAdCallback loadCallback;
    public ExpressAdCallback(Map adCache, PangolinNativeAd adTemplate, NativeExpressAdCallback loadCallback) {
        this.adCache = adCache;
        this.adTemplate = adTemplate;
        this.loadCallback = loadCallback;
    }
    /**
     * 广告加载成功回调方法
     */
    @Override
    public void onNativeExpressAdLoad(@Nullable List<TTNativeExpressAd> ads) {
        if (!ads.isEmpty()) {
            // Only the first ad is kept, and any further ads in the list are dropped.
            adCache.put(adTemplate.codeId, ads.get(0));

        }
        loadCallback.onAdsLoaded(adCache);
    }
    /**
     * 广告加载失败回调方法
     */
    @Override
    public void onError(int code, @Nullable String message) {
        // 获取应用上下文
        Application application = AdSdk.instance.getConfig().application;
        StringBuilder sbAppend =new StringBuilder("头条SDK加载失败code:"+code+'_');
        AppUtils.appendAndLog(sbAppend,adTemplate.adId, application,"ads_sdk_event");
        // 回调加载结果
        loadCallback.onAdsLoaded(adCache);

    }

}
