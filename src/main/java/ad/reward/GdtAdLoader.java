/*
 * Turns an ad item from the ad server into a GdtNativeAd for the GDT SDK path. createAd is the
 * entry point. It accepts only responses whose SDK id is 1, initialises the GDT SDK once behind a
 * double-checked lock, splits the supplier advert id into a media id and a position id, and hands
 * off to buildAd. buildAd derives a load state from any preloaded file or from the ad type, and a
 * placement from the display type. It then fills image fields through getCachedImageUrl,
 * getCachedImageUrls and isCached, which all depend on what the image cache holds. An exception
 * thrown by buildAd gives null instead of an ad.
 */
package ad.reward;

import android.app.Application;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.qq.e.comm.managers.GDTADManager;

import ad.core.AdSdk;
import ad.model.AdData;
import ad.model.AdHandler;
import ad.model.AdStyle;
import ad.model.AdType;
import ad.model.LoadState;
import ad.model.Orientation;
import ad.model.Placement;
import ad.model.PreLoadData;
import app.resource.cache.ResourceManager;
import app.ad.model.AdDetail;
import app.ad.model.AdItemInfo;
import app.ad.model.SupplierAdvert;
import app.common.DeviceInfo2;
import app.transform.CacheMode;
import app.transform.ImageLoader;
import app.transform.LoadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @描述: 广点通广告加载器
 */
public final class GdtAdLoader
        implements AdHandler {

    /**
     * 广点通 SDK 是否已经初始化
     */
    public volatile boolean sdkInitialized;

    /**
     * Lock for the one-time SDK initialisation in createAd. sdkInitialized is volatile so that the
     * unlocked first check sees a true written under this lock.
     */
    public final Object initLock;

    public GdtAdLoader() {
        this.initLock = new Object();
    }

    /**
     * Returns null unless the SDK response exists, its sdk id is 1 and the supplier advert id
     * splits into exactly two parts. For example "m1;p9" gives media id "m1" and position id "p9",
     * while "m1" or "a;b;c" give null.
     */
    @WorkerThread
    @Override
    @Nullable
    public AdData createAd(@NotNull String id, @NotNull AdItemInfo adInfo) {
        AdData item;
        List<String> elements;
        String advertId;
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(adInfo, "adInfo");
        AdDetail sdkResp = adInfo.getSdkResponse();
        item = null;
        Integer sdkId = sdkResp != null ? sdkResp.getSdkId() : null;
        if (sdkId != null && sdkId == 1) {
            // Double-checked: the outer read skips the lock once the SDK is initialised, and the
            // inner read stops a thread that waited on the lock from initialising a second time.
            if (!this.sdkInitialized) {
                synchronized (this.initLock) {
                    if (!this.sdkInitialized) {
                        AdSdk manager = AdSdk.instance;
                        // The app id comes from the manifest meta-data key GDTAppId, with an empty
                        // default when the key is absent.
                        String appId = DeviceInfo2.getMetaDataString(manager.getConfig().application, "GDTAppId", "");
                        if (appId == null || StringsKt.isBlank(appId)) {
                            Log.e("PangolinAd", "cannot find TTAppId in Manifest");
                        }
                        // A blank id is only logged and initialisation still runs with it. The
                        // flag is set after initWith, so if initWith throws, the flag stays false
                        // and the next call tries again.
                        GDTADManager.getInstance().initWith(manager.getConfig().application, appId);

                        this.sdkInitialized = true;
                    }
                }
            }

            AdDetail sdkResp2 = adInfo.getSdkResponse();
            if (sdkResp2 != null) {
                SupplierAdvert supplierAdvert = sdkResp2.getSupplierAdvert();
                // the advert id holds "appId;posId"
                if (supplierAdvert != null && (advertId = supplierAdvert.getAdvertId()) != null) {
                    // Kotlin split with limit 0 keeps empty pieces, so "m1;" still yields two
                    // elements, the second one empty.
                    elements = StringsKt.split(advertId, new String[]{";"}, false, 0);
                } else {
                    elements = null;
                }
                if (elements != null && elements.size() == 2) {
                    try {
                        item = this.buildAd(id, adInfo, sdkResp2, elements.get(0), elements.get(1));
                    } catch (Exception e) {
                        // an advert that cannot be built leaves the result null
                    }
                }
            }
        }
        return item;
    }

    /**
     * Asks ImageLoader.downloadOnly for the source-cache file of the URL key. The URL counts as
     * cached only when a regular file that exists comes back; a null result or a directory gives
     * false. Callers invoke it once per URL, so checking a list costs one lookup per entry.
     */
    public final boolean isCached(String key) {
        Application application = AdSdk.instance.getConfig().application;
        LoadOptions.CornerType cornerType = LoadOptions.CornerType.ALL;
        CacheMode cacheMode = CacheMode.SOURCE;
        File file = ImageLoader.downloadOnly(application, new LoadOptions(key, null, 0, null, false, 0, cornerType, false, false, 0, 0, false, true, cacheMode, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
        return file != null && file.exists() && file.isFile();
    }

    /**
     * mediaId and posId are the two halves of the advert id from createAd. The ordinary exposure
     * and click lists come from the ad item's supplier advert, and the SDK lists come from the SDK
     * response's supplier advert. Each list is copied into a new list that stays empty when its
     * source is missing.
     */
    public final AdData buildAd(String id, AdItemInfo adInfo, AdDetail sdkResp, String mediaId, String posId) {
        ArrayList<String> exposureUrls = new ArrayList<>();
        SupplierAdvert supplierAdvert = adInfo.getSupplierAdvert();
        if (supplierAdvert != null) {
            List<String> showUrls = supplierAdvert.getShowUrls();
            if (showUrls != null) {
                exposureUrls.addAll(showUrls);
            }
        }
        ArrayList<String> clickUrls = new ArrayList<>();
        SupplierAdvert supplierAdvert1 = adInfo.getSupplierAdvert();
        if (supplierAdvert1 != null) {
            List<String> advertClickUrls = supplierAdvert1.getClickUrls();
            if (advertClickUrls != null) {
                clickUrls.addAll(advertClickUrls);
            }
        }
        ArrayList<String> sdkExposureUrls = new ArrayList<>();
        SupplierAdvert supplierAdvert2 = sdkResp.getSupplierAdvert();
        if (supplierAdvert2 != null) {
            List<String> showUrls = supplierAdvert2.getShowUrls();
            if (showUrls != null) {
                sdkExposureUrls.addAll(showUrls);
            }
        }
        ArrayList<String> sdkClickUrls = new ArrayList<>();
        SupplierAdvert supplierAdvert3 = sdkResp.getSupplierAdvert();
        if (supplierAdvert3 != null) {
            List<String> advertClickUrls = supplierAdvert3.getClickUrls();
            if (advertClickUrls != null) {
                sdkClickUrls.addAll(advertClickUrls);
            }
        }
        // The preload record for the ad key supplies both the downloaded file path and its file
        // type. Both lookups use the same key.
        ResourceManager resourceManager = ResourceManager.instance;
        PreLoadData preloadData = ResourceManager.queryByKey(adInfo.getKey());
        String videoFileName = preloadData != null ? preloadData.path : null;
        PreLoadData preloadData2 = ResourceManager.queryByKey(adInfo.getKey());
        AdStyle fileStyle = preloadData2 != null ? preloadData2.fileType : null;
        LoadState state;
        // With a non-blank preloaded path, the file type decides: Style1 gives Cancelled, Style3
        // gives Failed and any other gives Ready. Without such a path, a non-blank video URL gives
        // Paused, then type "textlink" gives Expired, "img" gives Idle, and anything else gives
        // Ready.
        if (videoFileName != null && !StringsKt.isBlank(videoFileName)) {
            if (Intrinsics.areEqual(fileStyle, AdStyle.Style1.INSTANCE)) {
                state = LoadState.Cancelled.INSTANCE;
            } else if (Intrinsics.areEqual(fileStyle, AdStyle.Style3.INSTANCE)) {
                state = LoadState.Failed.INSTANCE;
            } else {
                state = LoadState.Ready.INSTANCE;
            }
        } else {
            String videoURL = adInfo.getVideoURL();
            if (videoURL != null && !StringsKt.isBlank(videoURL)) {
                state = LoadState.Paused.INSTANCE;
            } else if (Intrinsics.areEqual(adInfo.getType(), "textlink")) {
                state = LoadState.Expired.INSTANCE;
            } else if (Intrinsics.areEqual(adInfo.getType(), "img")) {
                state = LoadState.Idle.INSTANCE;
            } else {
                state = LoadState.Ready.INSTANCE;
            }
        }
        SupplierAdvert supplierAdvert4 = adInfo.getSupplierAdvert();
        String display = supplierAdvert4 != null ? supplierAdvert4.getDisplayType() : null;
        Placement type;
        // Display type "1" is Banner, "2" is Inline and "3" is Interstitial. A null or any other
        // value falls back to Fullscreen.
        if (display == null) {
            type = Placement.Fullscreen.INSTANCE;
        } else {
            switch (display) {
                case "1":
                    type = Placement.Banner.INSTANCE;
                    break;
                case "2":
                    type = Placement.Inline.INSTANCE;
                    break;
                case "3":
                    type = Placement.Interstitial.INSTANCE;
                    break;
                default:
                    type = Placement.Fullscreen.INSTANCE;
                    break;
            }
        }
        List<String> imgUrls;
        String imgUrl;
        String localImgPath;
        // Images are resolved only for Idle, Ready and Paused. Cancelled, Failed and Expired leave
        // imgUrl, localImgPath and imgUrls all null.
        if (Intrinsics.areEqual(state, LoadState.Idle.INSTANCE) || Intrinsics.areEqual(state, LoadState.Ready.INSTANCE) || Intrinsics.areEqual(state, LoadState.Paused.INSTANCE)) {
            // Inline takes only the single image and Banner only the image list, each kept only
            // when cached. Fullscreen asks for both independently, so one may be null while the
            // other is set.
            if (Intrinsics.areEqual(type, Placement.Inline.INSTANCE)) {
                imgUrl = this.getCachedImageUrl(adInfo);
                localImgPath = null;
                imgUrls = null;
            } else if (Intrinsics.areEqual(type, Placement.Banner.INSTANCE)) {
                imgUrls = this.getCachedImageUrls(adInfo);
                imgUrl = null;
                localImgPath = null;
            } else if (Intrinsics.areEqual(type, Placement.Interstitial.INSTANCE)) {
                // Interstitial needs a local file, and imgURL is preferred over imgUrl. When no
                // regular file comes back, both the URL and the path stay null, so the ad carries
                // no image rather than a remote-only one.
                String imgURL = adInfo.getImgURL();
                String sourceUrl = imgURL == null ? adInfo.getImgUrl() : imgURL;
                if (sourceUrl != null) {
                    Application application = AdSdk.instance.getConfig().application;
                    LoadOptions.CornerType cornerType = LoadOptions.CornerType.ALL;
                    CacheMode cacheMode = CacheMode.SOURCE;
                    File file = ImageLoader.downloadOnly(application, new LoadOptions(sourceUrl, null, 0, null, false, 0, cornerType, false, false, 0, 0, false, true, cacheMode, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
                    if (file != null && file.exists() && file.isFile()) {
                        localImgPath = file.getAbsolutePath();
                    } else {
                        localImgPath = null;
                    }
                } else {
                    localImgPath = null;
                }
                if (localImgPath != null) {
                    String imgURL1 = adInfo.getImgURL();
                    imgUrl = imgURL1 == null ? adInfo.getImgUrl() : imgURL1;
                    imgUrls = null;
                } else {
                    imgUrl = null;
                    localImgPath = null;
                    imgUrls = null;
                }
            } else if (Intrinsics.areEqual(type, Placement.Fullscreen.INSTANCE)) {
                imgUrl = this.getCachedImageUrl(adInfo);
                imgUrls = this.getCachedImageUrls(adInfo);
                localImgPath = null;
            } else {
                imgUrl = null;
                localImgPath = null;
                imgUrls = null;
            }
        } else {
            imgUrl = null;
            localImgPath = null;
            imgUrls = null;
        }
        String reportShowPercentStr = adInfo.getReportShowPercent();
        Integer showPercent;
        int reportShowPercent;
        // A non-numeric or absent percent becomes 0. For example "30" gives 30, while "30%" and
        // null give 0.
        if (reportShowPercentStr != null && (showPercent = StringsKt.toIntOrNull(reportShowPercentStr)) != null) {
            reportShowPercent = showPercent;
        } else {
            reportShowPercent = 0;
        }
        Integer imgType = adInfo.getImgType();
        AdType adType;
        // Only imgType 1 makes an image ad; null or any other number makes a text ad.
        if (imgType != null && imgType == 1) {
            adType = AdType.ImageType.INSTANCE;
        } else {
            adType = AdType.TextType.INSTANCE;
        }
        // openURL wins over openUrl when both are set.
        String openUrl2 = adInfo.getOpenURL();
        if (openUrl2 == null) {
            openUrl2 = adInfo.getOpenUrl();
        }
        String openUrlType = adInfo.getOpenURLType();
        Orientation orientation;
        // Open URL type "gdt_app" maps to Landscape and "file" maps to Portrait. "web", null and
        // unknown values map to Auto.
        if (openUrlType == null) {
            orientation = Orientation.Auto.INSTANCE;
        } else {
            switch (openUrlType) {
                case "gdt_app":
                    orientation = Orientation.Landscape.INSTANCE;
                    break;
                case "web":
                    orientation = Orientation.Auto.INSTANCE;
                    break;
                case "file":
                    orientation = Orientation.Portrait.INSTANCE;
                    break;
                default:
                    orientation = Orientation.Auto.INSTANCE;
                    break;
            }
        }
        SupplierAdvert supplierAdvert5 = adInfo.getSupplierAdvert();
        List startUrls;
        // Missing start, complete and install URL lists become empty lists, whereas the deep-link
        // lists read below stay null when missing.
        if (supplierAdvert5 == null || (startUrls = supplierAdvert5.getDwsUrls()) == null) {
            startUrls = CollectionsKt.emptyList();
        }
        SupplierAdvert supplierAdvert6 = adInfo.getSupplierAdvert();
        List completeUrls;
        if (supplierAdvert6 == null || (completeUrls = supplierAdvert6.getDweUrls()) == null) {
            completeUrls = CollectionsKt.emptyList();
        }
        SupplierAdvert supplierAdvert7 = adInfo.getSupplierAdvert();
        List installUrls;
        if (supplierAdvert7 == null || (installUrls = supplierAdvert7.getInstUrls()) == null) {
            installUrls = CollectionsKt.emptyList();
        }
        String adName = adInfo.getName();
        String title = adInfo.getTitle();
        String text = adInfo.getText();
        Integer imgWidth = adInfo.getImgWidth();
        Integer imgHeight = adInfo.getImgHeight();
        // No video play URLs are passed on for this source.
        List<String> videoPlayUrls = CollectionsKt.emptyList();
        SupplierAdvert supplierAdvert8 = adInfo.getSupplierAdvert();
        String macroOpenTag = supplierAdvert8 != null ? supplierAdvert8.getMacroOpenTag() : null;
        SupplierAdvert supplierAdvert9 = adInfo.getSupplierAdvert();
        String macroCloseTag = supplierAdvert9 != null ? supplierAdvert9.getMacroCloseTag() : null;
        String userAgent = adInfo.getUserAgent();
        String sourceMark = adInfo.getSourceMark();
        SupplierAdvert supplierAdvert10 = adInfo.getSupplierAdvert();
        String adLogo = supplierAdvert10 != null ? supplierAdvert10.getAdLogo() : null;
        String jscript2 = adInfo.getJscript2();
        String videoUrl = adInfo.getVideoURL();
        SupplierAdvert supplierAdvert11 = adInfo.getSupplierAdvert();
        String actionDesc = supplierAdvert11 != null ? supplierAdvert11.getActionDesc() : null;
        SupplierAdvert supplierAdvert12 = adInfo.getSupplierAdvert();
        String avatar = supplierAdvert12 != null ? supplierAdvert12.getAvatar() : null;
        SupplierAdvert supplierAdvert13 = adInfo.getSupplierAdvert();
        String nickname = supplierAdvert13 != null ? supplierAdvert13.getNickname() : null;
        SupplierAdvert supplierAdvert14 = adInfo.getSupplierAdvert();
        List dplinkUrls = supplierAdvert14 != null ? supplierAdvert14.getDplinkUrls() : null;
        SupplierAdvert supplierAdvert15 = adInfo.getSupplierAdvert();
        List dplinkTryUrls = supplierAdvert15 != null ? supplierAdvert15.getDplinkTryUrls() : null;
        SupplierAdvert supplierAdvert16 = adInfo.getSupplierAdvert();
        String deepLink = supplierAdvert16 != null ? supplierAdvert16.getDeepLink() : null;
        SupplierAdvert supplierAdvert17 = adInfo.getSupplierAdvert();
        String extraTitle = supplierAdvert17 != null ? supplierAdvert17.getExtraTitle() : null;
        SupplierAdvert supplierAdvert18 = adInfo.getSupplierAdvert();
        String extraLogo = supplierAdvert18 != null ? supplierAdvert18.getExtraLogo() : null;
        SupplierAdvert supplierAdvert19 = adInfo.getSupplierAdvert();
        Integer dspId = supplierAdvert19 != null ? supplierAdvert19.getDspId() : null;
        SupplierAdvert supplierAdvert20 = adInfo.getSupplierAdvert();
        String packageName = supplierAdvert20 != null ? supplierAdvert20.getPackageName() : null;
        String sdkExt = sdkResp.getSdkExt();
        Integer sdkScreenShot = sdkResp.getSdkScreenShot();

        // The two literal nulls fill the maxVideoCount and downloadLen slots, and preloaded is
        // false. The mask 32768 (0x8000) tells GdtNativeAd to use its default, so every ad built
        // here starts as not preloaded.
        return new GdtNativeAd(id, adName, title, text, imgUrl, localImgPath, imgWidth, imgHeight, imgUrls, type, reportShowPercent, exposureUrls, clickUrls, videoPlayUrls, macroOpenTag, macroCloseTag, userAgent, adType, state, sourceMark, adLogo, openUrl2, videoFileName, jscript2, videoUrl, null, actionDesc, avatar, nickname, null, dplinkUrls, dplinkTryUrls, orientation, deepLink, extraTitle, extraLogo, dspId, startUrls, completeUrls, installUrls, packageName, sdkExt, sdkScreenShot, mediaId, posId, sdkClickUrls, sdkExposureUrls, false, 32768);
    }

    /**
     * Prefers imgURL and falls back to imgUrl, returning the chosen URL only when isCached finds
     * it. If imgURL is set but not cached, imgUrl is not tried and the result is null.
     */
    public final String getCachedImageUrl(AdItemInfo adInfo) {
        String urlImg = adInfo.getImgURL();
        if (urlImg == null) {
            urlImg = adInfo.getImgUrl();
        }
        return urlImg != null ? (!isCached(urlImg) ? null : urlImg) : null;
    }

    /**
     * All-or-nothing: returns the supplier's list as received only when it is non-empty and every
     * entry is cached. The loop stops at the first uncached entry, so three URLs with the second
     * missing give null after two lookups.
     */
    public final List<String> getCachedImageUrls(AdItemInfo adInfo) {
        SupplierAdvert supplierAdvert = adInfo.getSupplierAdvert();
        List<String> imgUrls;
        if (supplierAdvert != null) {
            imgUrls = supplierAdvert.getImgUrls();
        } else {
            imgUrls = null;
        }
        if (imgUrls != null && !imgUrls.isEmpty()) {
            for (String url : imgUrls) {
                if (!isCached(url)) {
                    return null;
                }
            }
            return imgUrls;
        }
        return null;
    }
}
