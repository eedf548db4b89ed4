/*
 * Turns an ad-server item whose SDK response carries sdkId 3 into an AdItem, and starts the
 * KsAdSDK the first time such an item arrives. createAd returns null when the SDK response is
 * missing, has another id, or has a blank supplier advert id. Otherwise it collects the tracking
 * URL lists and works out a LoadState from the preloaded resource record and the item's video and
 * type fields. It then maps the display type to a Placement and fills the image fields only when
 * ImageLoader already holds those images on disk. The three helper methods share isFileCached, and
 * the sdkInitialized flag with its lock is shared across all createAd calls.
 */
package ad.model2;

import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import ad.core.AdSdk;
import app.resource.cache.ResourceManager;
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
import app.transform.CacheMode;
import app.transform.ImageLoader;
import app.transform.LoadOptions;
import app.common.DeviceInfo2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KsAdFactory implements AdHandler {

    /**
     * Volatile so that a thread that reads true outside the lock also sees the finished SDK init;
     * it is written only inside the synchronized block, after KsAdSDK.init returns.
     */
    public volatile boolean sdkInitialized = false;
    /**
     * Monitor for the one-time SDK init in createAd.
     */
    public final Object lock = new Object();

    @Nullable
    @Override
    public AdData createAd(@NotNull String id, @NotNull AdItemInfo adInfo) {
        // Read once and reused at the end for the SDK extras, the screenshot and the sshow/sclick
        // lists; null means the item has no SDK-backed ad.
        AdDetail sdkWrapper = adInfo.getSdkResponse();
        if (sdkWrapper == null) {
            return null;
        }

        // Only responses with sdkId 3 are handled here
        Integer sdkId = sdkWrapper.getSdkId();
        if (sdkId == null || sdkId != 3) {
            return null;
        }


        // Double-checked locking: the outer check skips the lock once init is done, and the inner
        // check stops two threads that both saw false from calling KsAdSDK.init twice.
        if (!sdkInitialized) {
            synchronized (lock) {
                if (!sdkInitialized) {
                    // Both values come from manifest meta-data with an empty default; a blank
                    // value is only logged, and init still runs with it.
                    String ksAppId = DeviceInfo2.getMetaDataString(AdSdk.instance.getConfig().application, "KSAppId", "");
                    String ksAppName = DeviceInfo2.getMetaDataString(AdSdk.instance.getConfig().application, "KSAppName", "");
                    if (ksAppId == null || StringsKt.isBlank(ksAppId)) {
                        Log.e("PangolinAd", "cannot find TTAppId in Manifest");
                    }
                    if (ksAppName == null || StringsKt.isBlank(ksAppName)) {
                        Log.e("PangolinAd", "cannot find TTAppName in Manifest");
                    }
                    KsAdSDK.init(AdSdk.instance.getConfig().application, new SdkConfig.Builder()
                            .appId(ksAppId)
                            .appName(ksAppName)
                            .showNotification(true) // 是否显示通知栏
                            .debug(false) // 是否开启调试模式
                            .build());
                    // Set only after init returns, so if init throws, the flag stays false and the
                    // next createAd call tries again.
                    sdkInitialized = true;
                }
            }
        }

        // 校验 advert_id 是否为空，为空则跳过
        AdDetail currentResponse = adInfo.getSdkResponse();
        // The supplier advert id read here is kept as linkTheUrl and passed to AdItem near the end
        // of the argument list.
        SupplierAdvert advertSupplier = currentResponse != null ? currentResponse.getSupplierAdvert() : null;
        String linkTheUrl = advertSupplier != null ? advertSupplier.getAdvertId() : null;
        if (linkTheUrl == null || StringsKt.isBlank(linkTheUrl)) return null;

        // Basic info
        String headLine = adInfo.getName();
        String title = adInfo.getTitle();

        String desc = adInfo.getText();
        Integer width = adInfo.getImgWidth();
        Integer height = adInfo.getImgHeight();

        // Show tracking URLs
        List<String> dws = new ArrayList<>();
        // The supplier's list wins whenever it is non-null, even if it is empty; the single
        // showURL is used only when the supplier or its list is null.
        SupplierAdvert firstSupplier = adInfo.getSupplierAdvert();
        if (firstSupplier != null && firstSupplier.getShowUrls() != null) {
            dws.addAll(firstSupplier.getShowUrls());
        } else if (adInfo.getShowURL() != null) {
            dws.add(adInfo.getShowURL());
        }

        // Click tracking URLs
        List<String> dwe = new ArrayList<>();
        // Click URLs come only from adInfo's supplier advert, with no fallback, so the list may
        // stay empty.
        SupplierAdvert dweSupplier = adInfo.getSupplierAdvert();
        if (dweSupplier != null && dweSupplier.getClickUrls() != null) {
            dwe.addAll(dweSupplier.getClickUrls());
        }

        List<String> sshow = new ArrayList<>();
        // sshow and sclick come from the SDK response's own supplier advert, not from adInfo's,
        // and are passed to AdItem separately from dws and dwe.
        SupplierAdvert sshowSupplier = sdkWrapper.getSupplierAdvert();
        if (sshowSupplier != null && sshowSupplier.getShowUrls() != null) {
            sshow.addAll(sshowSupplier.getShowUrls());
        }

        List<String> sclick = new ArrayList<>();
        SupplierAdvert sclickSupplier = sdkWrapper.getSupplierAdvert();
        if (sclickSupplier != null && sclickSupplier.getClickUrls() != null) {
            sclick.addAll(sclickSupplier.getClickUrls());
        }

        // Looks up the preloaded resource by the item key; its path is the local file and its
        // fileType is the style used below.
        PreLoadData cp = ResourceManager.instance.queryByKey(adInfo.getKey());
        String localImg = cp != null ? cp.path : null;
        PreLoadData currentPreLoadData = ResourceManager.instance.queryByKey(adInfo.getKey());
        AdStyle currentStyle = currentPreLoadData != null ? currentPreLoadData.fileType : null;
        LoadState fileStatus;
        // With a local file: Style1 gives Cancelled, Style3 gives Failed, anything else gives
        // Ready. Without one: a video URL gives Paused, type "textlink" gives Expired, "img" gives
        // Idle, and anything else gives Ready. For example, no local file, no video and type "img"
        // leads to Idle.
        if (localImg != null && !StringsKt.isBlank(localImg)) {
            if (currentStyle != null && currentStyle.equals(AdStyle.Style1.INSTANCE)) {
                fileStatus = LoadState.Cancelled.INSTANCE;
            } else if (currentStyle != null && currentStyle.equals(AdStyle.Style3.INSTANCE)) {
                fileStatus = LoadState.Failed.INSTANCE;
            } else {
                fileStatus = LoadState.Ready.INSTANCE;
            }
        } else {
            if (adInfo.getVideoURL() != null && !StringsKt.isBlank(adInfo.getVideoURL())) {
                fileStatus = LoadState.Paused.INSTANCE;
            } else if (adInfo.getType() != null && adInfo.getType().equals("textlink")) {
                fileStatus = LoadState.Expired.INSTANCE;
            } else {
                if (adInfo.getType() != null && adInfo.getType().equals("img")) {
                    fileStatus = LoadState.Idle.INSTANCE;
                } else {
                    fileStatus = LoadState.Ready.INSTANCE;
                }
            }
        }

        // Defaults to "" because a switch on a null String throws NullPointerException; "" falls
        // to the default case.
        String sDspadTypeStr = "";
        SupplierAdvert sDspadTypeSupplier = adInfo.getSupplierAdvert();
        if (sDspadTypeSupplier != null && sDspadTypeSupplier.getDisplayType() != null) {
            sDspadTypeStr = sDspadTypeSupplier.getDisplayType();
        }

        Placement type;
        // "1" gives Banner, "2" gives Inline, "3" gives Interstitial, and any other value (for
        // example "7" or a missing type) gives Fullscreen.
        switch (sDspadTypeStr) {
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

        String bitmap = null;
        List<String> imagelist = null;
        String localBitmap = null;

        // Check if we can load from cache
        boolean canLoadFromCache = fileStatus.equals(LoadState.Idle.INSTANCE) ||
                fileStatus.equals(LoadState.Ready.INSTANCE) ||
                fileStatus.equals(LoadState.Paused.INSTANCE);

        // Only Idle, Ready and Paused try the image cache; Cancelled, Failed and Expired leave
        // bitmap, imagelist and localBitmap null.
        if (canLoadFromCache) {
            // Inline gets one image URL only if it is cached; Banner gets the image list only if
            // every entry is cached; Fullscreen gets both.
            if (type.equals(Placement.Inline.INSTANCE)) {
                bitmap = getCachedImageUrl(adInfo);
            } else if (type.equals(Placement.Banner.INSTANCE)) {
                imagelist = getCachedImageUrls(adInfo);
            } else if (type.equals(Placement.Interstitial.INSTANCE)) {
                String targetUrl = adInfo.getImgURL() != null ? adInfo.getImgURL() : adInfo.getImgUrl();
                if (targetUrl != null) {
                    // Same download-only request as isFileCached, but here the file's absolute
                    // path is kept as localBitmap when it is a regular file that exists.
                    File file = ImageLoader.downloadOnly(AdSdk.instance.getConfig().application,
                            new LoadOptions(targetUrl, null, 0, null, false, 0, LoadOptions.CornerType.ALL,
                                    false, false, 0, 0, false, true, CacheMode.SOURCE, false,
                                    Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
                    if (file != null && file.exists() && file.isFile()) {
                        localBitmap = file.getAbsolutePath();
                    }
                }

                // bitmap receives the remote URL only once a local file is confirmed; otherwise
                // Interstitial leaves both fields null.
                if (localBitmap != null) {
                    bitmap = adInfo.getImgURL() != null ? adInfo.getImgURL() : adInfo.getImgUrl();
                }

            } else if (type.equals(Placement.Fullscreen.INSTANCE)) {
                bitmap = getCachedImageUrl(adInfo);
                imagelist = getCachedImageUrls(adInfo);
            }
        }


        String cpm = adInfo.getReportShowPercent();
        // Parses the report percent as an int and falls back to 0 when it is null or not numeric,
        // for example "80" gives 80 and "8o" gives 0.
        int topspeed = cpm != null ? StringsKt.toIntOrNull(cpm) != null ? StringsKt.toIntOrNull(cpm) : 0 : 0;

        // 如果imgType == 1，则为图片类型
        AdType appformat;

        // imgType 1 gives ImageType; any other value, and null, gives TextType.
        if (adInfo.getImgType() != null && adInfo.getImgType() == 1) {
            appformat = AdType.ImageType.INSTANCE;
        } else if (adInfo.getImgType() != null) {
            appformat = AdType.TextType.INSTANCE;
        } else {
            appformat = AdType.TextType.INSTANCE;
        }

        // Prefers getOpenURL and falls back to getOpenUrl only when the first is null.
        String addetail = adInfo.getOpenURL() != null ? adInfo.getOpenURL() : adInfo.getOpenUrl();

        Orientation orientation;
        // "file" gives Portrait and "gdt_app" gives Landscape; "web", any other value, and null
        // all give Auto.
        String openURLType = adInfo.getOpenURLType();
        if (openURLType != null) {
            switch (openURLType) {
                case "web":
                    orientation = Orientation.Auto.INSTANCE;
                    break;
                case "file":
                    orientation = Orientation.Portrait.INSTANCE;
                    break;
                case "gdt_app":
                    orientation = Orientation.Landscape.INSTANCE;
                    break;
                default:
                    orientation = Orientation.Auto.INSTANCE;
                    break;
            }
        } else {
            orientation = Orientation.Auto.INSTANCE;
        }

        // Null supplier lists are replaced by empty lists, so AdItem receives non-null dwsN, dweN
        // and inst.
        List<String> dwsN = adInfo.getSupplierAdvert() != null ? adInfo.getSupplierAdvert().getDwsUrls() : null;
        if (dwsN == null) dwsN = Collections.emptyList();

        List<String> dweN = adInfo.getSupplierAdvert() != null ? adInfo.getSupplierAdvert().getDweUrls() : null;
        if (dweN == null) dweN = Collections.emptyList();

        List<String> inst = adInfo.getSupplierAdvert() != null ? adInfo.getSupplierAdvert().getInstUrls() : null;
        if (inst == null) inst = Collections.emptyList();

        // The arguments are positional, so any change must match the AdItem constructor order;
        // every supplier field read inline becomes null when adInfo has no supplier advert.
        return new AdItem(
                id,
                headLine,
                title,
                desc,
                bitmap,
                localBitmap,
                width,
                height,
                imagelist,
                type,
                topspeed,
                dws,
                dwe,
                Collections.emptyList(),
                adInfo.getSupplierAdvert() != null ? adInfo.getSupplierAdvert().getMacroOpenTag() : null,
                adInfo.getSupplierAdvert() != null ? adInfo.getSupplierAdvert().getMacroCloseTag() : null,
                adInfo.getUserAgent(),
                appformat, // assetType
                fileStatus,
                adInfo.getSourceMark(),
                adInfo.getSupplierAdvert() != null ? adInfo.getSupplierAdvert().getAdLogo() : null,
                addetail,
                localImg,
                adInfo.getJscript2(), // js
                adInfo.getVideoURL(),
                null,
                adInfo.getSupplierAdvert() != null ? adInfo.getSupplierAdvert().getActionDesc() : null,
                adInfo.getSupplierAdvert() != null ? adInfo.getSupplierAdvert().getAvatar() : null,
                adInfo.getSupplierAdvert() != null ? adInfo.getSupplierAdvert().getNickname() : null,
                null,
                adInfo.getSupplierAdvert() != null ? adInfo.getSupplierAdvert().getDplinkUrls() : null,
                adInfo.getSupplierAdvert() != null ? adInfo.getSupplierAdvert().getDplinkTryUrls() : null,
                orientation,
                adInfo.getSupplierAdvert() != null ? adInfo.getSupplierAdvert().getDeepLink() : null,
                adInfo.getSupplierAdvert() != null ? adInfo.getSupplierAdvert().getExtraTitle() : null,
                adInfo.getSupplierAdvert() != null ? adInfo.getSupplierAdvert().getExtraLogo() : null,
                adInfo.getSupplierAdvert() != null ? adInfo.getSupplierAdvert().getDspId() : null,
                dwsN,
                dweN,
                inst,
                adInfo.getSupplierAdvert() != null ? adInfo.getSupplierAdvert().getPackageName() : null,
                sdkWrapper.getSdkExt(),
                sdkWrapper.getSdkScreenShot(),
                linkTheUrl,
                sclick,
                sshow,
                false,
                16384);
    }

    /**
     * Counts the URL as cached only when ImageLoader returns a file that exists and is a regular
     * file; a null result or a directory counts as not cached.
     */
    public final boolean isFileCached(String url) {
        File file = ImageLoader.downloadOnly(AdSdk.instance.getConfig().application,
                new LoadOptions(url, null, 0, null, false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0,
                        false, true, CacheMode.SOURCE, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false,
                        false, null, false, null));
        return file != null && file.exists() && file.isFile();
    }

    /**
     * Prefers getImgURL over getImgUrl; returns null when both are null or the chosen URL is not
     * cached.
     */
    public final String getCachedImageUrl(AdItemInfo adInfo) {
        String url = adInfo.getImgURL() != null ? adInfo.getImgURL() : adInfo.getImgUrl();
        if (url == null) return null;
        return isFileCached(url) ? url : null;
    }

    /**
     * All or nothing: returns null when the list is null or empty, or when any entry is not
     * cached. For example, three URLs with the second one missing gives null. Otherwise it returns
     * the supplier's own list object.
     */
    public final List<String> getCachedImageUrls(AdItemInfo adInfo) {
        SupplierAdvert supplier = adInfo.getSupplierAdvert();
        List<String> urls = supplier != null ? supplier.getImgUrls() : null;
        if (urls == null || urls.isEmpty()) return null;
        for (String url : urls) {
            if (!isFileCached(url)) return null;
        }
        return urls;
    }
}
