/*
 * Turns a server ad item with sdk id 2 into a PangolinNativeAd, and returns null for any other sdk
 * id or for a missing or blank supplier advert id. createAd posts an SDK initialization task,
 * which does its work only once. It then collects four tracking URL lists, derives a load state
 * from preload data and ad type, and maps the display type to a placement. For usable states it
 * fetches images through ImageLoader, so that only images that actually downloaded are handed on.
 * The image helpers share isImageDownloaded as their one download-and-check step.
 */
package ads.pangolin;

import kotlin.text.StringsKt;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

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
import app.resource.cache.ResourceManager;
import app.transform.CacheMode;
import app.transform.ImageLoader;
import app.transform.LoadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PangolinAdProvider implements AdHandler {

    // 保证多线程环境下的 SDK 初始化安全
    public final Object initLock = new Object();
    /**
     * SdkInitTask reads this flag once without the lock before locking, hence volatile; it becomes
     * true only after TTAdSdk.init returns.
     */
    public volatile boolean initialized = false;
    // 主线程 Handler，用于初始化 SDK
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Every rejected item yields null rather than an exception. Accepted items are built with
     * isPreloaded forced false, because the final argument 16384 equals the 0x4000 mask bit.
     */
    @Nullable
    @Override
    public AdData createAd(@NotNull String id, @NotNull AdItemInfo adInfo) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(adInfo, "adInfo");

        // A null sdkResponse gives a null sdkId and returns early, so later code may read
        // sdkResponse without a null check.
        AdDetail sdkResponse = adInfo.getSdkResponse();
        Integer sdkId = sdkResponse != null
                ? sdkResponse.getSdkId()
                : null;
        // 判断是否为穿山甲类型广告（sdk_id=2）
        if (sdkId == null || sdkId != 2) {
            return null;
        }

        // 异步初始化 SDK（仅首次执行）
        mainHandler.post(new SdkInitTask(this));

        // 1. 校验核心配置
        String advertId = adInfo.getSdkResponse() != null && adInfo.getSdkResponse().getSupplierAdvert() != null
                ? adInfo.getSdkResponse().getSupplierAdvert().getAdvertId()
                : null;
        // A blank advert id rejects the item even though the init task was already posted; an
        // accepted advert id becomes the ad's codeId.
        if (advertId == null || StringsKt.isBlank(advertId)) {
            return null;
        }
        //展示上报地址
        ArrayList<String> sdkStartList = new ArrayList();
        // Show tracking prefers the item supplier's showUrls list.
        SupplierAdvert supplierAdvert = adInfo.getSupplierAdvert();
        List<String> urls = supplierAdvert != null ? supplierAdvert.getShowUrls() : null;
        // The fallback applies only when the list is null: null showUrls with showURL set gives a
        // one-entry list, while an empty showUrls list stays empty and ignores showURL.
        if (urls != null) {
            sdkStartList.addAll(urls);
        } else {
            String showUrl = adInfo.getShowURL();
            if (showUrl != null) {
                sdkStartList.add(showUrl);
            }
        }
        //点击上报地址
        ArrayList<String> sdkClickList = new ArrayList();
        // Click tracking has no fallback; a missing supplier or list leaves it empty.
        SupplierAdvert supplierAdvert2 = adInfo.getSupplierAdvert();
        List<String> urls2 = supplierAdvert2 != null ? supplierAdvert2.getClickUrls() : null;
        if (urls2 != null) {
            sdkClickList.addAll(urls2);
        }
        //SDK展示上报地址
        ArrayList<String> sdkExposureList = new ArrayList();
        // These two lists come from the sdk response's supplier, not the item's. The constructor
        // receives them as sdkExposureUrls and sdkClickUrls, which PangolinNativeAd sends on show
        // and open.
        SupplierAdvert supplierAdvert3 = sdkResponse.getSupplierAdvert();
        List<String> urls3 = supplierAdvert3 != null ? supplierAdvert3.getShowUrls() : null;
        if (urls3 != null) {
            sdkExposureList.addAll(urls3);
        }
        //SDK点击上报地址
        ArrayList<String> sdkTrackList = new ArrayList();
        SupplierAdvert supplierAdvert4 = sdkResponse.getSupplierAdvert();
        List<String> urls4 = supplierAdvert4 != null ? supplierAdvert4.getClickUrls() : null;
        if (urls4 != null) {
            sdkTrackList.addAll(urls4);
        }

        //2. 基础核心参数解析
        String str;
        ResourceManager resourceManager = ResourceManager.instance;
        // Preload data is looked up by the item key. Its path is passed on as resourcePath and
        // decides preloadState.
        PreLoadData itemdata = ResourceManager.queryByKey(adInfo.getKey());
        if (itemdata != null) {
            str = itemdata.path;
        } else {
            str = null;
        }
        // A null path, or one kotlin.text.StringsKt.k accepts, counts as not preloaded (0).
        int preloadState = (str == null || StringsKt.isBlank(str)) ? 0 : 1;
        // The same key is queried again for the file style, which matters only when preloadState
        // is 1.
        PreLoadData preLoadData = ResourceManager.queryByKey(adInfo.getKey());
        AdStyle styleType = preLoadData != null ? preLoadData.fileType : null;
        LoadState status;
        // Preloaded items map Style1 to Cancelled, Style3 to Failed and any other style to Ready.
        // Without a preload path, a non-blank video URL gives Paused, type "textlink" gives
        // Expired, "img" gives Idle, and anything else gives Ready.
        if (preloadState == 1) {
            if (Intrinsics.areEqual(styleType, AdStyle.Style1.INSTANCE)) {
                status = LoadState.Cancelled.INSTANCE;
            } else if (Intrinsics.areEqual(styleType, AdStyle.Style3.INSTANCE)) {
                status = LoadState.Failed.INSTANCE;
            } else {
                status = LoadState.Ready.INSTANCE;
            }
        } else {
            String videoURL = adInfo.getVideoURL();
            if (!(videoURL == null || StringsKt.isBlank(videoURL))) {
                status = LoadState.Paused.INSTANCE;
            } else if (Intrinsics.areEqual(adInfo.getType(), "textlink")) {
                status = LoadState.Expired.INSTANCE;
            } else if (Intrinsics.areEqual(adInfo.getType(), "img")) {
                status = LoadState.Idle.INSTANCE;
            } else {
                status = LoadState.Ready.INSTANCE;
            }
        }
        SupplierAdvert supplierAdvert5 = adInfo.getSupplierAdvert();
        String displayType = supplierAdvert5 != null ? supplierAdvert5.getDisplayType() : null;
        Placement placement;
        // The null check keeps the string switch from throwing. "1", "2" and "3" map to Banner,
        // Inline and Interstitial, and any other value or null falls to Fullscreen.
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

            String imgUrl = null;
            String localImagePath = null;
            List<String> imgUrls = null;

            // Only Idle, Ready and Paused fetch images; Cancelled, Failed and Expired leave
            // imgUrl, imgUrls and localImagePath all null.
            boolean isValidState = status.equals(LoadState.Idle.INSTANCE)
                    || status.equals(LoadState.Ready.INSTANCE)
                    || status.equals(LoadState.Paused.INSTANCE);

            if (isValidState) {
                // Inline needs one checked image URL, and Banner needs the whole list to pass the
                // check.
                if (Intrinsics.areEqual(placement, Placement.Inline.INSTANCE)) {
                    imgUrl = getDownloadedImgUrl(adInfo);
                } else if (Intrinsics.areEqual(placement, Placement.Banner.INSTANCE)) {
                    imgUrls = getDownloadedImgUrls(adInfo);
                } else if (Intrinsics.areEqual(placement, Placement.Interstitial.INSTANCE)) {
                    // Interstitial downloads the image itself to keep the local file path. imgUrl
                    // is set only when that file exists, so a failed download leaves both values
                    // null.
                    String useUrl = adInfo.getImgURL() != null ? adInfo.getImgURL() : adInfo.getImgUrl();
                    if (useUrl != null) {
                        Application application = AdSdk.instance.getConfig().application;
                        LoadOptions.CornerType cornerType = LoadOptions.CornerType.ALL;
                        CacheMode cacheMode = CacheMode.SOURCE;
                        File imgFile = ImageLoader.downloadOnly(application, new LoadOptions(useUrl,
                                null, 0, null, false, 0, cornerType, false, false, 0, 0,
                                false, true, cacheMode, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false,
                                false, null, false, null));
                        if (imgFile != null && imgFile.exists() && imgFile.isFile()) {
                            localImagePath = imgFile.getAbsolutePath();
                        }
                    }
                    if (localImagePath != null) {
                        imgUrl = adInfo.getImgURL() != null ? adInfo.getImgURL() : adInfo.getImgUrl();
                    }
                } else if (Intrinsics.areEqual(placement, Placement.Fullscreen.INSTANCE)) {
                    // Fullscreen asks for both the single image and the list, and each ends up
                    // null on its own if its check fails.
                    imgUrl = getDownloadedImgUrl(adInfo) ;
                    imgUrls =getDownloadedImgUrls(adInfo);
                }
            }

            // Stays 0 when the percent is missing or kotlin.text.StringsKt.v returns null.
            int showPct =0;

            String reportShowPercent = adInfo.getReportShowPercent();
            if (reportShowPercent != null) {
                // For example, "50" yields 50, while "5.5" or "abc" yields null and keeps 0.
                Integer convertInt = StringsKt.toIntOrNull(reportShowPercent);
                if (convertInt != null) {
                    showPct = convertInt.intValue();
                }
            }

            // A null imgType counts as 0, so only an explicit 1 gives ImageType.
            int imgType = adInfo.getImgType() != null ? adInfo.getImgType() : 0;
            AdType adType = (imgType == 1)
                    ? AdType.ImageType.INSTANCE
                    : AdType.TextType.INSTANCE;

            // getOpenURL wins over getOpenUrl, and clickUrl is null when both are null.
            String clickUrl = adInfo.getOpenURL() != null ? adInfo.getOpenURL() : adInfo.getOpenUrl();

            // The "web" fallback keeps the switch from throwing on null. "gdt_app" maps to
            // Landscape, "file" to Portrait, and every other value stays Auto.
            String openUrlType = adInfo.getOpenURLType() != null ? adInfo.getOpenURLType() : "web";
            Orientation openTypeEnum = Orientation.Auto.INSTANCE;
            switch (openUrlType) {
                case "gdt_app":
                    openTypeEnum = Orientation.Landscape.INSTANCE;
                    break;
                case "file":
                    openTypeEnum = Orientation.Portrait.INSTANCE;
                    break;
                case "web":
                    openTypeEnum = Orientation.Auto.INSTANCE;
                    break;
            }

            SupplierAdvert supplierAdvert6 = adInfo.getSupplierAdvert();
            // A missing supplier or list falls back to kotlin.collections.EmptyList.INSTANCE, so these three arguments are
            // never null.
            List dwsUrlsList = (supplierAdvert6 != null && supplierAdvert6.getDwsUrls() != null)
                    ? supplierAdvert6.getDwsUrls()
                    : kotlin.collections.EmptyList.INSTANCE;

            SupplierAdvert supplierAdvert7 = adInfo.getSupplierAdvert();
            List dweUrlsList = (supplierAdvert7 != null && supplierAdvert7.getDweUrls() != null)
                    ? supplierAdvert7.getDweUrls()
                    : kotlin.collections.EmptyList.INSTANCE;

            SupplierAdvert supplierAdvert8 = adInfo.getSupplierAdvert();
            List instUrlsList = (supplierAdvert8 != null && supplierAdvert8.getInstUrls() != null)
                    ? supplierAdvert8.getInstUrls()
                    : kotlin.collections.EmptyList.INSTANCE;

            // 返回 PangolinNativeAd 对象
            return new PangolinNativeAd(
                    id,
                    adInfo.getName(),
                    adInfo.getTitle(),
                    adInfo.getText(),
                    imgUrl,
                    localImagePath,
                    adInfo.getImgWidth(),
                    adInfo.getImgHeight(),
                    imgUrls,
                    placement,
                    showPct,

                    sdkStartList,
                    sdkClickList,
                    kotlin.collections.EmptyList.INSTANCE,
                    adInfo.getSupplierAdvert() != null
                            ? adInfo.getSupplierAdvert().getMacroOpenTag()
                            : null,
                    adInfo.getSupplierAdvert() != null
                            ? adInfo.getSupplierAdvert().getMacroCloseTag()
                            : null,
                    adInfo.getUserAgent(),

                    adType,
                    status,
                    adInfo.getSourceMark(),
                    adInfo.getSupplierAdvert() != null
                            ? adInfo.getSupplierAdvert().getAdLogo()
                            : null,
                    clickUrl,
                    str,
                    adInfo.getJscript2(),
                    adInfo.getVideoURL(),
                    null,
                    adInfo.getSupplierAdvert() != null
                            ? adInfo.getSupplierAdvert().getActionDesc()
                            : null,
                    adInfo.getSupplierAdvert() != null
                            ? adInfo.getSupplierAdvert().getAvatar()
                            : null,
                    adInfo.getSupplierAdvert() != null
                            ? adInfo.getSupplierAdvert().getNickname()
                            : null,
                    null,
                    adInfo.getSupplierAdvert() != null
                            ? adInfo.getSupplierAdvert().getDplinkUrls()
                            : null,
                    adInfo.getSupplierAdvert() != null
                            ? adInfo.getSupplierAdvert().getDplinkTryUrls()
                            : null,

                    openTypeEnum,
                    adInfo.getSupplierAdvert() != null
                            ? adInfo.getSupplierAdvert().getDeepLink()
                            : null,

                    adInfo.getSupplierAdvert() != null
                            ? adInfo.getSupplierAdvert().getExtraTitle()
                            : null,
                    adInfo.getSupplierAdvert() != null
                            ? adInfo.getSupplierAdvert().getExtraLogo()
                            : null,
                    adInfo.getSupplierAdvert() != null
                            ? adInfo.getSupplierAdvert().getDspId()
                            : null,
                    dwsUrlsList,
                    dweUrlsList,
                    instUrlsList,

                    adInfo.getSupplierAdvert() != null
                            ? adInfo.getSupplierAdvert().getPackageName()
                            : null,
                    sdkResponse.getSdkExt(),
                    sdkResponse.getSdkScreenShot(),
                    advertId,
                 sdkTrackList,
                 sdkExposureList,
                    false,
                    16384
            );
    }


    // ---------------------- 内部工具方法 ----------------------

    /**
     * 下载并校验图片文件
     * @param url 图片URL
     * @return      如果文件有效则返回true，否则返回false。
     */
    public final boolean isImageDownloaded(String url) {
        // A file counts only when the loader returns a non-null File that exists and is a regular
        // file. createAd uses these same options for its interstitial download.
        Application application = AdSdk.instance.getConfig().application;
        LoadOptions.CornerType cornerType = LoadOptions.CornerType.ALL;
        CacheMode cacheMode = CacheMode.SOURCE;

        // 下载图片文件
        File imgFile = ImageLoader.downloadOnly(application, new LoadOptions(
                url,
                null,
                0,
                null,
                false,
                0,
                cornerType,
                false,
                false,
                0,
                0,
                false,
                true,
                cacheMode,
                false,
                Integer.MIN_VALUE,
                Integer.MIN_VALUE,
                null,
                false,
                false,
                null,
                false,
                null
        ));

        // 校验文件有效性
        return (imgFile != null && imgFile.exists() && imgFile.isFile());
    }

    /**
     * 获取已下载成功的单图URL
     * */

    public final String getDownloadedImgUrl(AdItemInfo adInfo) {
        // 1. 优先获取图片URL
        String imageUrl = adInfo.getImgURL() != null
                ? adInfo.getImgURL()
                : adInfo.getImgUrl();

        // Prefers getImgURL over getImgUrl. It returns the remote URL itself, not a local path,
        // and returns null when there is no URL or the check fails.
        if (imageUrl == null) return null;
        return  isImageDownloaded(imageUrl) ? imageUrl : null;
    }
    /**
     * 获取全部下载成功的多图URL列表
     */

    public final List<String> getDownloadedImgUrls(AdItemInfo adInfo) {
        // 1. 尝试从SupplierAdvert获取多图列表
        SupplierAdvert supplierAdvert =adInfo.getSupplierAdvert();
        List<String> imgUrls = supplierAdvert != null ? supplierAdvert.getImgUrls() : null;

        // A null or empty list returns null, the same as a failed download.
        if (imgUrls == null || imgUrls.isEmpty()) {
            return null;
        }
        // 2. 遍历列表中的每个URL，下载并校验
        for (String url : imgUrls) {
            // All or nothing: with three URLs where the second fails, null is returned and the
            // third is never tried. Otherwise the supplier's own list is returned.
            if (!isImageDownloaded(url)) {
                return null;
            }
        }
        // 3. 返回有效且加载成功的图片列表
        return imgUrls ;
    }

}
