/*
 * Handles the outcome of an express ad request, taking the cache key from a supplied id list
 * rather than from the template. On success it stores the first returned ad under the first id. On
 * failure it logs the error code against the template's ad id. Both paths end by passing the
 * shared cache map to the load callback.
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

public final class ExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {

    public final Map adCache;

    public final List adIds;

    public final NativeExpressAdCallback loadCallback;
    public final PangolinNativeAd adTemplate;

    public ExpressAdLoadListener(Map adCache, List adIds, NativeExpressAdCallback loadCallback, PangolinNativeAd adTemplate) {
        this.adCache = adCache;
        this.adIds = adIds;
        this.loadCallback = loadCallback;
        this.adTemplate = adTemplate;
    }

    @Override
    public void onError(int i, @Nullable String str) {
        Application application = AdSdk.instance.getConfig().application;
        StringBuilder sbAppend =new StringBuilder("头条SDK加载失败code:"+i+'_');
        AppUtils.appendAndLog(sbAppend,adTemplate.adId, application,"ads_sdk_event");
        loadCallback.onAdsLoaded(adCache);
    }

    @Override
    public void onNativeExpressAdLoad(@Nullable List<TTNativeExpressAd> list) {
        if (!list.isEmpty()) {
            // adIds must hold at least one entry when ads arrive, or get(0) throws.
            adCache.put(adIds.get(0), list.get( 0));
        }
        loadCallback.onAdsLoaded(adCache);
    }

}
