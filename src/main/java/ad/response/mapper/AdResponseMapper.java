/*
 * Turns an ad item whose embedded SDK response has sdk id 4 into an ad data object, or returns
 * null when the item does not qualify. The first qualifying call sets the AdView app sid once,
 * using a volatile flag and a lock. Each call then splits the supplier advert id into two bid
 * parts and collects tracking URLs from both adverts. It derives a load state from the preloaded
 * resource and a placement from the display type. Image fields are filled only through
 * isImageCached, which getCachedImageUrl, getCachedImageUrls and the interstitial branch all rely
 * on.
 */
package ad.response.mapper;

import android.app.Application;

import androidx.annotation.WorkerThread;

import com.baidu.mobads.AdView;

import ad.core.AdSdk;
import ad.model.AdHandler;
import ad.model.AdStyle;
import ad.model.AdType;
import ad.model.AdData;
import ad.model.LoadState;
import ad.model.Orientation;
import ad.model.Placement;
import ad.model.PreLoadData;
import app.resource.cache.ResourceManager;
import app.ad.model.AdDetail;
import app.ad.model.AdItemInfo;
import app.ad.model.SupplierAdvert;
import app.transform.CacheMode;
import app.transform.ImageLoader;
import app.transform.LoadOptions;
import app.common.DeviceInfo2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds Baidu ads from SDK ad responses, using only images that are already in the local cache.
 */
public final class AdResponseMapper implements AdHandler {
    /**
     * Becomes true once the first qualifying createAd call finishes setup. It is volatile so
     * threads see the write after the lock is released, which lets later calls skip the
     * synchronized block.
     */
    public volatile boolean sdkInitialized = false;
    /**
     * Monitor for the one-time AdView setup, so threads racing into createAd set the app sid only
     * once.
     */
    public final Object lock = new Object();

    /**
     * Returns null when the SDK response is missing, its sdk id is not 4, it has no supplier
     * advert, or the advert id does not split into exactly two parts. Otherwise it builds an
     * AdInfo whose image URLs and local path are set only for images that the loader reports as
     * existing files.
     */
    @WorkerThread
    @Nullable
    @Override
    public AdData createAd(
            @NotNull String id,
            @NotNull AdItemInfo ad
    ) {
        AdDetail sdkResp = ad.getSdkResponse();
        Integer sdkId = sdkResp != null ? sdkResp.getSdkId() : null;
        // The null test comes first so the unboxing in the comparison cannot throw.
        if (sdkId == null || sdkId != 4) return null;

        // Double-checked: the outer read avoids locking on every call, and the inner read stops a
        // thread that waited on the lock from repeating setup.
        if (!sdkInitialized) {
            synchronized(lock) {
                if (!sdkInitialized) {
                    Application context = AdSdk.instance.getConfig().application;
                    // Reads the BDAppId meta-data of the configured application and falls back to
                    // the empty string when it is absent.
                    String BDAppId = DeviceInfo2.getMetaDataString(context, "BDAppId", "");
                    AdView.setAppSid(context, BDAppId);
                    // The flag is set only after setAppSid returns, so if that call throws the
                    // flag stays false and the next call tries again.
                    sdkInitialized = true;
                }
            }
        }

        SupplierAdvert sdkAdvert = sdkResp.getSupplierAdvert();
        if (sdkAdvert == null) return null;

        String adId = sdkAdvert.getAdvertId();
        // The advert id holds two bid parts separated by ';'
        List<String> ids = adId != null ? StringsKt.split(adId, new String[] { ";" }, false, 0) : null;
        // Kotlin split with limit 0 keeps every piece, including empty ones. For example, "a;b"
        // gives two parts, "a;b;c" gives three and returns null, and "a;" gives bid1 "a" and bid2
        // "".
        if (ids != null && ids.size() == 2) {
            String bid1 = ids.get(0);
            String bid2 = ids.get(1);
            // The Pre lists come from the item's own supplier advert and the Sdk lists from the
            // advert inside the SDK response. Both sets are passed to AdInfo separately.
            List<String> clkTkPre = new ArrayList<>();
            List<String> impTkPre = new ArrayList<>();
            List<String> clkTkSdk = new ArrayList<>();
            List<String> impTkSdk = new ArrayList<>();

            SupplierAdvert advert1 = ad.getSupplierAdvert();
            if (advert1 != null) {
                List<String> sdkt = advert1.getShowUrls();
                if (sdkt != null) {
                    impTkPre.addAll(sdkt);
                }
            }
            SupplierAdvert advert2 = ad.getSupplierAdvert();
            if (advert2 != null) {
                List<String> sdkt = advert2.getClickUrls();
                if (sdkt != null) {
                    clkTkPre.addAll(sdkt);
                }
            }
            SupplierAdvert advert3 = sdkResp.getSupplierAdvert();
            if (advert3 != null) {
                List<String> sdkt = advert3.getShowUrls();
                if (sdkt != null) {
                    impTkSdk.addAll(sdkt);
                }
            }
            SupplierAdvert advert4 = sdkResp.getSupplierAdvert();
            if (advert4 != null) {
                List<String> sdkt = advert4.getClickUrls();
                if (sdkt != null) {
                    clkTkSdk.addAll(sdkt);
                }
            }

            AdStyle style = null;
            // The path and style come from the preload record stored under the item's key. With no
            // record both stay null, so the state is decided by the video and type checks below.
            PreLoadData preLoadData = ResourceManager.queryByKey(ad.getKey());
            String path = preLoadData != null ? preLoadData.path : null;
            preLoadData = ResourceManager.queryByKey(ad.getKey());
            if (preLoadData != null) {
                style = preLoadData.fileType;
            }
            LoadState state;
            // A whitespace-only path counts as no path.
            boolean hasPath = path != null && !StringsKt.isBlank(path);
            // When a preloaded file exists, its style picks the state: Style1 gives Cancelled,
            // Style3 gives Failed, and any other style, including null, gives Ready.
            if (hasPath) {
                if (Intrinsics.areEqual(style, AdStyle.Style1.INSTANCE)) {
                    state = LoadState.Cancelled.INSTANCE;
                } else if (Intrinsics.areEqual(style, AdStyle.Style3.INSTANCE)) {
                    state = LoadState.Failed.INSTANCE;
                } else {
                    state = LoadState.Ready.INSTANCE;
                }
            } else {
                // With no file, a non-blank video URL gives Paused, type "textlink" gives Expired,
                // "img" gives Idle, and anything else gives Ready. For example, type "img" with no
                // video gives Idle.
                String videoURL = ad.getVideoURL();
                boolean videoAd = videoURL != null && !StringsKt.isBlank(videoURL);
                if (videoAd) {
                    state = LoadState.Paused.INSTANCE;
                } else if (Intrinsics.areEqual(ad.getType(), "textlink")) {
                    state = LoadState.Expired.INSTANCE;
                } else if (Intrinsics.areEqual(ad.getType(), "img")) {
                    state = LoadState.Idle.INSTANCE;
                } else {
                    state = LoadState.Ready.INSTANCE;
                }
            }

            Placement placement;
            SupplierAdvert sa = ad.getSupplierAdvert();
            String displayType = sa != null ? sa.getDisplayType() : null;
            // Display type "1" maps to Banner, "2" to Inline and "3" to Interstitial. Any other
            // value, or null, maps to Fullscreen.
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

            String cachedImageUrl = null;
            List<String> cachedImageUrls = null;
            String localImagePath = null;
            // Images are resolved only for Idle, Ready or Paused. For Cancelled, Failed and
            // Expired, the URL, the URL list and the local path all stay null.
            if (Intrinsics.areEqual(state, LoadState.Idle.INSTANCE) || Intrinsics.areEqual(state, LoadState.Ready.INSTANCE) || Intrinsics.areEqual(state, LoadState.Paused.INSTANCE)) {
                if (Intrinsics.areEqual(placement, Placement.Inline.INSTANCE)) {
                    cachedImageUrl = getCachedImageUrl(ad);
                } else if (Intrinsics.areEqual(placement, Placement.Banner.INSTANCE)) {
                    cachedImageUrls = getCachedImageUrls(ad);
                } else if (Intrinsics.areEqual(placement, Placement.Interstitial.INSTANCE)) {
                    // Prefers getImgURL and falls back to getImgUrl, the same order
                    // getCachedImageUrl uses. This branch also keeps the local file path.
                    String imgurl = ad.getImgURL();
                    if (imgurl == null) {
                        imgurl = ad.getImgUrl();
                    }
                    String imgUrl = imgurl;
                    File imgFile = null;
                    if (imgUrl != null) {
                        Application appctx = AdSdk.instance.getConfig().application;
                        LoadOptions.CornerType cornerType = LoadOptions.CornerType.ALL;
                        CacheMode mode = CacheMode.SOURCE;
                        // Built with the same arguments that isImageCached passes.
                        imgFile = ImageLoader.downloadOnly(appctx, new LoadOptions(imgUrl, null, 0, null, false, 0, cornerType, false, false, 0, 0, false, true, mode, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
                    }

                    // The local path stays null unless the loader returns an existing regular
                    // file.
                    if (imgFile != null && imgFile.exists() && imgFile.isFile()) {
                        localImagePath = imgFile.getAbsolutePath();
                    }

                    // The URL is set only together with a local path, so for interstitials either
                    // both are null or both are set.
                    if (localImagePath != null) {
                        cachedImageUrl = ad.getImgURL();
                        if (cachedImageUrl == null) {
                            cachedImageUrl = ad.getImgUrl();
                        }
                    }
                } else if (Intrinsics.areEqual(placement, Placement.Fullscreen.INSTANCE)) {
                    // Fullscreen fills both the single URL and the list. Each is independently
                    // null when its images are not all cached.
                    cachedImageUrl = getCachedImageUrl(ad);
                    cachedImageUrls = getCachedImageUrls(ad);
                }
            }

            String reportShowPercent = ad.getReportShowPercent();
            // A null or non-numeric percent becomes 0. For example, "50" gives 50 and "abc" gives
            // 0.
            Integer showPercent = reportShowPercent != null ? StringsKt.toIntOrNull(reportShowPercent) : null;
            int showPer = showPercent != null ? showPercent : 0;

            AdType adType;
            Integer imgType = ad.getImgType();
            // Only image type 1 maps to ImageType; null or any other value maps to TextType.
            if (imgType != null && imgType == 1) {
                adType = AdType.ImageType.INSTANCE;
            } else {
                if (imgType != null) {
                    imgType.intValue();
                }
                adType = AdType.TextType.INSTANCE;
            }

            String linkUrl = ad.getOpenURL();
            // getOpenURL wins when both getters return a value.
            if (linkUrl == null) {
                linkUrl = ad.getOpenUrl();
            }

            Orientation orientation;
            String openURLType = ad.getOpenURLType();
            // Switches on the string by comparing its hash first and then calling equals, so
            // another string with the same hash is not misrouted. "file" maps to Portrait,
            // "gdt_app" to Landscape, and "web", null and any other value map to Auto.
            if (openURLType != null) {
                int hashCode = openURLType.hashCode();
                if (hashCode != -103430887) {
                    if (hashCode != 117588) {
                        if (hashCode == 3143036 && openURLType.equals("file")) {
                            orientation = Orientation.Portrait.INSTANCE;
                        } else {
                            orientation = Orientation.Auto.INSTANCE;
                        }
                    } else {
                        openURLType.equals("web");
                        orientation = Orientation.Auto.INSTANCE;
                    }
                } else if (openURLType.equals("gdt_app")) {
                    orientation = Orientation.Landscape.INSTANCE;
                } else {
                    orientation = Orientation.Auto.INSTANCE;
                }
            } else {
                orientation = Orientation.Auto.INSTANCE;
            }

            SupplierAdvert advert5 = ad.getSupplierAdvert();
            List dwsUrls;
            // A missing advert or list becomes the shared empty list, so these three lists are
            // never null. The dplink lists further down can still be null.
            if (advert5 == null || (dwsUrls = advert5.getDwsUrls()) == null) {
                dwsUrls = EmptyList.INSTANCE;
            }
            SupplierAdvert advert6 = ad.getSupplierAdvert();
            List dweUrls;
            if (advert6 == null || (dweUrls = advert6.getDweUrls()) == null) {
                dweUrls = EmptyList.INSTANCE;
            }
            SupplierAdvert advert7 = ad.getSupplierAdvert();
            List instUrls;
            if (advert7 == null || (instUrls = advert7.getInstUrls()) == null) {
                instUrls = EmptyList.INSTANCE;
            }

            String name = ad.getName();
            String title = ad.getTitle();
            String text = ad.getText();
            Integer imgWidth = ad.getImgWidth();
            Integer imgHeight = ad.getImgHeight();
            SupplierAdvert advert8 = ad.getSupplierAdvert();
            String macroOpenTag = advert8 != null ? advert8.getMacroOpenTag() : null;
            SupplierAdvert advert9 = ad.getSupplierAdvert();
            String macroCloseTag = advert9 != null ? advert9.getMacroCloseTag() : null;
            String userAgent = ad.getUserAgent();
            String sourceMark = ad.getSourceMark();
            SupplierAdvert advert10 = ad.getSupplierAdvert();
            String adLogo = advert10 != null ? advert10.getAdLogo() : null;
            String jscript2 = ad.getJscript2();
            String videoURL = ad.getVideoURL();
            SupplierAdvert advert11 = ad.getSupplierAdvert();
            String actionDesc = advert11 != null ? advert11.getActionDesc() : null;
            SupplierAdvert advert12 = ad.getSupplierAdvert();
            String avatar = advert12 != null ? advert12.getAvatar() : null;
            SupplierAdvert advert13 = ad.getSupplierAdvert();
            String nickname = advert13 != null ? advert13.getNickname() : null;
            SupplierAdvert advert14 = ad.getSupplierAdvert();
            List dplinkUrls = advert14 != null ? advert14.getDplinkUrls() : null;
            SupplierAdvert advert15 = ad.getSupplierAdvert();
            List dplinkTryUrls = advert15 != null ? advert15.getDplinkTryUrls() : null;
            SupplierAdvert advert16 = ad.getSupplierAdvert();
            String deepLink = advert16 != null ? advert16.getDeepLink() : null;
            SupplierAdvert advert17 = ad.getSupplierAdvert();
            String extraTitle = advert17 != null ? advert17.getExtraTitle() : null;
            SupplierAdvert advert18 = ad.getSupplierAdvert();
            String extraLogo = advert18 != null ? advert18.getExtraLogo() : null;
            SupplierAdvert advert19 = ad.getSupplierAdvert();
            Integer dspId = advert19 != null ? advert19.getDspId() : null;
            SupplierAdvert advert20 = ad.getSupplierAdvert();
            String packageName = advert20 != null ? advert20.getPackageName() : null;
            String sdkExt = sdkResp.getSdkExt();
            Integer sdkScreenShot = sdkResp.getSdkScreenShot();
            // The item-level fields come first, then the SDK-side extension, screenshot flag, the
            // two bid parts and the SDK click and impression lists.
            return new AdInfo(id, name, title, text, cachedImageUrl, localImagePath, imgWidth, imgHeight, cachedImageUrls, placement, showPer, impTkPre, clkTkPre, EmptyList.INSTANCE, macroOpenTag, macroCloseTag, userAgent, adType, state, sourceMark, adLogo, linkUrl, path, jscript2, videoURL, null, actionDesc, avatar, nickname, null, dplinkUrls, dplinkTryUrls, orientation, deepLink, extraTitle, extraLogo, dspId, dwsUrls, dweUrls, instUrls, packageName, sdkExt, sdkScreenShot, bid1, bid2, clkTkSdk, impTkSdk, false, 32768);
        } else {
            return null;
        }
    }

    /**
     * Asks ImageLoader.downloadOnly for a file for the URL, using source cache mode. The image
     * counts as cached only if a file comes back, exists and is a regular file; a null result
     * means false. Each call makes one loader request, so callers pay one lookup per image.
     */
    public final boolean isImageCached(String imgUrl) {
        Application appctx = AdSdk.instance.getConfig().application;
        LoadOptions.CornerType cornerType = LoadOptions.CornerType.ALL;
        CacheMode mode = CacheMode.SOURCE;
        File imgFile = ImageLoader.downloadOnly(appctx, new LoadOptions(imgUrl, null, 0, null, false, 0, cornerType, false, false, 0, 0, false, true, mode, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
        return imgFile != null && imgFile.exists() && imgFile.isFile();
    }

    /**
     * Returns the preferred image URL only when isImageCached accepts it. It returns null when
     * both getters are null or when the image is not cached.
     */
    public final String getCachedImageUrl(AdItemInfo ad) {
        String imgurl = ad.getImgURL();
        if (imgurl == null) {
            imgurl = ad.getImgUrl();
        }

        return imgurl != null ? (isImageCached(imgurl) ? imgurl : null) : null;
    }

    /**
     * All or nothing: the advert's list is returned unchanged only when every URL in it is cached.
     * For example, with three URLs and a miss on the second, the loop returns null without
     * checking the third.
     */
    public final List<String> getCachedImageUrls(AdItemInfo ad) {
        List<String> imgUrls;
        SupplierAdvert advert = ad.getSupplierAdvert();
        if (advert != null) {
            imgUrls = advert.getImgUrls();
        } else {
            imgUrls = null;
        }

        if (imgUrls != null && !imgUrls.isEmpty()) {
            for (String url : imgUrls) {
                if (!isImageCached(url)) {
                    return null;
                }
            }
            return imgUrls;
        }
        // An absent advert, a null list and an empty list all give null, the same as a cache miss.
        return null;
    }
}
