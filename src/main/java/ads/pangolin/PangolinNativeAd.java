/*
 * Native ad model that extends AdItem with SDK fields: the ad slot code id, SDK extension and
 * screenshot values, and separate SDK click and exposure tracking lists.
 * PangolinAdProvider.createAd builds it; common fields go to AdItem and the SDK fields stay here.
 * reportOpenEvents and reportShowEvents each fire a statistic event and then send every SDK
 * tracking URL, filling macros when the container is an AdFrameLayout. Per-instance flags limit
 * each report to its first call.
 */
package ads.pangolin;

import ad.model.AdItem;
import ad.model.AdType;
import ad.model.LoadState;
import ad.model.Orientation;
import ad.model.Placement;

import app.ad.banner.AdFrameLayout;
import app.ad.banner.AdStateCallback;
import app.statistic.agent.AdStatisticUtils;

import cn.branonex.adstatistic.model.AdEventType;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public  final class PangolinNativeAd  extends AdItem {
        /**
         * SDK 扩展数据（sdkExt）
         */
        @Nullable
        public final String sourceMark;
        /**
         * SDK 截图标记（sdkScreenShot）
         */
        @Nullable
        public final Integer imgType;
        /**
         * 穿山甲广告位ID
         */
        @NotNull
        public final String codeId;
        /**
         * SDK 点击监测链接
         */
        public final List<String> sdkClickUrls;
        /**
         * SDK 展示监测链接
         */
        public final List<String> sdkExposureUrls;
        /**
         * The constructor applies the defaultsMask check to this value: a mask of 16384 (0x4000)
         * makes it false whatever was passed, while a mask of 0 keeps the argument.
         */
        public boolean isPreloaded;
        // 防止重复上报
        public boolean openReported = false;
        /**
         * Within this class, both flags only go from false to true, so a second report call on the
         * same ad sends nothing.
         */
        public boolean showReported = false;

        /**
         * sourceMark, imgType, codeId and the two SDK lists are kept on this object, the lists by
         * direct assignment; the remaining arguments feed the AdItem constructor.
         */
        public PangolinNativeAd(
                @NotNull String id,
                @Nullable String name,
                @Nullable String title,
                @Nullable String text,
                @Nullable String imgUrl,
                @Nullable String imgPath,
                @Nullable Integer imgWidth,
                @Nullable Integer imgHeight,
                @Nullable List<String> imgUrls,
                @NotNull Placement displayType,
                int reportShowPercent,
                @NotNull List<String> showTracks,
                @NotNull List<String> clickTracks,
                @NotNull List<String> videoTracks,
                @Nullable String macroOpenTag,
                @Nullable String macroCloseTag,
                @Nullable String userAgent,
                @NotNull AdType type,
                @NotNull LoadState status,
                @Nullable String sourceLabel,
                @Nullable String adLogo,
                @Nullable String clickUrl,
                @Nullable String resourcePath,
                @Nullable String tkeyconfig,
                @Nullable String mp4Url,
                @Nullable Integer timestamp,
                @Nullable String actionDesc,
                @Nullable String iconUrl,
                @Nullable String appName,
                @Nullable String downloadId,
                @Nullable List<String> dplinkUrls,
                @Nullable List<String> dplinkTryUrls,
                @NotNull Orientation openType,
                @Nullable String deepLink,
                @Nullable String extraTitle,
                @Nullable String extraLogo,
                @Nullable Integer dspId,
                @NotNull List<String> startUrls,
                @NotNull List<String> completeUrls,
                @NotNull List<String> installUrls,
                @Nullable String packageName,
                @Nullable String sourceMark,
                @Nullable Integer imgType,
                @NotNull String codeId,
                @NotNull List<String> sdkClickUrls,
                @NotNull List<String> sdkExposureUrls,
                boolean isPreloaded,
                int defaultsMask
        ) {
            super(
                    id, name, title, text,
                    imgUrl, imgPath, imgWidth, imgHeight, imgUrls,
                    displayType, reportShowPercent,
                    showTracks, clickTracks, videoTracks,
                    macroOpenTag, macroCloseTag, userAgent,
                    type, status, sourceLabel, adLogo, clickUrl, resourcePath, tkeyconfig, mp4Url,
                    null, actionDesc, iconUrl, appName, null,
                    dplinkUrls, dplinkTryUrls, openType, deepLink,
                    extraTitle, extraLogo, dspId,
                    startUrls, completeUrls, installUrls, packageName, "current_pangolin_view"
            );
            // 掩码位 0x4000 表示 isPreloaded 取默认值 false
            boolean preloaded = (defaultsMask & 0x4000) != 0 ? false : isPreloaded;
            this.sourceMark = sourceMark;
            this.imgType = imgType;
            this.codeId = codeId;
            this.sdkClickUrls = sdkClickUrls;
            this.sdkExposureUrls = sdkExposureUrls;
            this.isPreloaded = preloaded;
        }

        /**
         * 上报点击（打开）事件埋点，只上报一次
         */
        public final void reportOpenEvents(@NotNull AdStateCallback  container) {
            // Order is the Open statistic event, then the flag, then one request per SDK click
            // URL, so an empty list sends only the statistic event.
            Intrinsics.checkNotNullParameter(container, "container");

            if (!openReported) {
                // 上报打开事件
                AdStatisticUtils.INSTANCE.report(AdEventType.Open, adId);

                openReported = true;
                // 上报SDK点击监测
                for (String urlTemplate : sdkClickUrls) {
                    // 替换宏
                    String finalUrl = (container instanceof AdFrameLayout)
                            ? fillTrackingParams(urlTemplate, (AdFrameLayout) container)
                            : urlTemplate;
                    // A container that is not an AdFrameLayout gets the raw template with its
                    // macros unreplaced.
                    sendTrack(finalUrl); // 发送埋点请求
                }
            }
        }

        /**
         * 上报展示事件埋点，只上报一次
         */
        public final void reportShowEvents(@NotNull AdStateCallback container) {
            Intrinsics.checkNotNullParameter(container, "container");

            if (!showReported) {
                // 上报展示事件
                AdStatisticUtils.INSTANCE.report(AdEventType.Show, adId);
                // The flag is set before the loop, so if a send throws partway, later calls will
                // not retry the remaining URLs.
                showReported = true;
                // 上报SDK展示监测
                for (String urlTemplate : sdkExposureUrls) {
                    // 替换宏
                    String finalUrl = (container instanceof AdFrameLayout)
                            ? fillTrackingParams(urlTemplate, (AdFrameLayout) container)
                            : urlTemplate;
                    // Each exposure URL is sent once, in list order.
                    sendTrack(finalUrl); // 发送埋点请求
                }
            }
        }

}
