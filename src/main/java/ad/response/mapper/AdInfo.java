/*
 * Ad item that adds a position id, the sdkClickUrls and sdkExposureUrls tracking lists, and two
 * mutable flags to AdItem. The constructor forwards most of its arguments to AdItem in order and
 * stores the three extra values itself.
 */
package ad.response.mapper;

import ad.model.AdItem;
import ad.model.AdType;
import ad.model.LoadState;
import ad.model.Orientation;
import ad.model.Placement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AdInfo extends AdItem {

    /**
     * Both flags start false and are public and writable; nothing in this class sets them.
     */
    public boolean handled;

    public boolean reported;

    @NotNull
    public final String posId;
    /**
     * Stored by reference as passed in, so later changes to the caller's list show through here.
     */
    public final List<String> sdkClickUrls;
    public final List<String> sdkExposureUrls;

    public AdInfo(String id, String templateId, String md5Hux, String title, String desc, String submitText,
                  Integer sourceId, Integer actionType, List imageUrls, Placement displayType, int priority,
                  List exposureUrls, List clickUrls, List videoPlayUrls, String deepRedirectUrl,
                  String feedbackUrl, String instanceId, AdType type, LoadState showType, String adSource,
                  String iconUrl, String bannerUrl, String mediaMd5Hux, String mediaId, String streamServUrl,
                  Integer targetSourceId, String cardTitle, String backgroundUrl, String backgroundMd5Hux,
                  String macroReplace, List cssUrls, List jsUrls, Orientation openType, String apkPackageName,
                  String deepRedirectPkg, String appDesc, Integer appSize, List startUrls, List completeUrls,
                  List installUrls, String appStoreUrl, String storeId, Integer appVersionCode, String appId,
                  String posId, List sdkClickUrls, List sdkExposureUrls, boolean autoPlay, int flags) {
        // Two AdItem arguments are passed as null rather than taken from the parameters, and the
        // last is a fixed string. Every AdInfo therefore carries the same values in those
        // positions, whatever the caller supplies.
        super(id, templateId, md5Hux, title, desc, submitText, sourceId, actionType, imageUrls,
                displayType, priority, exposureUrls, clickUrls, videoPlayUrls, deepRedirectUrl, feedbackUrl, instanceId,
                type, showType, adSource, iconUrl, bannerUrl, mediaMd5Hux, mediaId, streamServUrl, null,
                cardTitle, backgroundUrl, backgroundMd5Hux, null, cssUrls, jsUrls, openType, apkPackageName,
                deepRedirectPkg, appDesc, appSize, startUrls, completeUrls, installUrls, appStoreUrl,
                "current_baidu_view");
        this.posId = posId;
        this.sdkClickUrls = sdkClickUrls;
        this.sdkExposureUrls = sdkExposureUrls;
    }
}
