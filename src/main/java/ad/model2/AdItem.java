package ad.model2;

import ad.model.AdType;
import ad.model.LoadState;
import ad.model.Orientation;
import ad.model.Placement;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Ad item for the Kuaishou reward video path: the base item plus the SDK code id and the SDK-side
 * click and show tracking lists, each sent once per instance.
 */
public final class AdItem extends ad.model.AdItem {

    /** Set once the show tracking is sent. */
    public boolean showReported;

    /** Set once the click tracking is sent. */
    public boolean clickReported;

    @Nullable
    public final String sdkExt;
    @Nullable
    public final Integer sdkScreenShot;
    @NotNull
    public final String codeId;
    public final List<String> clickTrackUrls;
    public final List<String> showTrackUrls;
    public boolean isNativeStyle;

    public AdItem(@NotNull String id, @Nullable String name, @Nullable String title, @Nullable String text, @Nullable String imageUrl, @Nullable String imagePath, @Nullable Integer imgWidth, @Nullable Integer imgHeight, @Nullable List<String> imageUrls, @NotNull Placement placement, int reportShowPercent, @NotNull List<String> exposureUrls, @NotNull List<String> clickUrls, @NotNull List<String> videoPlayUrls, @Nullable String macroOpenTag, @Nullable String macroCloseTag, @Nullable String userAgent, @NotNull AdType adType, @NotNull LoadState loadState, @Nullable String sourceMark, @Nullable String adLogo, @Nullable String openUrl, @Nullable String filePath, @Nullable String jscript2, @Nullable String videoUrl, @Nullable Integer unusedInt, @Nullable String actionDesc, @Nullable String avatar, @Nullable String nickname, @Nullable String unusedText, @Nullable List<String> dplinkUrls, @Nullable List<String> dplinkTryUrls, @NotNull Orientation orientation, @Nullable String deepLink, @Nullable String extraTitle, @Nullable String extraLogo, @Nullable Integer dspId, @NotNull List<String> startUrls, @NotNull List<String> completeUrls, @NotNull List<String> installUrls, @Nullable String packageName, @Nullable String sdkExt, @Nullable Integer sdkScreenShot, @NotNull String codeId, List<String> clickTrackUrls, List<String> showTrackUrls, boolean isNativeStyle, int defaultsMask) {
        super(id, name, title, text, imageUrl, imagePath, imgWidth, imgHeight, imageUrls, placement, reportShowPercent, exposureUrls, clickUrls, videoPlayUrls, macroOpenTag, macroCloseTag, userAgent, adType, loadState, sourceMark, adLogo, openUrl, filePath, jscript2, videoUrl, null, actionDesc, avatar, nickname, null, dplinkUrls, dplinkTryUrls, orientation, deepLink, extraTitle, extraLogo, dspId, startUrls, completeUrls, installUrls, packageName, "current_ks_view");
        this.sdkExt = sdkExt;
        this.sdkScreenShot = sdkScreenShot;
        this.codeId = codeId;
        this.clickTrackUrls = clickTrackUrls;
        this.showTrackUrls = showTrackUrls;
        // Bit 0x4000 of the defaults mask means isNativeStyle was not given: false.
        this.isNativeStyle = (defaultsMask & 0x4000) == 0 && isNativeStyle;
    }
}
