/*
 * Resolves an AdItemInfo into a list of AdData by trying each registered AdHandler in order. First
 * it normalizes sdkResponse2 so a lone sdkResponse becomes a one-element list. Then, for each
 * entry, it writes that entry back as the current sdkResponse and keeps the first non-null result
 * from a handler.
 */
package ad.model;

import ad.core.AdSdk;

import app.ad.model.AdDetail;
import app.ad.model.AdItemInfo;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AdLoader{

    public final List<AdHandler> handlers = new ArrayList<>();

    /**
     * Handlers are copied from AdSdk.resolvers once, and their order sets priority. Changes to
     * resolvers made later do not reach this loader.
     */
    public AdLoader() {
        handlers.addAll(AdSdk.resolvers);
    }

    @NotNull
    public List<AdData> loadAds(@NotNull String id,@NotNull AdItemInfo adInfo){
        // Mutates adInfo: a null or empty sdkResponse2 is replaced with a new list holding
        // sdkResponse, if that is set.
        if (adInfo.getSdkResponse2()==null||adInfo.getSdkResponse2().isEmpty()){
            adInfo.setSdkResponse2(new ArrayList<>());
            AdDetail sdkResponse = adInfo.getSdkResponse();
            if (sdkResponse !=null){
                List<AdDetail> sdkResponses = adInfo.getSdkResponse2();
                if (sdkResponses != null) {
                    sdkResponses.add(sdkResponse);
                }
            }
        }
        List<AdDetail> sdkResponse2 = adInfo.getSdkResponse2();
        List<AdData> result = new ArrayList<>();
        // Reached with an empty list only when sdkResponse was null; the first handler's ad is
        // returned, and if none succeeds the result stays empty.
        if (sdkResponse2==null||sdkResponse2.isEmpty()){
            // 没有子广告时，返回第一个能解析出的广告
            for (AdHandler handler : handlers) {
                AdData ad = handler.createAd(id,adInfo);
                if (ad != null) {
                    result.add(ad);
                    return result;
                }
            }
        }
        // 逐个解析子广告，每个子广告取第一个能解析出的结果
        if (sdkResponse2 !=null){
            for (AdDetail sdkResponse3 : sdkResponse2) {
                // Handlers read the current entry through adInfo, so when the loop ends adInfo
                // holds the last entry. Entries that no handler resolves are skipped, so the
                // result can be shorter than the list.
                adInfo.setSdkResponse(sdkResponse3);
                for (AdHandler handler : handlers) {
                    AdData ad = handler.createAd(id,adInfo);
                    if (ad != null) {
                        result.add(ad);
                        break;
                    }
                }
            }
        }
        return result;
    }

}
