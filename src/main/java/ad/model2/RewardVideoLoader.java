/*
 * Requests one reward video from the KsAdSDK for each AdItem. Once every request has reported
 * back, by success or by error, it gives the caller a map from ad id to the first returned
 * KsRewardVideoAd. The callbacks share a LinkedHashMap of results and an IntRef counter of
 * finished requests, and the callback that brings the count up to the list size delivers the map.
 * An empty list gets an empty map at once.
 */
package ad.model2;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import app.util.AppUtils;
import ad.core.AdSdk;
import ad.callback3.ParamsCallback;
import ad.util.AdReporter;
import app.common.DeviceInfo2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

public final class RewardVideoLoader {
  
    public static final void loadRewardVideos(
          @NotNull Context context,
          @NotNull List<AdItem> adList,
          @NotNull ParamsCallback listener
    ) {
          // Both return values are discarded.
          DeviceInfo2.getScreenWidth(context);
          DeviceInfo2.getScreenHeight(context);
          Map<String, KsRewardVideoAd> resultMap = new LinkedHashMap<>();
          int requestSize = adList.size();
          // An IntRef lets the anonymous callbacks increment a counter that a captured local int
          // could not hold.
          Ref.IntRef finishCount = new Ref.IntRef();
          finishCount.element = 0;
          // Without this early return an empty list would start no requests, and onResult would
          // never be called.
          if (requestSize <= 0) {
              listener.onResult(resultMap);
              return;
          }
  
          for (AdItem ad : adList) {
  
              AdReporter.INSTANCE.markRequest(ad);
  
              Application appContext = AdSdk.instance.getConfig().application;
              AppUtils.appendAndLog(
                      AppUtils.newBuilderFromString("开始请求快手_"),
                      ad.adId,
                      appContext,
                      "bu_video_ads"
              );
              // A non-numeric codeId throws NumberFormatException out of this method, so items
              // after it are never requested.
              long tempAdId = Long.parseLong(ad.codeId);
              KsScene scene = new KsScene.Builder(tempAdId)
                      .build();
  
              KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                  @Override
                  public void onError(int i, @NotNull String msg) {
                      AdReporter.INSTANCE.reportReturn(ad, false);
                      Application appContext = AdSdk.instance.getConfig().application;
                      AppUtils.appendAndLog(
                              new StringBuilder().append("快手返回失败code:").append(i).append('_'),
                              ad.adId,
                              appContext,
                              "bu_video_ads"
                      );
                      // An error counts as a finished request, so one failing ad still lets
                      // onResult fire once the rest report back.
                      if (++finishCount.element >= requestSize) {
                          listener.onResult(resultMap);
                      }
                  }
  
                  @Override
                  public void onRewardVideoAdLoad(@Nullable @org.jetbrains.annotations.Nullable List<? extends KsRewardVideoAd> list) {
                      if (list != null && list.size() > 0) {
                          AdReporter.INSTANCE.reportReturn(ad, true);
                          Application appContext = AdSdk.instance.getConfig().application;
                          AppUtils.appendAndLog(
                                  AppUtils.newBuilderFromString("快手返回成功_"),
                                  ad.adId,
                                  appContext,
                                  "bu_video_ads"
                          );
                          // Only the first ad of the list is kept, and an item whose adId repeats
                          // overwrites the earlier entry. For example, two items with one error
                          // and one success give a map with one entry, delivered on the second
                          // callback.
                          resultMap.put(ad.adId,list.get(0));
                      }
                      // Every finished request counts, also one that returned no ad
                      finishCount.element++;
                      if (finishCount.element >= requestSize) {
                          listener.onResult(resultMap);
                      }
                  }
              });
  
          }
      }

}
