/*
 * Turns one AdItemInfo into an AdItem, deriving its load state, placement, media, tracking lists
 * and link fields from the item and its optional SupplierAdvert. Only status 0 yields a real ad;
 * status 1 yields an EmptyAd placeholder and any other status yields null. A ResourceManager
 * preload record, the item's video URL and its type set the load state, and the supplier's display
 * code sets the placement. For the Idle, Ready and Paused states, the placement decides which
 * images must already pass the isCached file check, which also backs getCachedImageUrl and
 * getCachedImageUrls.
 */
package ad.model;

import ad.core.AdSdk;

import app.ad.model.AdItemInfo;
import app.ad.model.SupplierAdvert;
import app.resource.cache.ResourceManager;
import app.transform.CacheMode;
import app.transform.ImageLoader;
import app.transform.LoadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 广告工厂
 */
public final class AdFactory implements AdHandler {

    @Nullable
    @Override
    public AdData createAd(@NotNull String id, @NotNull AdItemInfo adInfo) {
        // Status 1 returns a placeholder, so AdLoader stops at this handler; a null status or any
        // value other than 0 and 1 returns null, so the next handler is tried.
        Integer status = adInfo.getStatus();
        if (status !=null&&status == 1){
            return new EmptyAd();
        }
        if (status ==null|| status !=0){
            return null;
        }
        // Fullscreen stays the placement unless the supplier's display code below picks another.
        Placement displayType = Placement.Fullscreen.INSTANCE;

        ArrayList<String> list1 = new ArrayList<>();
        ArrayList<String> list2 = new ArrayList<>();
        SupplierAdvert supplierAdvert = adInfo.getSupplierAdvert();
        // Show URLs come from the supplier list when it exists; the single showURL is used only
        // without that list, so the two sources never mix.
        if (supplierAdvert !=null&&supplierAdvert.getShowUrls() !=null){
            list1.addAll(supplierAdvert.getShowUrls());
        } else {
            String showURL = adInfo.getShowURL();
            if (showURL!=null){
                list1.add(showURL);
            }
        }
        SupplierAdvert supplierAdvert1 = adInfo.getSupplierAdvert();
        // Click URLs have no fallback and stay empty without a supplier list.
        if (supplierAdvert1 !=null&&supplierAdvert1.getClickUrls() !=null){
            list2.addAll(supplierAdvert1.getClickUrls());
        }
        String path = null;
        AdStyle fileType = null;
        // 查询该广告的预加载资源
        PreLoadData preLoadData = ResourceManager.queryByKey(adInfo.getKey());
        // path and fileType come from the same key lookup, and a missing record leaves both null.
        if (preLoadData !=null){
            path = preLoadData.path;
        }
        PreLoadData preLoadData1 = ResourceManager.queryByKey(adInfo.getKey());
        if (preLoadData1 !=null){
            fileType = preLoadData1.fileType;
        }
        LoadState result;
        // With a non-blank preload path, Style1 gives Cancelled, Style3 gives Failed, and any
        // other or null style gives Ready. Without a path, a non-blank videoURL gives Paused, type
        // "textlink" gives Expired, "img" gives Idle, and anything else gives Ready.
        // Intrinsics.areEqual is null-safe, so a null fileType reaches Ready.
        if (path!=null&&!StringsKt.isBlank(path)){
            // 有预加载资源时按资源样式决定
            if (Intrinsics.areEqual(fileType, AdStyle.Style1.INSTANCE)){
                result = LoadState.Cancelled.INSTANCE;
            } else if (Intrinsics.areEqual(fileType, AdStyle.Style3.INSTANCE)){
                result = LoadState.Failed.INSTANCE;
            } else {
                result = LoadState.Ready.INSTANCE;
            }
        } else {
            String videoURL = adInfo.getVideoURL();
            if (videoURL!=null&&!StringsKt.isBlank(videoURL)){
                result = LoadState.Paused.INSTANCE;
            } else {
                if (adInfo.getType()!=null&&adInfo.getType().equals("textlink")){
                    result = LoadState.Expired.INSTANCE;
                } else if (adInfo.getType()!=null&&adInfo.getType().equals("img")){
                    result = LoadState.Idle.INSTANCE;
                } else {
                    result = LoadState.Ready.INSTANCE;
                }
            }
        }
        String displayTypeCode;
        SupplierAdvert supplierAdvert3 = adInfo.getSupplierAdvert();
        displayTypeCode = supplierAdvert3 != null ? supplierAdvert3.getDisplayType() : null;
        // Codes "1", "2" and "3" pick Banner, Inline and Interstitial; any other code, or a null
        // code, ends in Fullscreen.
        if (displayTypeCode!=null){
            switch (displayTypeCode){
                case "1":
                    displayType = Placement.Banner.INSTANCE;
                    break;
                case "2":
                    displayType = Placement.Inline.INSTANCE;
                    break;
                case "3":
                    displayType = Placement.Interstitial.INSTANCE;
                    break;
                default:
                    displayType = Placement.Fullscreen.INSTANCE;
                    break;
            }
        }
        String imgURL = null;
        String localImgPath = null;
        List<String> imgUrls = null;
        // Cache checks run only for Idle, Ready and Paused; Cancelled, Failed and Expired ads skip
        // them and keep imgURL, imgUrls and localImgPath null.
        if ((result.equals(LoadState.Idle.INSTANCE)||result.equals(LoadState.Ready.INSTANCE)||result.equals(LoadState.Paused.INSTANCE))){
            if (displayType.equals(Placement.Inline.INSTANCE)){
                // 图片需已缓存，否则不展示
                imgURL = getCachedImageUrl(adInfo);
                // Returning null here ends createAd, and AdLoader then tries its next handler.
                if (imgURL==null){
                    return null;
                }
            } else if (displayType.equals(Placement.Banner.INSTANCE)){
                // 全部图片都需已缓存
                imgUrls = getCachedImageUrls(adInfo);
                // A single uncached URL, or an empty or absent supplier list, makes this null and
                // rejects the ad.
                if (imgUrls==null){
                    return null;
                }
            } else if (displayType.equals(Placement.Interstitial.INSTANCE)){
                // 插屏，看是否有本地缓存
                String imgSource = adInfo.getImgURL()!=null ? adInfo.getImgURL() : adInfo.getImgUrl();
                // imgURL is preferred over imgUrl; with neither, nothing can be checked and the ad
                // is rejected.
                if (imgSource!=null){
                    File picFile = ImageLoader.downloadOnly(AdSdk.instance.getConfig().application,new LoadOptions(
                            imgSource,null,0,null,false,0,LoadOptions.CornerType.ALL,
                            false,false,0,0,false,true,
                            CacheMode.SOURCE,false,Integer.MIN_VALUE,Integer.MIN_VALUE,null,false,
                            false,null,false,
                            null
                    ));
                    // Uses the same file test as isCached, but keeps the absolute path so the
                    // AdItem gets it as its local image.
                    if (picFile!=null&&picFile.exists()&&picFile.isFile()){
                        localImgPath=picFile.getAbsolutePath();
                    } else {
                        localImgPath = null;
                    }
                } else {
                    localImgPath = null;
                }
                if (localImgPath==null){
                    return null;
                }
                // An interstitial passes both the remote URL and the local path.
                imgURL = adInfo.getImgURL()!=null ? adInfo.getImgURL() : adInfo.getImgUrl();
            } else if (displayType.equals(Placement.Fullscreen.INSTANCE)){
                // 单图或多图至少一种已缓存
                imgURL = getCachedImageUrl(adInfo);
                imgUrls = getCachedImageUrls(adInfo);
                // Fullscreen needs only one of the two. For example, a cached single image with an
                // uncached gallery keeps imgURL and passes imgUrls as null.
                if (imgURL==null&&imgUrls==null){
                    return null;
                }
            }
        }

        ArrayList<String> list4 = new ArrayList<>();
        // Play URLs are gathered only for Paused, which a non-blank videoURL without a preload
        // path sets; otherwise an empty list is passed.
        if (result.equals(LoadState.Paused.INSTANCE)){
            SupplierAdvert supplierAdvert2 = adInfo.getSupplierAdvert();
            if (supplierAdvert2 !=null&&supplierAdvert2.getPlayUrls() !=null){
                list4.addAll(supplierAdvert2.getPlayUrls());
            }
        }
        int reportShowPercent;
        String reportShowPercent1 = adInfo.getReportShowPercent();
        // A null or non-numeric percent becomes 0; for example, "30" gives 30 and "abc" gives 0.
        if (reportShowPercent1!=null&& StringsKt.toIntOrNull(reportShowPercent1) !=null){
            reportShowPercent = StringsKt.toIntOrNull(reportShowPercent1);
        } else {
            reportShowPercent = 0;
        }
        AdType type;
        Integer imgTypeId = adInfo.getImgType();
        // Only imgType 1 selects ImageType; 0, null and any other value fall to TextType.
        if (imgTypeId !=null&&imgTypeId == 1){
            type = AdType.ImageType.INSTANCE;
        } else if (imgTypeId !=null&&imgTypeId == 0){
            type = AdType.TextType.INSTANCE;
        } else {
            type = AdType.TextType.INSTANCE;
        }
        String openURL = adInfo.getOpenURL();
        // openURL takes precedence over openUrl when both are set.
        String openUrl = openURL!=null ? openURL : adInfo.getOpenUrl();
        Orientation orientation;
        String openURLType = adInfo.getOpenURLType();
        if (openURLType !=null){
            // "web", unknown types and a null type give Auto; "file" gives Portrait and "gdt_app"
            // gives Landscape.
            switch (openURLType){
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
        List dwsUrls;
        SupplierAdvert supplierAdvert2 = adInfo.getSupplierAdvert();
        // Each of the three tracking lists falls back to an empty list, not null, when the
        // supplier or its list is absent.
        if (supplierAdvert2 !=null&&supplierAdvert2.getDwsUrls() !=null){
            dwsUrls = supplierAdvert2.getDwsUrls();
        } else {
            dwsUrls = EmptyList.INSTANCE;
        }
        List dweUrls;
        SupplierAdvert supplierAdvert4 = adInfo.getSupplierAdvert();
        if (supplierAdvert4 !=null&&supplierAdvert4.getDweUrls() !=null){
            dweUrls = supplierAdvert4.getDweUrls();
        } else {
            dweUrls = EmptyList.INSTANCE;
        }
        List instUrls;
        SupplierAdvert supplierAdvert5 = adInfo.getSupplierAdvert();
        if (supplierAdvert5 !=null&&supplierAdvert5.getInstUrls() !=null){
            instUrls = supplierAdvert5.getInstUrls();
        } else {
            instUrls = EmptyList.INSTANCE;
        }
        // supplierAdvert2 is reused as a scratch variable here: each supplier-backed argument
        // re-reads getSupplierAdvert and passes null without it. Argument order has to match the
        // AdItem constructor.
        return new AdItem(
                id,
                adInfo.getName(),
                adInfo.getTitle(),
                adInfo.getText(),
                imgURL,
                localImgPath,
                adInfo.getImgWidth(),
                adInfo.getImgHeight(),
                imgUrls,
                displayType,
                reportShowPercent,
                list1,
                list2,
                list4,
                (supplierAdvert2 = adInfo.getSupplierAdvert())!=null?supplierAdvert2.getMacroOpenTag():null,
                (supplierAdvert2 = adInfo.getSupplierAdvert())!=null?supplierAdvert2.getMacroCloseTag():null,
                adInfo.getUserAgent(),
                type,
                result,
                adInfo.getSourceMark(),
                (supplierAdvert2 = adInfo.getSupplierAdvert())!=null?supplierAdvert2.getAdLogo():null,
                openUrl,
                path,
                adInfo.getJscript2(),
                adInfo.getVideoURL(),
                (supplierAdvert2 = adInfo.getSupplierAdvert())!=null?supplierAdvert2.getCloseWait():null,
                (supplierAdvert2 = adInfo.getSupplierAdvert())!=null?supplierAdvert2.getActionDesc():null,
                (supplierAdvert2 = adInfo.getSupplierAdvert())!=null?supplierAdvert2.getAvatar():null,
                (supplierAdvert2 = adInfo.getSupplierAdvert())!=null?supplierAdvert2.getNickname():null,
                adInfo.getIconImgURL(),
                (supplierAdvert2 = adInfo.getSupplierAdvert())!=null?supplierAdvert2.getDplinkUrls():null,
                (supplierAdvert2 = adInfo.getSupplierAdvert())!=null?supplierAdvert2.getDplinkTryUrls():null,
                orientation,
                (supplierAdvert2 = adInfo.getSupplierAdvert())!=null?supplierAdvert2.getDeepLink():null,
                (supplierAdvert2 = adInfo.getSupplierAdvert())!=null?supplierAdvert2.getExtraTitle():null,
                (supplierAdvert2 = adInfo.getSupplierAdvert())!=null?supplierAdvert2.getExtraLogo():null,
                (supplierAdvert2 = adInfo.getSupplierAdvert())!=null?supplierAdvert2.getDspId():null,
                dwsUrls,
                dweUrls,
                instUrls,
                (supplierAdvert2 = adInfo.getSupplierAdvert())!=null?supplierAdvert2.getPackageName():null,
                "current_default_view"
        );
    }

    /**
     * Returns true only when downloadOnly returns a File that exists and is a regular file.
     * createAd's interstitial branch uses the same load options, with SOURCE cache mode.
     */
    public final boolean isCached(String pic){
        File picFile = ImageLoader.downloadOnly(
                AdSdk.instance.getConfig().application,
                new LoadOptions(
                        pic,null,0,null,
                        false,0,LoadOptions.CornerType.ALL,false,
                        false,0,0,
                        false,true,CacheMode.SOURCE,
                        false,Integer.MIN_VALUE,Integer.MIN_VALUE,
                        null,false,false,
                        null,false,null
                )
        );
        return picFile != null && picFile.exists() && picFile.isFile();
    }

    @Nullable
    public final String getCachedImageUrl(@NotNull AdItemInfo adInfo){
        // Uses the same URL preference as createAd, imgURL then imgUrl; null covers both a missing
        // URL and a cache miss.
        String textUrl = adInfo.getImgURL()!=null?adInfo.getImgURL():adInfo.getImgUrl();
        return textUrl!=null? !isCached(textUrl)? null : textUrl :null;
    }

    @Nullable
    public final List<String> getCachedImageUrls(@NotNull AdItemInfo adInfo){
        SupplierAdvert supplierAdvert = adInfo.getSupplierAdvert();
        if (supplierAdvert != null) {
            Collection<String> imgUrls = supplierAdvert.getImgUrls();
            // A null or empty list returns null, so a Banner ad needs at least one image;
            // otherwise the URLs are checked in order and the first miss returns null, e.g. three
            // URLs with the second uncached give null.
            if (imgUrls != null && !imgUrls.isEmpty()) {
                for (String url : adInfo.getSupplierAdvert().getImgUrls()) {
                    if (!isCached(url)) {
                        return null;
                    }
                }
                return adInfo.getSupplierAdvert().getImgUrls();
            }
        }
        return null;
    }
}
