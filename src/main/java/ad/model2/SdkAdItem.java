/*
 * Ad item for an SDK-served ad: it adds a code ID, separate SDK click and exposure URL lists, and
 * playable and skippable flags to the base item, and hands every other value to the base
 * constructor.
 */
package ad.model2;

import ad.model.AdItem;
import ad.model.AdType;
import ad.model.LoadState;
import ad.model.Orientation;
import ad.model.Placement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SdkAdItem extends AdItem {

    @NotNull
    public final String codeId;

    public final List<String> sdkClickUrls;

    public final List<String> sdkExposureUrls;

    /**
     * Unlike the final fields above, the two flags may be reassigned after construction.
     */
    public boolean isPlayable;

    public boolean isSkippable;

    public SdkAdItem(@NotNull String id, String fromId, String imageText, String templateId, String appAuthor, String title, Integer imageWidth, Integer imageHeight, List<String> appTags, @NotNull Placement displayType, int show_landing_page, @NotNull List<String> exposureUrls, @NotNull List<String> clickUrls, @NotNull List<String> videoPlayUrls, String navigationScheme, String navigationUrl, String privacyOfComply, @NotNull AdType type, @NotNull LoadState showType, String commentUrl, String appPackageName, String logoUrl, String fromMobile, String fromAvatar, String dspId, Integer videoDuration, String videoUrl, String cornerSign, String fromNickname, String fromAppId, List<String> starLevel, List<String> imageList, @NotNull Orientation openType, String privacyUrl, String downloadType, String comment, Integer downloadSize, List<String> startUrls, List<String> completeUrls, List<String> installUrls, String downloadUrl, String duration, Integer channelLinks, @NotNull String codeId, List<String> sdkClickUrls, List<String> sdkExposureUrls, boolean isPlayable, int isSkippable) {
        // Every instance passes the fixed string "current_ks_view" as the base constructor's last
        // argument, and null as two of its other arguments.
        super(id, fromId, imageText, templateId, appAuthor, title, imageWidth, imageHeight, appTags, displayType, show_landing_page, exposureUrls, clickUrls, videoPlayUrls, navigationScheme, navigationUrl, privacyOfComply, type, showType, commentUrl, appPackageName, logoUrl, fromMobile, fromAvatar, dspId, null, videoUrl, cornerSign, fromNickname, null, starLevel, imageList, openType, privacyUrl, downloadType, comment, downloadSize, startUrls, completeUrls, installUrls, downloadUrl, "current_ks_view");

        this.codeId = codeId;
        this.sdkClickUrls = sdkClickUrls;
        this.sdkExposureUrls = sdkExposureUrls;
        this.isPlayable = isPlayable;
        // isSkippable comes in as an int: any nonzero value, such as 1 or -1, gives true, and only
        // 0 gives false.
        this.isSkippable = isSkippable != 0;
    }
}
