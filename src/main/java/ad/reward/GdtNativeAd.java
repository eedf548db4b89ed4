/*
 * Holds a GDT native ad built by GdtAdLoader. The common ad fields go to AdItem, and this class
 * adds the SDK extras, the position id and separate SDK click and exposure URL lists. reportOpen
 * and reportShow each take effect at most once per instance, guarded by openReported and
 * showReported. The first call reports the statistics event under the inherited adId, then sends
 * every SDK tracking URL through the inherited sendTrack.
 */
package ad.reward;

import cn.branonex.adstatistic.model.AdEventType;

import app.ad.banner.AdFrameLayout;
import app.ad.banner.AdStateCallback;
import ad.model.AdItem;
import ad.model.AdType;
import ad.model.LoadState;
import ad.model.Orientation;
import ad.model.Placement;

import app.statistic.agent.AdStatisticUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @描述: 广点通原生广告数据 子类
 */
public final class GdtNativeAd
        extends AdItem {

    /**
     * Carries sdkExt from the SDK response.
     */
    @Nullable
    public final String extraText;
    /**
     * Carries sdkScreenShot from the SDK response.
     */
    @Nullable
    public final Integer extraCount;
    /**
     * Position id, the second half of the advert id that GdtAdLoader splits.
     */
    @NotNull
    public final String posId;

    public boolean openReported;
    public boolean showReported;

    /**
     * Tracking URLs sent on the first open, kept apart from the click URLs handed to AdItem.
     */
    public final List<String> sdkClickUrls;
    /**
     * Tracking URLs sent on the first show, kept apart from the exposure URLs handed to AdItem.
     */
    public final List<String> sdkExposureUrls;

    /**
     * Starts false whenever bit 0x8000 is set in the constructor mask, as it is for every ad
     * GdtAdLoader builds.
     */
    public boolean preloaded;

    /**
     * The parameters follow AdItem's order, with the SDK extras, app id, slot id, SDK URL lists,
     * preloaded flag and default mask added after packageName.
     */
    public GdtNativeAd(String id, String name, String title, String text, String imgUrl, String localImgPath,
                       Integer imgWidth, Integer imgHeight, List imgUrls, Placement displayType,
                       int reportShowPercent, List exposureUrls, List clickUrls, List videoPlayUrls, String macroOpenTag, String macroCloseTag,
                       String userAgent, AdType type, LoadState showType, String sourceMark, String adMark, String openUrl,
                       String videoFileName, String jscript, String videoURL,
                       Integer maxVideoCount, String actionDesc, String avatar, String nickname,
                       String downloadLen, List dplinkUrls, List dplinkTryUrls, Orientation openType, String deepLink,
                       String extraTitle, String extraLogo, Integer dspId, List dwsUrls, List dweUrls, List instUrls,
                       String packageName, String sdkExt, Integer sdkScreenShot, String appId, String slotId, List sdkClickUrls, List sdkExposureUrls,
                       boolean preloaded, int defaultMask) {
        super(id, name, title, text, imgUrl, localImgPath, imgWidth, imgHeight, imgUrls, displayType,
                reportShowPercent, exposureUrls, clickUrls, videoPlayUrls, macroOpenTag, macroCloseTag, userAgent,
                type, showType, sourceMark, adMark, openUrl, videoFileName, jscript, videoURL, null, actionDesc,
                avatar, nickname, null, dplinkUrls, dplinkTryUrls, openType, deepLink, extraTitle, extraLogo, dspId,
                dwsUrls, dweUrls, instUrls, packageName, "current_gdt_view");

        // bit 0x8000 of the mask means "preloaded" was left at its default
        this.preloaded = (defaultMask & 0x8000) != 0 ? false : preloaded;
        this.extraText = sdkExt;
        this.extraCount = sdkScreenShot;
        this.posId = slotId;
        this.sdkClickUrls = sdkClickUrls;
        this.sdkExposureUrls = sdkExposureUrls;
    }

    public final void reportOpen(@NotNull AdStateCallback container) {
        Intrinsics.checkNotNullParameter(container, "container");
        // The flag is set before any URL is sent, so a repeat call does nothing even if an earlier
        // send threw.
        if (!this.openReported) {
            AdStatisticUtils.INSTANCE.report(AdEventType.Open, this.adId);
            this.openReported = true;

            for (String url : this.sdkClickUrls) {
                // Parameter filling needs the AdFrameLayout view; any other container gets each
                // URL sent as stored.
                if (container instanceof AdFrameLayout) {
                    url = this.fillTrackingParams(url, (AdFrameLayout) container);
                }
                this.sendTrack(url);
            }
        }
    }

    public final void reportShow(@NotNull AdStateCallback container) {
        Intrinsics.checkNotNullParameter(container, "container");
        // Same once-only rule as reportOpen, applied to the exposure URLs.
        if (!this.showReported) {
            AdStatisticUtils.INSTANCE.report(AdEventType.Show, this.adId);
            this.showReported = true;

            for (String url : this.sdkExposureUrls) {
                if (container instanceof AdFrameLayout) {
                    url = this.fillTrackingParams(url, (AdFrameLayout) container);
                }
                this.sendTrack(url);
            }
        }
    }
}
