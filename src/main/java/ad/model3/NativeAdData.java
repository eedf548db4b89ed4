/*
 * Holds one mediation-sourced native ad: the common fields go to AdItem, and this class adds SDK
 * extension data, the advert code id and a second pair of tracking URL lists. trackShow and
 * trackOpen each report their event to AdStatisticUtils once per instance. They then send every
 * URL from showTrackUrls or clickTrackUrls, filling in tracking parameters when the container is
 * an AdFrameLayout. The showReported and openReported flags are the state these calls keep between
 * invocations.
 */
package ad.model3;

import cn.branonex.adstatistic.model.AdEventType;

import ad.model.AdItem;
import ad.model.AdType;
import ad.model.LoadState;
import ad.model.Orientation;
import ad.model.Placement;
import app.ad.banner.AdFrameLayout;
import app.ad.banner.AdStateCallback;
import app.statistic.agent.AdStatisticUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NativeAdData extends AdItem {

    /**
     * Guards trackShow and is set before the URL loop, so a repeated call skips both the report
     * and the URLs.
     */
    public boolean showReported;

    /**
     * The same once-only guard for trackOpen; nothing in this class resets either flag.
     */
    public boolean openReported;

    @Nullable
    public final String sdkExt;
    @Nullable
    public final Integer sdkScreenShot;
    /**
     * The advert id taken from the SDK response's SupplierAdvert by MediationAdLoader.
     */
    @NotNull
    public final String codeId;
    /**
     * Sent by trackOpen and by trackShow respectively. Unlike the AdItem exposure and click lists,
     * these hold the SDK response's URLs.
     */
    public final List<String> clickTrackUrls;
    public final List<String> showTrackUrls;
    public boolean isNativeStyle;

    /**
     * The non-null checks run only after super, since Java requires the super call first; the
     * check messages use the names written in those calls.
     */
    public NativeAdData(@NotNull String id, @Nullable String name, @Nullable String title, @Nullable String text, @Nullable String imageUrl, @Nullable String imagePath, @Nullable Integer imgWidth, @Nullable Integer imgHeight, @Nullable List<String> imageUrls, @NotNull Placement placement, int reportShowPercent, @NotNull List<String> exposureUrls, @NotNull List<String> clickUrls, @NotNull List<String> videoPlayUrls, @Nullable String macroOpenTag, @Nullable String macroCloseTag, @Nullable String userAgent, @NotNull AdType adType, @NotNull LoadState loadState, @Nullable String sourceMark, @Nullable String adLogo, @Nullable String openUrl, @Nullable String filePath, @Nullable String jscript2, @Nullable String videoUrl, @Nullable Integer unusedInt, @Nullable String actionDesc, @Nullable String avatar, @Nullable String nickname, @Nullable String unusedText, @Nullable List<String> dplinkUrls, @Nullable List<String> dplinkTryUrls, @NotNull Orientation orientation, @Nullable String deepLink, @Nullable String extraTitle, @Nullable String extraLogo, @Nullable Integer dspId, @NotNull List<String> startUrls, @NotNull List<String> completeUrls, @NotNull List<String> installUrls, @Nullable String packageName, @Nullable String sdkExt, @Nullable Integer sdkScreenShot, @NotNull String codeId, List<String> clickTrackUrls, List<String> showTrackUrls, boolean isNativeStyle, int defaultsMask) {
        super(id, name, title, text, imageUrl, imagePath, imgWidth, imgHeight, imageUrls, placement, reportShowPercent, exposureUrls, clickUrls, videoPlayUrls, macroOpenTag, macroCloseTag, userAgent, adType, loadState, sourceMark, adLogo, openUrl, filePath, jscript2, videoUrl, null, actionDesc, avatar, nickname, null, dplinkUrls, dplinkTryUrls, orientation, deepLink, extraTitle, extraLogo, dspId, startUrls, completeUrls, installUrls, packageName, "current_md_view");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(placement, "displayType");
        Intrinsics.checkNotNullParameter(exposureUrls, "exposureUrls");
        Intrinsics.checkNotNullParameter(clickUrls, "clickUrls");
        Intrinsics.checkNotNullParameter(videoPlayUrls, "videoPlayUrls");
        Intrinsics.checkNotNullParameter(adType, "type");
        Intrinsics.checkNotNullParameter(loadState, "showType");
        Intrinsics.checkNotNullParameter(orientation, "openType");
        Intrinsics.checkNotNullParameter(startUrls, "startUrls");
        Intrinsics.checkNotNullParameter(completeUrls, "completeUrls");
        Intrinsics.checkNotNullParameter(installUrls, "installUrls");
        Intrinsics.checkNotNullParameter(codeId, "codeId");
        Intrinsics.checkNotNullParameter(clickTrackUrls, "sdkClickUrls");
        Intrinsics.checkNotNullParameter(showTrackUrls, "sdkExposureUrls");

        // 默认参数掩码：置位 0x4000 时 isNativeStyle 取默认值 false
        boolean nativeStyle = (defaultsMask & 0x4000) != 0 ? false : isNativeStyle;
        this.sdkExt = sdkExt;
        this.sdkScreenShot = sdkScreenShot;
        this.codeId = codeId;
        this.clickTrackUrls = clickTrackUrls;
        this.showTrackUrls = showTrackUrls;
        this.isNativeStyle = nativeStyle;
    }

    /**
     *  点击监测
     */
    public final void trackOpen(@NotNull AdStateCallback adStateCallback) {
        Intrinsics.checkNotNullParameter(adStateCallback, "container");
        // With the guard unset, the Open event is reported with adId before any click URL is sent.
        if (!this.openReported) {
            AdStatisticUtils.INSTANCE.report(AdEventType.Open, this.adId);
            this.openReported = true;
            for (String url : clickTrackUrls) {
                // Only an AdFrameLayout container has parameters filled into each URL; any other
                // container sends the URL unchanged.
                if (adStateCallback instanceof AdFrameLayout) {
                    url = fillTrackingParams(url, (AdFrameLayout) adStateCallback);
                }
                sendTrack(url);
            }
        }
    }

    /**
     *  曝光监测
     */
    public final void trackShow(@NotNull AdStateCallback adStateCallback) {
        Intrinsics.checkNotNullParameter(adStateCallback, "container");
        if (!this.showReported) {
            AdStatisticUtils.INSTANCE.report(AdEventType.Show, this.adId);
            this.showReported = true;
            // Follows the same flow as trackOpen, but with the Show event and the show URL list.
            for (String url : showTrackUrls) {
                if (adStateCallback instanceof AdFrameLayout) {
                    url = fillTrackingParams(url, (AdFrameLayout) adStateCallback);
                }
                sendTrack(url);
            }
        }
    }

}
