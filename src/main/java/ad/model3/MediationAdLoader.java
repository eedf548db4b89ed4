/*
 * Turns an AdItemInfo whose SDK response carries sdkId 6 into a NativeAdData, and initializes
 * TTMediationAdSdk lazily when the first such item arrives. createAd is the only entry point. It
 * initializes under a lock and requires a non-blank advert id from the SDK response's
 * SupplierAdvert. It then gathers the tracking URL lists, picks a LoadState from the preloaded
 * resource entry or the item's type, and picks a Placement from the display type. Finally it
 * resolves image URLs or a local image path through the cache helpers. The initialized flag,
 * guarded by initLock, is the shared state, and any other input makes createAd return null.
 */
package ad.model3;

import android.app.Application;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;

import ad.core.AdSdk;
import ad.model.AdData;
import ad.model.AdHandler;
import ad.model.AdStyle;
import ad.model.AdType;
import ad.model.LoadState;
import ad.model.Orientation;
import ad.model.Placement;
import ad.model.PreLoadData;
import app.ad.model.AdDetail;
import app.ad.model.AdItemInfo;
import app.ad.model.SupplierAdvert;
import app.common.DeviceInfo2;
import app.resource.cache.ResourceManager;
import app.transform.CacheMode;
import app.transform.ImageLoader;
import app.transform.LoadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each loader instance keeps its own initialization flag, so the once-only guard holds per
 * instance, not across instances.
 */
public final class MediationAdLoader implements AdHandler {

    /**
     * Set only after TTMediationAdSdk.initialize returns. It is volatile so that the unlocked
     * first check in createAd sees a write made by another thread under initLock.
     */
    public volatile boolean initialized;
    /**
     * The monitor for the second check in createAd, so two threads that both pass the unlocked
     * check do not both initialize.
     */
    public final Object initLock = new Object();

    /**
     * Asks ImageLoader.downloadOnly, with CacheMode.SOURCE and the application from AdSdk's
     * config, for a File for this url. Answers true only when a File comes back that exists and is
     * a regular file, so a null result or a directory gives false.
     */
    public final boolean isFileCached(String url) {
        AdSdk adManager = AdSdk.instance;
        File file = ImageLoader.downloadOnly(adManager.getConfig().application, new LoadOptions(url, null, 0, null, false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0, false, true, CacheMode.SOURCE, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
        return file != null && file.exists() && file.isFile();
    }

    /**
     * Prefers getImgURL and falls back to getImgUrl only when the first is null. The chosen URL is
     * returned only if isFileCached confirms it, so both an uncached image and a missing URL give
     * null.
     */
    public final String resolveImageUrl(AdItemInfo adItemInfo) {
        String imgURL = adItemInfo.getImgURL();
        if (imgURL == null) {
            imgURL = adItemInfo.getImgUrl();
        }
        return imgURL != null ? !isFileCached(imgURL) ? null : imgURL : null;
    }

    /**
     * All-or-nothing: returns the advert's imgUrls list only when it is non-empty and every entry
     * passes isFileCached. A missing advert, a null list or an empty list gives null. Example:
     * with three URLs and the second one uncached, the loop returns null without checking the
     * third.
     */
    public final List<String> resolveImageUrls(AdItemInfo adItemInfo) {
        SupplierAdvert supplierAdvert = adItemInfo.getSupplierAdvert();
        List<String> imgUrls = supplierAdvert != null ? supplierAdvert.getImgUrls() : null;
        if (imgUrls != null && !imgUrls.isEmpty()) {
            for (String url : imgUrls) {
                if (!isFileCached(url)) {
                    return null;
                }
            }
            return imgUrls;
        }
        return null;
    }

    @Nullable
    @WorkerThread
    @Override
    public AdData createAd(@NotNull String id, @NotNull AdItemInfo adInfo) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(adInfo, "adInfo");
        AdDetail sdk = adInfo.getSdkResponse();
        // Stays null on every path that does not reach the constructor call at the end, and that
        // null is what the caller receives.
        NativeAdData nativeAdData = null;
        if (sdk != null) {
            Integer sdkId = sdk.getSdkId();
            // sdkId 为 6 时走聚合 SDK
            if (sdkId != null && sdkId.intValue() == 6) {
                // Double-checked initialization: once the volatile flag is true, the read skips
                // the lock. The re-check inside the lock stops a thread that waited on initLock
                // from initializing a second time.
                if (!this.initialized) {
                    synchronized (this.initLock) {
                        if (!this.initialized) {
                            AdSdk adManager = AdSdk.instance;
                            String appId = DeviceInfo2.getMetaDataString(adManager.getConfig().application, "MDAppId", "");
                            String appName = DeviceInfo2.getMetaDataString(adManager.getConfig().application, "MDAppName", "");
                            boolean hasAppId = appId != null && !StringsKt.isBlank(appId);
                            // A blank or missing MDAppId is only logged. Initialization still runs
                            // with that value and the flag is still set, so later calls do not
                            // retry.
                            if (!hasAppId) {
                                Log.e("MediationAd", "cannot find MDAppId in Manifest");
                            }

                            // Debug logging follows AdSdk.initialized; the other builder options
                            // are fixed values handed to the mediation SDK.
                            TTAdConfig ttConfig = (new TTAdConfig.Builder())
                                    .appId(appId)
                                    .appName(appName)
                                    .openDebugLog(AdSdk.initialized)
                                    .usePangleTextureView(true)
                                    .allowPangleShowNotify(true)
                                    .allowPangleShowPageWhenScreenLock(true)
                                    .setPangleDirectDownloadNetworkType(4, 3)
                                    .needPangleClearTaskReset()
                                    .build();
                            TTMediationAdSdk.initialize(adManager.getConfig().application, ttConfig);
                            // Set last and inside the lock, so no thread sees true before
                            // initialize has returned. If initialize throws, the flag stays false
                            // and the next call tries again.
                            this.initialized = true;
                        }
                    }
                }
                // The advert id is read from the SDK response's own SupplierAdvert, not from
                // adInfo's, and becomes the result's codeId. A blank or missing id ends here with
                // null.
                AdDetail detailResponse = adInfo.getSdkResponse();
                String adId = null;
                if (detailResponse != null) {
                    SupplierAdvert supplierAdvert = detailResponse.getSupplierAdvert();
                    if (supplierAdvert != null) {
                        adId = supplierAdvert.getAdvertId();
                    }
                }
                if (adId != null && !StringsKt.isBlank(adId)) {
                    // A non-null showUrls list from adInfo's SupplierAdvert wins even when it is
                    // empty. Only a missing list falls back to the single showURL, and a null
                    // showURL leaves this list empty.
                    List<String> exposureUrls = new ArrayList<>();
                    SupplierAdvert supplierAdvert = adInfo.getSupplierAdvert();
                    List<String> showUrls = supplierAdvert != null ? supplierAdvert.getShowUrls() : null;
                    if (showUrls != null) {
                        exposureUrls.addAll(showUrls);
                    } else {
                        String showUrl = adInfo.getShowURL();
                        if (showUrl != null) {
                            exposureUrls.add(showUrl);
                        }
                    }

                    // Click URLs come only from adInfo's SupplierAdvert, with no single-URL
                    // fallback.
                    List<String> clickUrls = new ArrayList<>();
                    supplierAdvert = adInfo.getSupplierAdvert();
                    if (supplierAdvert != null) {
                        List<String> advertClickUrlList = supplierAdvert.getClickUrls();
                        if (advertClickUrlList != null) {
                            clickUrls.addAll(advertClickUrlList);
                        }
                    }

                    // These two lists come from the SDK response's SupplierAdvert and become
                    // NativeAdData's showTrackUrls and clickTrackUrls, which trackShow and
                    // trackOpen send. The two lists above go to the base exposureUrls and
                    // clickUrls.
                    List<String> sdkShowUrls = new ArrayList<>();
                    supplierAdvert = sdk.getSupplierAdvert();
                    if (supplierAdvert != null) {
                        List<String> sdkShowUrlList = supplierAdvert.getShowUrls();
                        if (sdkShowUrlList != null) {
                            sdkShowUrls.addAll(sdkShowUrlList);
                        }
                    }

                    List<String> sdkClickUrls = new ArrayList<>();
                    supplierAdvert = sdk.getSupplierAdvert();
                    if (supplierAdvert != null) {
                        List<String> sdkClickUrlList = supplierAdvert.getClickUrls();
                        if (sdkClickUrlList != null) {
                            sdkClickUrls.addAll(sdkClickUrlList);
                        }
                    }

                    ResourceManager mg = ResourceManager.instance;
                    // The preloaded path and its AdStyle both come from the cache entry keyed by
                    // adInfo.getKey(). A missing entry leaves both null, which sends the state
                    // choice to the video-and-type branch.
                    PreLoadData query = ResourceManager.queryByKey(adInfo.getKey());
                    String path = query != null ? query.path : null;
                    query = ResourceManager.queryByKey(adInfo.getKey());
                    AdStyle fileType = query != null ? query.fileType : null;

                    LoadState state1;
                    // With a preloaded path, its style decides: Style1 gives Cancelled, Style3
                    // gives Failed, and anything else gives Ready. Without a path, a video URL
                    // gives Paused, type "textlink" gives Expired and "img" gives Idle. Anything
                    // else is Ready.
                    if (path != null && !StringsKt.isBlank(path)) {
                        // Compared against the singleton INSTANCE objects, so a null fileType with
                        // a path falls through to Ready.
                        if (Intrinsics.areEqual(fileType, AdStyle.Style1.INSTANCE)) {
                            state1 = LoadState.Cancelled.INSTANCE;
                        } else if (Intrinsics.areEqual(fileType, AdStyle.Style3.INSTANCE)) {
                            state1 = LoadState.Failed.INSTANCE;
                        } else {
                            state1 = LoadState.Ready.INSTANCE;
                        }
                    } else {
                        // The order matters: a non-blank video URL wins over the type, so an "img"
                        // item with a video gives Paused, not Idle.
                        String videoUrl = adInfo.getVideoURL();
                        if (videoUrl != null && !StringsKt.isBlank(videoUrl)) {
                            state1 = LoadState.Paused.INSTANCE;
                        } else if (Intrinsics.areEqual(adInfo.getType(), "textlink")) {
                            state1 = LoadState.Expired.INSTANCE;
                        } else if (Intrinsics.areEqual(adInfo.getType(), "img")) {
                            state1 = LoadState.Idle.INSTANCE;
                        } else {
                            state1 = LoadState.Ready.INSTANCE;
                        }
                    }

                    supplierAdvert = adInfo.getSupplierAdvert();
                    String displayType = supplierAdvert != null ? supplierAdvert.getDisplayType() : null;

                    Placement placement;
                    // Codes "1", "2" and "3" give Banner, Inline and Interstitial. Any other code,
                    // or a missing advert or displayType, gives Fullscreen.
                    if (displayType != null) {
                        switch (displayType) {
                            case "1":
                                placement = Placement.Banner.INSTANCE;
                                break;
                            case "2":
                                placement = Placement.Inline.INSTANCE;
                                break;
                            case "3":
                                placement = Placement.Interstitial.INSTANCE;
                                break;
                            default:
                                placement = Placement.Fullscreen.INSTANCE;
                                break;
                        }
                    } else {
                        placement = Placement.Fullscreen.INSTANCE;
                    }

                    String imageUrl = null;
                    String imagePath = null;
                    List<String> imageUrls = null;
                    // Images are resolved only for Idle, Ready and Paused. Cancelled, Failed and
                    // Expired leave imageUrl, imagePath and imageUrls null.
                    if (Intrinsics.areEqual(state1, LoadState.Idle.INSTANCE)
                            || Intrinsics.areEqual(state1, LoadState.Ready.INSTANCE)
                            || Intrinsics.areEqual(state1, LoadState.Paused.INSTANCE)) {
                        // Inline needs one cached URL and Banner needs a fully cached list.
                        // Fullscreen tries both, and each can come back null independently.
                        if (Intrinsics.areEqual(placement, Placement.Inline.INSTANCE)) {
                            imageUrl = this.resolveImageUrl(adInfo);
                        } else if (Intrinsics.areEqual(placement, Placement.Banner.INSTANCE)) {
                            imageUrls = this.resolveImageUrls(adInfo);
                        } else if (Intrinsics.areEqual(placement, Placement.Interstitial.INSTANCE)) {
                            // Uses the same imgURL-then-imgUrl choice as resolveImageUrl, but
                            // keeps the file's absolute path as imagePath. imageUrl is set only
                            // when that path was found.
                            String imgSrc = adInfo.getImgURL();
                            String source = imgSrc == null ? adInfo.getImgUrl() : imgSrc;
                            if (source != null) {
                                Application application = AdSdk.instance.getConfig().application;
                                File imageFile = ImageLoader.downloadOnly(application, new LoadOptions(source, null, 0, null, false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0, false, true, CacheMode.SOURCE, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
                                imagePath = imageFile != null && imageFile.exists() && imageFile.isFile() ? imageFile.getAbsolutePath() : null;
                            }
                            if (imagePath != null) {
                                String imgURL = adInfo.getImgURL();
                                imageUrl = imgURL == null ? adInfo.getImgUrl() : imgURL;
                            }
                        } else if (Intrinsics.areEqual(placement, Placement.Fullscreen.INSTANCE)) {
                            imageUrl = this.resolveImageUrl(adInfo);
                            imageUrls = this.resolveImageUrls(adInfo);
                        }
                    }

                    // A missing or non-numeric percent becomes 0. For example, "80" gives 80,
                    // while "80%" gives 0 because toIntOrNull rejects it.
                    String reportShowPercent = adInfo.getReportShowPercent();
                    int showPercent = 0;
                    if (reportShowPercent != null) {
                        Integer value = StringsKt.toIntOrNull(reportShowPercent);
                        if (value != null) {
                            showPercent = value;
                        }
                    }

                    Integer imgType = adInfo.getImgType();
                    AdType adType;
                    // Only imgType 1 is ImageType; null or any other value gives TextType.
                    if (imgType != null && imgType.intValue() == 1) {
                        adType = AdType.ImageType.INSTANCE;
                    } else {
                        adType = AdType.TextType.INSTANCE;
                    }

                    // openURL is preferred, and openUrl is used only when it is null.
                    String openUrl = adInfo.getOpenURL();
                    if (openUrl == null) {
                        openUrl = adInfo.getOpenUrl();
                    }
                    String openUrlType = adInfo.getOpenURLType();
                    Orientation openType;
                    // "gdt_app" gives Landscape and "file" gives Portrait; any other or missing
                    // type gives Auto.
                    if (openUrlType != null) {
                        switch (openUrlType) {
                            case "gdt_app":
                                openType = Orientation.Landscape.INSTANCE;
                                break;
                            case "file":
                                openType = Orientation.Portrait.INSTANCE;
                                break;
                            default:
                                openType = Orientation.Auto.INSTANCE;
                                break;
                        }
                    } else {
                        openType = Orientation.Auto.INSTANCE;
                    }

                    // These three lists fall back to EmptyList so that the constructor's non-null
                    // checks pass when the advert or the list is absent.
                    supplierAdvert = adInfo.getSupplierAdvert();
                    List dwsUrls;
                    if (supplierAdvert == null || (dwsUrls = supplierAdvert.getDwsUrls()) == null) {
                        dwsUrls = kotlin.collections.EmptyList.INSTANCE;
                    }
                    supplierAdvert = adInfo.getSupplierAdvert();
                    List dweUrls;
                    if (supplierAdvert == null || (dweUrls = supplierAdvert.getDweUrls()) == null) {
                        dweUrls = kotlin.collections.EmptyList.INSTANCE;
                    }
                    supplierAdvert = adInfo.getSupplierAdvert();
                    List instUrls;
                    if (supplierAdvert == null || (instUrls = supplierAdvert.getInstUrls()) == null) {
                        instUrls = kotlin.collections.EmptyList.INSTANCE;
                    }

                    String name = adInfo.getName();
                    String title = adInfo.getTitle();
                    String text = adInfo.getText();
                    Integer imgWidth = adInfo.getImgWidth();
                    Integer imgHeight = adInfo.getImgHeight();
                    // Video play URLs are passed empty for every item built here.
                    List videoPlayUrls = kotlin.collections.EmptyList.INSTANCE;
                    supplierAdvert = adInfo.getSupplierAdvert();
                    String macroOpenTag = supplierAdvert != null ? supplierAdvert.getMacroOpenTag() : null;
                    supplierAdvert = adInfo.getSupplierAdvert();
                    String macroCloseTag = supplierAdvert != null ? supplierAdvert.getMacroCloseTag() : null;
                    String userAgent = adInfo.getUserAgent();
                    String sourceMark = adInfo.getSourceMark();
                    supplierAdvert = adInfo.getSupplierAdvert();
                    String adLogo = supplierAdvert != null ? supplierAdvert.getAdLogo() : null;
                    String jscript2 = adInfo.getJscript2();
                    String videoUrl = adInfo.getVideoURL();
                    supplierAdvert = adInfo.getSupplierAdvert();
                    String actionDescription = supplierAdvert != null ? supplierAdvert.getActionDesc() : null;
                    supplierAdvert = adInfo.getSupplierAdvert();
                    String authorAvatar = supplierAdvert != null ? supplierAdvert.getAvatar() : null;
                    supplierAdvert = adInfo.getSupplierAdvert();
                    String authorName = supplierAdvert != null ? supplierAdvert.getNickname() : null;
                    supplierAdvert = adInfo.getSupplierAdvert();
                    List<String> dplinkUrls = supplierAdvert != null ? supplierAdvert.getDplinkUrls() : null;
                    supplierAdvert = adInfo.getSupplierAdvert();
                    List<String> dplinkTryUrls = supplierAdvert != null ? supplierAdvert.getDplinkTryUrls() : null;
                    supplierAdvert = adInfo.getSupplierAdvert();
                    String deepLink = supplierAdvert != null ? supplierAdvert.getDeepLink() : null;
                    supplierAdvert = adInfo.getSupplierAdvert();
                    String extraTitle = supplierAdvert != null ? supplierAdvert.getExtraTitle() : null;
                    supplierAdvert = adInfo.getSupplierAdvert();
                    String extraLogo = supplierAdvert != null ? supplierAdvert.getExtraLogo() : null;
                    supplierAdvert = adInfo.getSupplierAdvert();
                    Integer dspId = supplierAdvert != null ? supplierAdvert.getDspId() : null;
                    supplierAdvert = adInfo.getSupplierAdvert();
                    String packageName = supplierAdvert != null ? supplierAdvert.getPackageName() : null;
                    // The extension data and screenshot value come from the SDK response, not from
                    // adInfo.
                    String sdkExt = sdk.getSdkExt();
                    Integer sdkScreenShot = sdk.getSdkScreenShot();
                    // Arguments are positional and must follow NativeAdData's constructor order.
                    // The two nulls fill the unusedInt and unusedText slots. isNativeStyle is
                    // passed false, and the mask 16384, which is 0x4000, also makes the
                    // constructor choose false for it.
                    nativeAdData = new NativeAdData(id, name, title, text, imageUrl, imagePath, imgWidth, imgHeight, imageUrls, placement, showPercent, exposureUrls, clickUrls, videoPlayUrls, macroOpenTag, macroCloseTag, userAgent, adType, state1, sourceMark, adLogo, openUrl, path, jscript2, videoUrl, null, actionDescription, authorAvatar, authorName, null, dplinkUrls, dplinkTryUrls, openType, deepLink, extraTitle, extraLogo, dspId, dwsUrls, dweUrls, instUrls, packageName, sdkExt, sdkScreenShot, adId, sdkClickUrls, sdkShowUrls, false, 16384);
                }
            }
        }
        return nativeAdData;
    }
}
