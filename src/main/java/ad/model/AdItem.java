/*
 * Holds one ad and drives its tracking and click handling. Impressions, video playback and clicks
 * are reported by firing tracking URLs through sendTrack. Those URLs get touch coordinates from
 * fillTrackingParams and the click id from replaceClickId. open either first requests a click id
 * and download address through AdRequestTask, or goes straight to openOrDownload, which tries a
 * deep link, then a download through ApkDownloadService, then the configured clickAdView callback.
 * The mutable fields clickId, downloadUrl, currentUrl, clicked and impressionTracked carry state
 * between these calls, and the object round-trips through a Parcel in one fixed field order.
 */
package ad.model;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import ad.core.AdSdk;
import ad.core.MsgConfig;
import app.analytics.EventReporter;
import app.ad.model.DownloadTypeAdReportUrls;
import app.ad.model.GDTOpenUrlData;
import ad.loader.AdRequestTask;
import ad.loader.OpenUrlCallback;
import ad.loader.UrlPingTask;
import ad.util.AdUrlHelper;
import ad.appbar.ScrollListener;
import ad.util.TaskExecutor;
import app.ad.banner.AdFrameLayout;
import app.ad.banner.AdStateCallback;
import app.util.AppUtils;
import kotlin.text.CharsKt;

import com.dratetia.support.ad.utils.ApkDownloadService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.JvmField;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Exposes its data to AdData callers through the getters below, and can be written to and rebuilt
 * from a Parcel.
 */
public class AdItem implements AdData, Parcelable {
    @JvmField
    @NotNull
    public static final Parcelable.Creator<AdItem> CREATOR = new Parcelable.Creator<AdItem>() {
        @Override
        @NotNull
        public AdItem createFromParcel(@NotNull Parcel source) {
            Intrinsics.checkNotNullParameter(source, "source");
            // adId is the first value and must be non-null; the check below throws if the parcel
            // held null.
            String stringNotNull = source.readString();
            Intrinsics.checkNotNullExpressionValue(stringNotNull, "source.readString()");
            String stringNull = source.readString();
            String stringNull2 = source.readString();
            String stringNull3 = source.readString();
            String stringNull4 = source.readString();
            String stringNull5 = source.readString();
            // Nullable Integers are read with readValue to match writeValue on the write side,
            // which records null as a marker; readInt could not restore a null.
            Integer num = (Integer) source.readValue(int.class.getClassLoader());
            Integer num2 = (Integer) source.readValue(int.class.getClassLoader());
            ArrayList<String> stringArrayList = source.createStringArrayList();
            // Placement, AdType, LoadState and Orientation are read with their own class loaders,
            // and each check throws if the value is missing.
            Parcelable readParcelable = source.readParcelable(Placement.class.getClassLoader());
            Intrinsics.checkNotNullExpressionValue(readParcelable, "source.readParcelable<Im\u2026::class.java.classLoader)");
            Placement placement = (Placement) readParcelable;
            int readInt = source.readInt();
            ArrayList<String> createStringArrayList = source.createStringArrayList();
            Intrinsics.checkNotNullExpressionValue(createStringArrayList, "source.createStringArrayList()");
            ArrayList<String> createStringArrayList2 = source.createStringArrayList();
            Intrinsics.checkNotNullExpressionValue(createStringArrayList2, "source.createStringArrayList()");
            ArrayList<String> createStringArrayList3 = source.createStringArrayList();
            Intrinsics.checkNotNullExpressionValue(createStringArrayList3, "source.createStringArrayList()");
            String stringNull6 = source.readString();
            String stringNull7 = source.readString();
            String stringNull8 = source.readString();
            Parcelable readParcelable2 = source.readParcelable(AdType.class.getClassLoader());
            Intrinsics.checkNotNullExpressionValue(readParcelable2, "source.readParcelable<Ad\u2026::class.java.classLoader)");
            AdType adType = (AdType) readParcelable2;
            Parcelable readParcelable3 = source.readParcelable(LoadState.class.getClassLoader());
            Intrinsics.checkNotNullExpressionValue(readParcelable3, "source.readParcelable<Sh\u2026::class.java.classLoader)");
            LoadState adStyle = (LoadState) readParcelable3;
            String stringNull9 = source.readString();
            String stringNull10 = source.readString();
            String stringNull11 = source.readString();
            String stringNull12 = source.readString();
            String stringNull13 = source.readString();
            String stringNull14 = source.readString();
            Integer num3 = (Integer) source.readValue(int.class.getClassLoader());
            String stringNull15 = source.readString();
            String stringNull16 = source.readString();
            String stringNull17 = source.readString();
            String stringNull18 = source.readString();
            ArrayList<String> createStringArrayList4 = source.createStringArrayList();
            ArrayList<String> createStringArrayList5 = source.createStringArrayList();
            Parcelable readParcelable4 = source.readParcelable(Orientation.class.getClassLoader());
            Intrinsics.checkNotNullExpressionValue(readParcelable4, "source.readParcelable<Op\u2026::class.java.classLoader)");
            Orientation orientation = (Orientation) readParcelable4;
            String stringNull19 = source.readString();
            String stringNull20 = source.readString();
            String stringNull21 = source.readString();
            Integer num4 = (Integer) source.readValue(int.class.getClassLoader());
            ArrayList<String> createStringArrayList6 = source.createStringArrayList();
            Intrinsics.checkNotNullExpressionValue(createStringArrayList6, "source.createStringArrayList()");
            ArrayList<String> createStringArrayList7 = source.createStringArrayList();
            Intrinsics.checkNotNullExpressionValue(createStringArrayList7, "source.createStringArrayList()");
            ArrayList<String> createStringArrayList8 = source.createStringArrayList();
            Intrinsics.checkNotNullExpressionValue(createStringArrayList8, "source.createStringArrayList()");
            // The last two readString calls fill packageName and then viewTag. Java evaluates
            // arguments left to right, so they run after every read above and in that order.
            return new AdItem(stringNotNull, stringNull, stringNull2, stringNull3, stringNull4, stringNull5, num, num2, stringArrayList, placement, readInt, createStringArrayList, createStringArrayList2, createStringArrayList3, stringNull6, stringNull7, stringNull8, adType, adStyle, stringNull9, stringNull10, stringNull11, stringNull12, stringNull13, stringNull14, num3, stringNull15, stringNull16, stringNull17, stringNull18, createStringArrayList4, createStringArrayList5, orientation, stringNull19, stringNull20, stringNull21, num4, createStringArrayList6, createStringArrayList7, createStringArrayList8, source.readString(), source.readString());
        }

        @Override
        @NotNull
        public AdItem[] newArray(int size) {
            return new AdItem[size];
        }
    };

    /**
     * Holds the request that open last started for this item, or null when open had no URL to
     * request.
     */
    public AdRequestTask pendingTask;
    /**
     * Becomes true once exposure firing starts, so later reportExposure calls only log the
     * analytics event.
     */
    public boolean impressionTracked;
    /**
     * Guards reportClicks, so click URLs are sent at most once for each item.
     */
    public boolean clicked;
    /**
     * Set by the open request callback. When it is non-blank, it replaces __CLICK_ID__ in tracking
     * URLs and, together with downloadUrl, selects the download path in openOrDownload.
     */
    @Nullable
    public String clickId;
    @Nullable
    public String downloadUrl;
    @NotNull
    public final String adId;
    @Nullable
    public final String name;
    @Nullable
    public final String fileName;
    @Nullable
    public final String text;
    @Nullable
    public final String brand;
    @Nullable
    public final String logo;
    @Nullable
    public final Integer imageWidth;
    @Nullable
    public final Integer imageHeight;
    @Nullable
    public final List<String> extras;
    @NotNull
    public final Placement displayType;
    public final int templateId;
    /**
     * Fired only once, by the first reportExposure call that finds the view on screen.
     */
    @NotNull
    public final List<String> exposureUrls;
    /**
     * reportClick rewrites this list in place with clear and addAll in the prefetch case, so it
     * must be a mutable list.
     */
    @NotNull
    public final List<String> clickUrls;
    @NotNull
    public final List<String> videoPlayUrls;
    /**
     * trackFlag and clickTrackFlag must both be non-blank before reportShow or fillTrackingParams
     * substitutes anything; if either is blank, URLs are sent as given.
     */
    @Nullable
    public final String trackFlag;
    @Nullable
    public final String clickTrackFlag;
    @Nullable
    public final String adSlot;
    @NotNull
    public final AdType type;
    @NotNull
    public final LoadState showType;
    @Nullable
    public final String adLogo;
    @Nullable
    public final String avatar;
    /**
     * Mutable. reportClick and openOrDownload overwrite it with its coordinate-filled form, and it
     * is the address that gets downloaded or handed to clickAdView.
     */
    @Nullable
    public String currentUrl;
    @Nullable
    public String openUrl;
    @Nullable
    public final String description;
    @Nullable
    public final String videoUrl;
    @Nullable
    public final Integer videoDuration;
    @Nullable
    public final String title;
    @Nullable
    public final String imageUrl;
    @Nullable
    public final String landingPage;
    @Nullable
    public final String iconUrl;
    @Nullable
    public final List<String> openedUrls;
    @Nullable
    public final List<String> openingUrls;
    @NotNull
    public final Orientation openType;
    @Nullable
    public String deepLinkUrl;
    @Nullable
    public final String appStoreUrl;
    @Nullable
    public String adExtra;
    /**
     * Comes from the constructor's gdtUrlDetectSwitch. The value 8, together with openType
     * Landscape and a non-blank currentUrl, selects the prefetch flow in shouldPrefetch and open.
     */
    @Nullable
    public final Integer interactionType;
    /**
     * startUrls, completeUrls and installUrls are never fired in this class; openOrDownload stores
     * them in MsgConfig.cache, keyed by the download id.
     */
    @NotNull
    public final List<String> startUrls;
    @NotNull
    public final List<String> completeUrls;
    @NotNull
    public final List<String> installUrls;
    @Nullable
    public final String packageName;
    /**
     * transient affects only Java serialization, and writeToParcel still writes this field.
     * Comparing it with current_default_view chooses which analytics prefix reportClick and
     * reportExposure use.
     */
    @Nullable
    public transient String viewTag;

    /**
     * Fires one tracking URL by handing an UrlPingTask, tagged with adSlot, to TaskExecutor
     * instead of requesting inline. Every ping in this class passes through here.
     */
    public final void sendTrack(@NotNull String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        TaskExecutor.INSTANCE.execute(new UrlPingTask(url, adSlot));
    }

    /**
     * Reports one playback event to each videoPlayUrls entry. Numbers become base-10 strings and
     * booleans become 1 or 0. For example, videoTime 15, playFirst true and status s give
     * VIDEO_TIME 15, PLAY_FIRST_FRAME 1, SCENE 3, BEHAVIOR 1 and STATUS s; null arguments are left
     * out of the map.
     */
    @Override
    public void reportShow(@Nullable Integer videoTime, @Nullable Integer beginTime, @Nullable Integer endTime, @Nullable Boolean playFirst, @Nullable Boolean playLast, @Nullable String frameData, @NotNull String status) {
        String trackUrl;
        Intrinsics.checkNotNullParameter(status, "status");

        for (String urlTemplate : this.videoPlayUrls) {
            trackUrl = urlTemplate;
            // Evaluated for each URL but depends only on the two fields. When it is true, the
            // template is sent with no substitution.
            boolean noTrackParams = (trackFlag == null || StringsKt.isBlank(trackFlag)) || (clickTrackFlag == null || StringsKt.isBlank(clickTrackFlag));
            
            if (!noTrackParams) {
                 Map<String, String> params = new LinkedHashMap<>();
                 if (videoTime != null) {
                     // checkRadix only confirms that 10 is a legal radix; it throws for radixes
                     // outside 2 to 36.
                     CharsKt.checkRadix(10);
                     params.put("VIDEO_TIME", Integer.toString(videoTime, 10));
                 }
                 if (beginTime != null) {
                     CharsKt.checkRadix(10);
                     params.put("BEGIN_TIME", Integer.toString(beginTime, 10));
                 }
                 if (endTime != null) {
                     CharsKt.checkRadix(10);
                     params.put("END_TIME", Integer.toString(endTime, 10));
                 }
                 if (playFirst != null) params.put("PLAY_FIRST_FRAME", playFirst ? "1" : "0");
                 if (playLast != null) params.put("PLAY_LAST_FRAME", playLast ? "1" : "0");
                 // SCENE and BEHAVIOR are sent with fixed values. STATUS is always present because
                 // status is non-null.
                 params.put("SCENE", "3");
                 if (frameData != null) params.put("TYPE", frameData);
                 params.put("BEHAVIOR", "1");
                 params.put("STATUS", status);
                 // AdUrlHelper performs the substitution using the two flags. The LinkedHashMap
                 // hands over the keys in insertion order.
                 trackUrl = AdUrlHelper.INSTANCE.replaceParams(trackFlag, clickTrackFlag, params, trackUrl);
            }
            sendTrack(trackUrl);
        }
    }

    /**
     * Handles the touch before open runs, starting with an analytics event whose prefix depends on
     * viewTag. Outside the prefetch case, click URLs are sent at once. In the prefetch case they
     * are only rewritten with this touch's coordinates, and openOrDownload sends them later. For
     * an AdFrameLayout, currentUrl is then replaced by its coordinate-filled form; other
     * containers return before currentUrl changes.
     */
    @Override
    public void reportClick(@NotNull AdStateCallback container) {
        Intrinsics.checkNotNullParameter(container, "container");
        
        Application app;
        String prefix;
        // Both branches fetch the same application; only the prefix string differs.
        if (Intrinsics.areEqual(viewTag, "current_default_view")) {
            app = AdSdk.instance.getConfig().application;
            prefix = "API\u5e7f\u544a\u70b9\u51fb_";
        } else {
            app = AdSdk.instance.getConfig().application;
            prefix = "API\u515c\u5e95\u5e7f\u544a\u70b9\u51fb_";
        }
        EventReporter.reportEvent(app, "ads_sdk_event", AppUtils.newBuilderFromString(prefix).append(adId).toString());
        
        String filledUrl = null;
        if (!shouldPrefetch()) {
             reportClicks(container);
             // Coordinates come only from an AdFrameLayout, so any other container stops after its
             // click URLs are sent.
             if (!(container instanceof AdFrameLayout)) {
                 return;
             }
             String url = currentUrl;
             if (url != null) filledUrl = fillTrackingParams(url, (AdFrameLayout) container);
        } else {
             if (!(container instanceof AdFrameLayout)) {
                 return;
             }
             // Builds the new list first, then clears and refills clickUrls, keeping the same list
             // instance that reportClicks reads later.
             if (!clickUrls.isEmpty()) {
                 List<String> newClickUrls = new ArrayList<>();
                 for (String url : clickUrls) {
                     newClickUrls.add(fillTrackingParams(url, (AdFrameLayout) container));
                 }
                 clickUrls.clear();
                 clickUrls.addAll(newClickUrls);
             }
             String url = currentUrl;
             if (url != null) filledUrl = fillTrackingParams(url, (AdFrameLayout) container);
        }
        // If currentUrl was null, it stays null.
        this.currentUrl = filledUrl;
    }

    /**
     * Decides whether a click needs a server round trip first. Only when clickId is blank and the
     * conditions of shouldPrefetch hold does it start an AdRequestTask on currentUrl; otherwise it
     * calls openOrDownload at once. Once a response has set a non-blank clickId, a later open
     * skips the request.
     */
    @Override
    public void open(@NotNull AdStateCallback container) {
        Intrinsics.checkNotNullParameter(container, "container");
        
        boolean isBlank = clickId == null || StringsKt.isBlank(clickId);
        
        // Without a click id the real download address is requested first
        if (isBlank && Intrinsics.areEqual(openType, Orientation.Landscape.INSTANCE) &&
             (interactionType != null && interactionType == 8) &&
             !(currentUrl == null || StringsKt.isBlank(currentUrl))) {
                 
                 String url = currentUrl;
                 AdRequestTask task = (url != null) 
                     ? new AdRequestTask(url, new OpenUrlCallback() {
                         @Override
                         public void onAdsLoaded(@NotNull GDTOpenUrlData data) {
                             Intrinsics.checkNotNullParameter(data, "data");
                             // A response missing either value is dropped without a toast, and
                             // nothing opens.
                             if (data.getClickId() != null && data.getDownloadUrl() != null) {
                                 AdItem.this.clickId = data.getClickId();
                                 AdItem.this.downloadUrl = data.getDownloadUrl();
                                 openOrDownload(container);
                             }
                         }
                         
                         @Override
                         public void onAdsFailed() {
                             // Shown on the configured application context when the request fails;
                             // nothing opens.
                             Toast.makeText(AdSdk.instance.getConfig().application, "\u6253\u5f00\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                         }
                     })
                     : null;
                 // The method returns without opening here, because openOrDownload runs later from
                 // the callback.
                 pendingTask = task;
                 if (task != null) TaskExecutor.INSTANCE.execute(task);
                 return;
        }
        openOrDownload(container);
    }

    /**
     * Logs an analytics event on every call, then fires the exposure URLs at most once. For an
     * AdFrameLayout that is not yet on screen, it registers a detector listener and returns. When
     * onCollapsed fires, the listener calls this method again, which logs the event again and
     * rechecks visibility before firing.
     */
    @Override
    public void reportExposure(@NotNull AdStateCallback container) {
        Intrinsics.checkNotNullParameter(container, "container");
        
        Application app;
        StringBuilder sb;
        String prefix;
        if (Intrinsics.areEqual(viewTag, "current_default_view")) {
            app = AdSdk.instance.getConfig().application;
            sb = new StringBuilder();
            prefix = "API\u5e7f\u544a\u66dd\u5149_";
        } else {
            app = AdSdk.instance.getConfig().application;
            sb = new StringBuilder();
            prefix = "API\u515c\u5e95\u5e7f\u544a\u66dd\u5149_";
        }
        AppUtils.appendAndReport(sb.append(prefix), adId, app, "ads_sdk_event");
        
        // Repeat calls stop here, after their analytics event is logged.
        if (impressionTracked) return;
        
        boolean isFrame = container instanceof AdFrameLayout;
        if (isFrame) {
             AdFrameLayout frameLayout = (AdFrameLayout) container;
             // Defer the exposure until the view is on screen
             if (!frameLayout.getOnScreenDetector().isShown()) {
                  // Only onCollapsed re-enters reportExposure; onExpanded does nothing.
                  frameLayout.setOnScreenDetectorListener(new ScrollListener() {
                        @Override
                        public void onCollapsed() {
                             reportExposure(container);
                             impressionTracked = true;
                        }

                        @Override
                        public void onExpanded() {}
                  });
                  return;
             }
        }
        
        // Marked before any URL is sent, so the flag records that firing began, not that each ping
        // succeeded.
        impressionTracked = true;
        
        // Each exposure URL gets its own analytics event and its own ping, and frame containers
        // also get coordinate substitution.
        for (String url : exposureUrls) {
            String trackUrl = url;
             if (isFrame) {
                 trackUrl = fillTrackingParams(url, (AdFrameLayout) container);
            }
             Application reportApp;
             StringBuilder reportBuilder;
             String reportPrefix;
             if (Intrinsics.areEqual(viewTag, "current_default_view")) {
                reportApp = AdSdk.instance.getConfig().application;
                reportBuilder = new StringBuilder();
                reportPrefix = "\u771f\u5b9eAPI\u5e7f\u544a\u66dd\u5149_";
             } else {
                reportApp = AdSdk.instance.getConfig().application;
                reportBuilder = new StringBuilder();
                reportPrefix = "\u771f\u5b9eAPI\u515c\u5e95\u5e7f\u544a\u66dd\u5149_";
             }
             EventReporter.reportEvent(reportApp, "ads_sdk_event", reportBuilder.append(reportPrefix).append(adId).toString());
             sendTrack(trackUrl);
        }
    }

    /**
     * True only for openType Landscape with interactionType 8 and a non-blank currentUrl; for
     * example, Landscape with 8 and an empty currentUrl gives false. The result decides whether
     * click URLs move from reportClick to openOrDownload.
     */
    public final boolean shouldPrefetch() {
         if (Intrinsics.areEqual(openType, Orientation.Landscape.INSTANCE) && 
             (interactionType != null && interactionType == 8)) {
             return !(currentUrl == null || StringsKt.isBlank(currentUrl));
         }
         return false;
    }

    /**
     * Carries out a click in priority order: a resolvable deep link, then a download with a click
     * id, then a Portrait download of currentUrl, and last the configured clickAdView callback. In
     * the prefetch case this is where click URLs get sent, still only once through reportClicks.
     */
    public final void openOrDownload(AdStateCallback container) {
         if (shouldPrefetch()) {
             reportClicks(container);
        }
        
        String dl = deepLinkUrl;
        if (dl != null) {
             try {
                 // URI_INTENT_SCHEME lets the string carry an intent: form. Clearing its
                 // component, selector and flags and adding BROWSABLE means it can only resolve to
                 // activities whose filters accept browsable intents.
                 Intent intent = Intent.parseUri(dl, Intent.URI_INTENT_SCHEME);
                 Intrinsics.checkNotNullExpressionValue(intent, "intent");
                 intent.addCategory(Intent.CATEGORY_BROWSABLE);
                 intent.setComponent(null);
                 intent.setSelector(null);
                 intent.setFlags(0);
                 // Resolution is checked first, so a link with no handler falls through to the
                 // download paths instead of failing in startActivity.
                 Collection result = AdSdk.instance.getConfig().application.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                 Intrinsics.checkNotNullExpressionValue(result, "CLAd.config.application.\u2026nager.MATCH_DEFAULT_ONLY)");
                 boolean canOpen = !result.isEmpty();
                 
                 if (canOpen) {
                     List<String> opening = openingUrls;
                     // Opening URLs are sent before startActivity and opened URLs after it, each
                     // with the click id and coordinates filled in.
                     if (opening != null) sendUrls(container, replaceClickId(opening, clickId));
                     
                     // Launch flags are added only after the resolution query, which ran with the
                     // flags cleared to zero.
                     intent.addFlags(32768);
                     intent.addFlags(268435456);
                     AdSdk.instance.getConfig().application.startActivity(intent);
                     
                     List<String> opened = openedUrls;
                     if (opened != null) sendUrls(container, replaceClickId(opened, clickId));
                     return;
                 }
             } catch (Exception ignored) {}
        }
        
        String clickId = this.clickId;
        String downloadUrl = this.downloadUrl;
        // Both clickId and downloadUrl must be non-blank; in the shown code only open's request
        // callback sets them.
        boolean isDownload = !(clickId == null || StringsKt.isBlank(clickId)) && !(downloadUrl == null || StringsKt.isBlank(downloadUrl));
        
        if (isDownload) {
             // The report URLs are cached under clickId with __CLICK_ID__ already replaced, so a
             // reader of MsgConfig.cache for this download id gets finished URLs.
             MsgConfig.cache.put(clickId, new DownloadTypeAdReportUrls(replaceClickId(startUrls, clickId), replaceClickId(completeUrls, clickId), replaceClickId(installUrls, clickId), packageName));
             ApkDownloadService.Companion.startDownload(downloadUrl, clickId, fileName);
        } else if (Intrinsics.areEqual(openType, Orientation.Portrait.INSTANCE)) {
             String url = currentUrl;
             if (url != null) {
                 // Here the key is adId, the lists are stored unchanged, and no file name is
                 // passed. A null currentUrl does nothing on this path.
                 MsgConfig.cache.put(adId, new DownloadTypeAdReportUrls(startUrls, completeUrls, installUrls, packageName));
                 ApkDownloadService.Companion.startDownload(url, adId, null);
             }
        } else {
             if (container instanceof AdFrameLayout) {
                 String url = currentUrl;
                 // Fills coordinates into currentUrl before the callback reads it through getUrl.
                 currentUrl = url != null ? fillTrackingParams(url, (AdFrameLayout) container) : null;
             }
             // Called for every container type; only AdFrameLayout containers get their URL filled
             // first.
             AdSdk.instance.getConfig().clickAdView.invoke(container, this);
        }
    }

    /**
     * Writes all 42 fields in the order CREATOR reads them. flags is not used, and nested
     * parcelables are written with 0. clickId, downloadUrl, pendingTask, impressionTracked and
     * clicked are not written, so a rebuilt item starts with no click id or download URL and
     * nothing reported.
     */
    @Override
    public void writeToParcel(@NotNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(adId);
        dest.writeString(name);
        dest.writeString(fileName);
        dest.writeString(text);
        dest.writeString(brand);
        dest.writeString(logo);
        dest.writeValue(imageWidth);
        dest.writeValue(imageHeight);
        dest.writeStringList(extras);
        dest.writeParcelable(displayType, 0);
        dest.writeInt(templateId);
        dest.writeStringList(exposureUrls);
        dest.writeStringList(clickUrls);
        dest.writeStringList(videoPlayUrls);
        dest.writeString(trackFlag);
        dest.writeString(clickTrackFlag);
        dest.writeString(adSlot);
        dest.writeParcelable(type, 0);
        dest.writeParcelable(showType, 0);
        dest.writeString(adLogo);
        dest.writeString(avatar);
        dest.writeString(currentUrl);
        dest.writeString(openUrl);
        dest.writeString(description);
        dest.writeString(videoUrl);
        dest.writeValue(videoDuration);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(landingPage);
        dest.writeString(iconUrl);
        dest.writeStringList(openedUrls);
        dest.writeStringList(openingUrls);
        dest.writeParcelable(openType, 0);
        dest.writeString(deepLinkUrl);
        dest.writeString(appStoreUrl);
        dest.writeString(adExtra);
        dest.writeValue(interactionType);
        dest.writeStringList(startUrls);
        dest.writeStringList(completeUrls);
        dest.writeStringList(installUrls);
        dest.writeString(packageName);
        dest.writeString(viewTag);
    }

    /**
     * Substitutes the touch recorded by an AdFrameLayout into a tracking URL. Fourteen keys cover
     * the down and up points in absolute, relative and percent form, plus the ad's width and
     * height, each turned into a string with String.valueOf. If either flag is blank, the URL
     * comes back unchanged, so callers may apply this unconditionally.
     */
    @NotNull
    public final String fillTrackingParams(@NotNull String url, @NotNull AdFrameLayout container) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(container, "container");
        
        boolean canReplace = (trackFlag != null && !StringsKt.isBlank(trackFlag)) 
            && (clickTrackFlag != null && !StringsKt.isBlank(clickTrackFlag));
            
        if (canReplace) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("BTN_DOWN_X", String.valueOf(container.getActionDownX()));
            params.put("BTN_DOWN_Y", String.valueOf(container.getActionDownY()));
            params.put("BTN_UP_X", String.valueOf(container.getActionUpX()));
            params.put("BTN_UP_Y", String.valueOf(container.getActionUpY()));
            params.put("POS_WIDTH", String.valueOf(container.getAdWidth()));
            params.put("POS_HEIGHT", String.valueOf(container.getAdHeight()));
            params.put("BTN_DOWN_X_REL", String.valueOf(container.getRelativeDownX()));
            params.put("BTN_DOWN_Y_REL", String.valueOf(container.getRelativeDownY()));
            params.put("BTN_UP_X_REL", String.valueOf(container.getRelativeUpX()));
            params.put("BTN_UP_Y_REL", String.valueOf(container.getRelativeUpY()));
            params.put("BTN_DOWN_X_PCT", String.valueOf(container.getPercentDownX()));
            params.put("BTN_DOWN_Y_PCT", String.valueOf(container.getPercentDownY()));
            params.put("BTN_UP_X_PCT", String.valueOf(container.getPercentUpX()));
            params.put("BTN_UP_Y_PCT", String.valueOf(container.getPercentUpY()));
            url = AdUrlHelper.INSTANCE.replaceParams(trackFlag, clickTrackFlag, params, url);
        }
        return url;
    }

    /**
     * Sends the click URLs with the click id and coordinates filled in. The flag is set before
     * sending, so neither a later call nor a failure causes a second send.
     */
    public final void reportClicks(@NotNull AdStateCallback container) {
        Intrinsics.checkNotNullParameter(container, "container");
        if (!clicked) {
            clicked = true;
            List<String> urls = replaceClickId(clickUrls, clickId);
            sendUrls(container, urls);
        }
    }

    /**
     * Stores each argument as given, and list arguments are kept by reference rather than copied,
     * so reportClick's in-place rewrite of clickUrls also changes the caller's list.
     * gdtUrlDetectSwitch is stored as interactionType and deepLink as deepLinkUrl. The checks
     * throw for a null non-null parameter.
     */
    public AdItem(
            @NotNull String id,
            @Nullable String name,
            @Nullable String fileName,
            @Nullable String text,
            @Nullable String brand,
            @Nullable String logo,
            @Nullable Integer imageWidth,
            @Nullable Integer imageHeight,
            @Nullable List<String> extras,
            @NotNull Placement displayType,
            int templateId,
            @NotNull List<String> exposureUrls,
            @NotNull List<String> clickUrls,
            @NotNull List<String> videoPlayUrls,
            @Nullable String trackFlag,
            @Nullable String clickTrackFlag,
            @Nullable String adSlot,
            @NotNull AdType type,
            @NotNull LoadState showType,
            @Nullable String adLogo,
            @Nullable String avatar,
            @Nullable String currentUrl,
            @Nullable String openUrl,
            @Nullable String description,
            @Nullable String videoUrl,
            @Nullable Integer videoDuration,
            @Nullable String title,
            @Nullable String imageUrl,
            @Nullable String landingPage,
            @Nullable String iconUrl,
            @Nullable List<String> openedUrls,
            @Nullable List<String> openingUrls,
            @NotNull Orientation openType,
            @Nullable String deepLink,
            @Nullable String appStoreUrl,
            @Nullable String adExtra,
            @Nullable Integer gdtUrlDetectSwitch,
            @NotNull List<String> startUrls,
            @NotNull List<String> completeUrls,
            @NotNull List<String> installUrls,
            @Nullable String packageName,
            @Nullable String viewTag
    ) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(displayType, "displayType");
        Intrinsics.checkNotNullParameter(exposureUrls, "exposureUrls");
        Intrinsics.checkNotNullParameter(clickUrls, "clickUrls");
        Intrinsics.checkNotNullParameter(videoPlayUrls, "videoPlayUrls");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(showType, "showType");
        Intrinsics.checkNotNullParameter(openType, "openType");
        Intrinsics.checkNotNullParameter(startUrls, "startUrls");
        Intrinsics.checkNotNullParameter(completeUrls, "completeUrls");
        Intrinsics.checkNotNullParameter(installUrls, "installUrls");
        this.adId = id;
        this.name = name;
        this.fileName = fileName;
        this.text = text;
        this.brand = brand;
        this.logo = logo;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.extras = extras;
        this.displayType = displayType;
        this.templateId = templateId;
        this.exposureUrls = exposureUrls;
        this.clickUrls = clickUrls;
        this.videoPlayUrls = videoPlayUrls;
        this.trackFlag = trackFlag;
        this.clickTrackFlag = clickTrackFlag;
        this.adSlot = adSlot;
        this.type = type;
        this.showType = showType;
        this.adLogo = adLogo;
        this.avatar = avatar;
        this.currentUrl = currentUrl;
        this.openUrl = openUrl;
        this.description = description;
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
        this.title = title;
        this.imageUrl = imageUrl;
        this.landingPage = landingPage;
        this.iconUrl = iconUrl;
        this.openedUrls = openedUrls;
        this.openingUrls = openingUrls;
        this.openType = openType;
        this.deepLinkUrl = deepLink;
        this.appStoreUrl = appStoreUrl;
        this.adExtra = adExtra;
        this.interactionType = gdtUrlDetectSwitch;
        this.startUrls = startUrls;
        this.completeUrls = completeUrls;
        this.installUrls = installUrls;
        this.packageName = packageName;
        this.viewTag = viewTag;
    }

    @Override
    @NotNull
    public LoadState getActionType() {
        // Returns the same field as getShowType.
        return showType;
    }

    @Override
    @Nullable
    public String getNickname() {
        // Returns the same value as getBrand.
        return brand;
    }

    @Override
    @Nullable
    public String getDeepLink() {
        return deepLinkUrl;
    }

    @Override
    @Nullable
    public String getExtra() {
        return adExtra;
    }

    @Override
    public void setExtra(@Nullable String extra) {
        // The only setter for adExtra; the new value is also what writeToParcel writes.
        this.adExtra = extra;
    }

    @Override
    @Nullable
    public String getDspId() {
        // Returns interactionType as a decimal string, so 8 gives "8"; null stays null.
        return interactionType != null ? String.valueOf(interactionType) : null;
    }

    @Override
    public int getTemplateId() {
        return templateId;
    }

    @Override
    @Nullable
    public String getDescription() {
        return description;
    }

    @Override
    @Nullable
    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

        @Nullable
    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    @Nullable
    public String getAdLogo() {
        return adLogo;
    }

        @NotNull
    public LoadState getShowType() {
        return this.showType;
    }

    @Override
    @Nullable
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    @NotNull
    public String getId() {
        return this.adId;
    }

    @Override
    @Nullable
    public Integer getImageHeight() {
        return imageHeight;
    }

    @Override
    @Nullable
    public Integer getImageWidth() {
        return imageWidth;
    }

    @Override
    @Nullable
    public String getName() {
        return name;
    }

    @Override
    @Nullable
    public String getText() {
        return text;
    }

    @Override
    @NotNull
    public AdType getType() {
        return this.type;
    }

    @Override
    @Nullable
    public Integer getVideoDuration() {
        return videoDuration;
    }

    @Override
    @Nullable
    public String getVideoUrl() {
        return videoUrl;
    }

        @Nullable
    public String getLogo() {
        return logo;
    }

    @Override
    @Nullable
    public String getOpenUrl() {
        return openUrl;
    }

    /** The landing page with its tracking values filled in just before a click is handed on. */
    @Override
    public String getUrl() {
        return currentUrl;
    }

        @Nullable
    public String getLandingPage() {
        return landingPage;
    }

    @Override
    @Nullable
    public String getAvatar() {
        return avatar;
    }

        @Nullable
    public String getBrand() {
        return brand;
    }

    @Override
    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }

        public void setCurrentUrl(@Nullable String url) {
        // Overwrites the URL that open, shouldPrefetch and openOrDownload read. A blank value
        // turns off the prefetch flow.
        this.currentUrl = url;
    }

    @Override
    @NotNull
    public Placement getDisplayType() {
        return displayType;
    }

    /**
     * Sends each URL in list order, filling coordinates only for AdFrameLayout containers; an
     * empty list sends nothing.
     */
    public final void sendUrls(@NotNull AdStateCallback container, @NotNull List<String> urls) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(urls, "urls");
        for (String url : urls) {
            if (container instanceof AdFrameLayout) {
                 url = fillTrackingParams(url, (AdFrameLayout) container);
            }
            sendTrack(url);
        }
    }

    // Replaces the __CLICK_ID__ macro when a click id is known
    @NotNull
    public final List<String> replaceClickId(@NotNull List<String> urls, @Nullable String clickId) {
        // With a null or blank clickId, the same list instance comes back. Otherwise a new list is
        // built in which every occurrence is replaced case-sensitively; for example,
        // a?c=__CLICK_ID__ with abc becomes a?c=abc.
        Intrinsics.checkNotNullParameter(urls, "urls");
        if (clickId == null || StringsKt.isBlank(clickId)) {
            return urls;
        }
        List<String> newUrls = new ArrayList<>();
        for (String url : urls) {
            newUrls.add(StringsKt.replace(url, "__CLICK_ID__", clickId, false));
        }
        return newUrls;
    }
}
