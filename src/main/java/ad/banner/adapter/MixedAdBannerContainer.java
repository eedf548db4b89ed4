package ad.banner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.dratetia.rentaria.R;
import com.dratetia.support.ad.view.AdImageWrapperView;

import java.util.List;

import ad.model.AdData;
import ad.model3.NativeAdData;
import ad.reward.GdtNativeAd;
import ads.pangolin.PangolinNativeAd;
import app.ad.banner.AdSlotView;

/**
 * One page of the mixed banner: shows the ad of its position inside the banner's slot view.
 */
public class MixedAdBannerContainer extends FrameLayout {
    public int slotType;
    public AdSlotView adContainer;
    public NativeAdData currentMdAd;
    public final TTSettingConfigCallback configCallback = new ConfigLoadCallback(this);

    public MixedAdBannerContainer(Context context) {
        super(context);
    }

    public AdSlotView getAdContainer() {
        return adContainer;
    }

    /** Removes the page's views and any pending config wait. */
    public void release() {
        TTMediationAdSdk.unregisterConfigCallback(configCallback);
        removeAllViews();
    }

    /** Shows the first item of a placeholder that has an image; with none the slot is hidden. */
    public void loadAdsInOrder(List<? extends AdData> items) {
        for (AdData item : items) {
            if (imageOf(item) != null) {
                if (item instanceof GdtNativeAd) {
                    loadGdtAd((GdtNativeAd) item);
                } else if (item instanceof PangolinNativeAd) {
                    loadPangolinAd((PangolinNativeAd) item);
                } else if (item instanceof NativeAdData) {
                    currentMdAd = (NativeAdData) item;
                    loadMdAd(adContainer, currentMdAd);
                } else {
                    createBannerView(item);
                }
                return;
            }
        }
        new HideContainerAction(this).invoke();
    }

    public void loadGdtAd(GdtNativeAd ad) {
        View view = createBannerView(ad);
        if (view == null) return;
        view.setTag("gdt");
        ad.reportShow(adContainer);
        view.setOnClickListener(v -> ad.reportOpen(adContainer));
    }

    public void loadPangolinAd(PangolinNativeAd ad) {
        View view = createBannerView(ad);
        if (view == null) return;
        view.setTag("pangolin");
        ad.reportShowEvents(adContainer);
        view.setOnClickListener(v -> ad.reportOpenEvents(adContainer));
    }

    /** A batch code id ("a;b") serves one ad per page like a single one. */
    public void loadPangolinBatchAd(PangolinNativeAd ad) {
        loadPangolinAd(ad);
    }

    public void loadMdAd(AdSlotView container, NativeAdData ad) {
        if (ad == null) return;
        TTMediationAdSdk.unregisterConfigCallback(configCallback);
        View view = createBannerView(ad);
        if (view == null) return;
        ad.trackShow(container);
        view.setOnClickListener(v -> ad.trackOpen(container));
    }

    /** Draws the ad's own image when the network view could not be rendered. */
    public void showFallback(AdData ad) {
        createBannerView(ad);
    }

    /** A banner's image is its nickname (as the banner views load it), else its image url. */
    private static String imageOf(AdData ad) {
        String image = ad.getNickname() != null && !ad.getNickname().isEmpty() ? ad.getNickname() : ad.getImageUrl();
        return image == null || image.isEmpty() ? null : image;
    }

    /**
     * Inflates the banner page for the ad's image; an ad without image hides the slot. Its show is
     * counted by the banner when the page is seen (initial load, page selected).
     */
    public View createBannerView(AdData ad) {
        removeAllViews();
        String image = imageOf(ad);
        if (image == null) {
            new HideContainerAction(this).invoke();
            return null;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.clad_banner_item, this, false);
        Glide.with(getContext()).load(image).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) view.findViewById(R.id.banner_image));
        AdImageWrapperView.bindSourceViews((AdImageWrapperView) view.findViewById(R.id.banner_ad_wrapper), 3, ad, null);
        view.setOnClickListener(v -> {
            ad.reportClick(adContainer);
            ad.open(adContainer);
        });
        addView(view);
        return view;
    }
}
