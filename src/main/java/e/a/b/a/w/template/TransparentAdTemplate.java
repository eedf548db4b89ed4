/*
 * Shows an interstitial ad in a fixed-size wrapper with a FakeTransparentView on top. bind sizes
 * the wrapper to the width and height given at construction and binds the ad into it. It shows the
 * container only when the ad has a deep link, and in that case passes the ad id and logo image to
 * the transparent view.
 */
package e.a.b.a.w.template;

import android.view.View;
import android.view.ViewGroup;

import com.dratetia.rentaria.R;
import com.dratetia.support.ad.view.AdImageWrapperView;
import com.dratetia.support.ad.view.FakeTransparentView;

import app.ad.banner.AdFrameLayout;

import ad.model.AdData;
import ad.model.AdItem;
import ad.model.Placement;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TransparentAdTemplate extends BaseAdTemplate {
    public final int height;
    public final int width;

    /**
     * Width and height go straight into the wrapper's LayoutParams in bind, so they take the units
     * LayoutParams uses: pixels, or its MATCH_PARENT and WRAP_CONTENT constants.
     */
    public TransparentAdTemplate(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getLayoutId() {
        return R.layout.clad_single_transparent_item;
    }

    /**
     * Only the display type is checked here; a deep link is not required to match, and it only
     * decides visibility in bind.
     */
    public boolean matches(@NotNull AdData adData) {
        Intrinsics.checkNotNullParameter(adData, "data");
        return Intrinsics.areEqual(adData.getDisplayType(), Placement.Interstitial.INSTANCE);
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onRecycle() {
    }

    public void bind(@NotNull AdFrameLayout adFrameLayout, @NotNull AdData adData) {
        String deepLink;
        Intrinsics.checkNotNullParameter(adFrameLayout, "container");
        Intrinsics.checkNotNullParameter(adData, "data");
        AdImageWrapperView adImageWrapperView = (AdImageWrapperView) adFrameLayout.findViewById(R.id.clad_ad_wrapper);
        Intrinsics.checkNotNullExpressionValue(adImageWrapperView, "wrapper");
        ViewGroup.LayoutParams layoutParams = adImageWrapperView.getLayoutParams();
        layoutParams.width = this.width;
        layoutParams.height = this.height;
        adImageWrapperView.setLayoutParams(layoutParams);
        AdImageWrapperView.bindSourceViews(adImageWrapperView, 2, adData, null);
        FakeTransparentView transparentView = (FakeTransparentView) adFrameLayout.findViewById(R.id.clad_fake_transparent_view);
        deepLink = adData.getDeepLink();
        int visibility;
        // The deep link decides the visibility of the whole container. An ad with a null deep link
        // is still bound, but set GONE so it takes no space, and its id and image never reach the
        // transparent view.
        if (deepLink != null) {
            transparentView.setAdId(adData.getId());
            // the ad's downloaded image (an interstitial's logo file), the one TransparentShowActivity reveals
            String image = adData instanceof AdItem ? ((AdItem) adData).logo : null;
            if (image != null) transparentView.setImage(image);
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        adFrameLayout.setVisibility(visibility);
    }
}
