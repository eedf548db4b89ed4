/*
 * Supplies ViewPager pages for a list of ads. It builds one MixedAdBannerContainer per position
 * and chooses how that page loads from the ad's runtime type. With two or more ads getCount
 * reports Integer.MAX_VALUE so the pager can keep scrolling, and getAdForPosition folds any
 * position back onto the list with a modulo. Each created page is added both to the pager
 * container and to views. destroyItem releases a page and drops it from views, and destroyAllViews
 * releases every page still tracked. Returning POSITION_NONE makes each notifyDataSetChanged
 * rebuild all pages.
 */
package ad.banner.adapter;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bytedance.msdk.api.TTMediationAdSdk;

import ad.core.AdSdk;
import ad.model.AdData;
import ad.model.AdItem;
import ad.model.PlaceholderMaterial;
import ad.model3.NativeAdData;
import ad.reward.GdtNativeAd;
import ads.pangolin.PangolinNativeAd;
import app.ad.banner.AdSlotView;
import kotlin.LazyKt;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BannerPagerAdapter extends PagerAdapter {
    public final AdSlotView adContainer;
    public final int slotType;
    /**
     * Pages created by instantiateItem that destroyItem has not yet removed, in creation order.
     */
    public final List<MixedAdBannerContainer> views;
    /**
     * Source of pages; getCount and getAdForPosition read it directly, so changes show only after
     * the pager asks again.
     */
    public final List<AdData> ads;
    /**
     * Main-looper Handler, built by MainHandlerFactory on first access only.
     */
    public final Lazy handler;
    /**
     * Object last made primary by setPrimaryItem, or null when that object was not a View.
     */
    @Nullable
    public View currentView;

    /**
     * Calls release on every tracked page but leaves each one in views and in its parent.
     */
    public final void destroyAllViews() {
        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            MixedAdBannerContainer item = (MixedAdBannerContainer) iterator.next();
            item.release();
        }

    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        // The page is released before it is forgotten, so its loaded ad is cleaned up even though
        // the pager drops it.
        if (object instanceof MixedAdBannerContainer) {
            ((MixedAdBannerContainer) object).release();
            this.views.remove(object);
        }

        // Any View object is detached from the pager, whether or not it is a
        // MixedAdBannerContainer.
        if (object instanceof View) {
            View view = (View) object;
            container.removeView(view);
        }

    }

    @Override
    public int getCount() {
        // For example, 0 ads give 0 pages, 1 ad gives 1 page with no scrolling, and 3 ads give
        // Integer.MAX_VALUE pages that cycle.
        return this.ads.isEmpty() ? 0 : (this.ads.size() == 1 ? 1 : Integer.MAX_VALUE);
    }

    @Override
    public int getItemPosition(@NotNull Object object) {
        Intrinsics.checkNotNullParameter(object, "object");
        // Every page is reported as gone, so the pager destroys and rebuilds them all on a data
        // change.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        // instantiateItem returns the page view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public void setPrimaryItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        super.setPrimaryItem(container, position, object);
        currentView = object instanceof View ? (View) object : null;
    }

    public BannerPagerAdapter(@NotNull AdSlotView adContainer, int slotType) {
        super();
        this.adContainer = adContainer;
        this.slotType = slotType;
        this.views = new ArrayList();
        this.ads = new ArrayList();
        this.handler = LazyKt.lazy(MainHandlerFactory.instance);
    }

    @Nullable
    public final AdData getAdForPosition(int position) {
        // Wraps the position onto the list; with 3 ads, position 7 gives index 1. An empty list or
        // a negative position gives a negative index and so null.
        int index = this.ads.isEmpty()? -1 : position % this.ads.size();
        int count = this.getCount();
        return index < 0 || count < index ? null : ads.get(index);
    }

    @Override
    @NotNull
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");

        // ad is null when the list is empty; the page is then still built and added, but left
        // without content.
        final AdData ad = getAdForPosition(position);
        Context context = container.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "container.context");
        MixedAdBannerContainer view = new MixedAdBannerContainer(context);
        AdSlotView adSlotView = this.adContainer;
        int slotType = this.slotType;
        Intrinsics.checkNotNullParameter(adSlotView, "adContainer");
        view.slotType = slotType;
        view.adContainer = adSlotView;
        // A placeholder with items logs a request event, loads its items in list order and returns
        // early, skipping the type checks below. A placeholder whose items are null or empty falls
        // through to those checks.
        if (ad instanceof PlaceholderMaterial) {
            PlaceholderMaterial it = (PlaceholderMaterial) ad;
            Collection items = it.items;
            boolean isEmpty = items == null || items.isEmpty();
            if (!isEmpty) {
                // 抛送事件
                Application app = AdSdk.instance.getConfig().application;
                AppUtils.appendAndLog(AppUtils.newBuilderFromString("SDK广告请求_"), it.materialId, app, "ads_sdk_event");
                List<AdItem> adItems = (List<AdItem>) it.items;
                if (adItems != null) {
                    view.loadAdsInOrder(adItems);
                }
                container.addView(view);
                this.views.add(view);
                return view;
            }
        }

        // A request event is logged for each AdItem except one whose viewTag is
        // "current_default_view".
        if (ad instanceof AdItem && !Intrinsics.areEqual(((AdItem) ad).viewTag, "current_default_view")) {
            // 抛送事件
            Application app = AdSdk.instance.getConfig().application;
            AppUtils.appendIdAndLog(ad, AppUtils.newBuilderFromString("SDK广告请求_"), app, "ads_sdk_event");
        }

        // viewTag is overwritten to mark which loader took the ad.
        if (ad instanceof GdtNativeAd) {
            ((GdtNativeAd) ad).viewTag = "current_gdt_view";
            view.loadGdtAd((GdtNativeAd) ad);
        } else if (ad instanceof PangolinNativeAd) {
            ((PangolinNativeAd) ad).viewTag = "current_pangolin_view";
            Application app = AdSdk.instance.getConfig().application;
            AppUtils.appendIdAndLog(ad, AppUtils.newBuilderFromString("头条banner开始请求_"), app, "bu_banner_ads");
            // A codeId that contains ';' takes the batch loader; any other codeId loads a single
            // ad.
            if (kotlin.text.StringsKt.contains(((PangolinNativeAd) ad).codeId, ";", false)) {
                view.loadPangolinBatchAd((PangolinNativeAd) ad);
            } else {
                view.loadPangolinAd((PangolinNativeAd) ad);
            }
        } else if (ad instanceof NativeAdData) {
            ((NativeAdData) ad).viewTag = "current_md_view";
            // currentMdAd is stored first because the deferred load reads it from the container.
            view.currentMdAd = (NativeAdData) ad;
            // If the mediation config is already loaded, the ad loads at once; otherwise the
            // container's configCallback is registered and loading waits for it.
            if (TTMediationAdSdk.configLoadSuccess()) {
                view.loadMdAd(view.adContainer, view.currentMdAd);
            } else {
                TTMediationAdSdk.registerConfigCallback(view.configCallback);
            }
        } else if (ad != null) {
            // Any other non-null AdData gets a plain banner view.
            view.createBannerView(ad);
        }
        container.addView(view);
        this.views.add(view);
        return view;
    }
}
