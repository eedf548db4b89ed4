/*
 * Shows a splash ad as a single image. matches decides whether an ad fits this template. bind
 * looks up the wrapper and image view in the inflated layout, starts a Glide load of the ad's
 * nickname into the image view, and then notifies the container's state listener.
 */
package app.ad.splash;

import android.view.View;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.widget.ImageView;

import com.dratetia.rentaria.R;
import com.dratetia.support.ad.view.AdImageWrapperView;

import ad.model.AdData;
import ad.model.AdItem;
import ad.model.LoadState;

import app.ad.banner.AdFrameLayout;
import app.ad.banner.AdStateListener;

import e.a.b.a.w.template.MediaAdTemplate;


import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SplashImageTemplate extends MediaAdTemplate {
    public AdImageWrapperView imageWrapper;
    public ImageView imageView;

    public int getLayoutId() {
        return R.layout.clad_splash_image;
    }

    public boolean matches(@NotNull AdData adData) {
        Intrinsics.checkNotNullParameter(adData, "data");
        boolean result = true;
        // An AdItem whose action type is Idle matches with no further checks; any other ad must be
        // Ready with a non-blank nickname. Example: a Ready ad with nickname "  " fails the
        // isBlank test and is rejected, while an Idle AdItem matches even with a null nickname.
        if (!(adData instanceof AdItem) || !Intrinsics.areEqual(adData.getActionType(), LoadState.Idle.INSTANCE)) {
            if (!(LoadState.Ready.INSTANCE).equals(adData.getActionType())
                    || adData.getNickname() == null
                    || StringsKt.isBlank(adData.getNickname())) {
                return false;
            }
        }

        return result;

    }

    public void bind(@NotNull AdFrameLayout container, @NotNull AdData data) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(data, "data");
        View findViewById = container.findViewById(R.id.clad_splash_image_wrapper);
        Intrinsics.checkNotNullExpressionValue(findViewById, "container.findViewById(R\u2026lad_splash_image_wrapper)");
        imageWrapper = (AdImageWrapperView) findViewById;
        findViewById = container.findViewById(R.id.clad_splash_image);
        Intrinsics.checkNotNullExpressionValue(findViewById, "container.findViewById(R.id.clad_splash_image)");
        imageView = (ImageView) findViewById;
        AdImageWrapperView wrapper = imageWrapper;
        if (wrapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageWrapper");
            throw null;
        }

        AdImageWrapperView.bindSourceViews(wrapper, 3, data, null);
        // The nickname is the image source. The memory cache is skipped while the source is kept
        // in the disk cache, and a thumbnail at a tenth of full size can show before the full
        // image arrives.
        DrawableRequestBuilder<String> request = Glide.with(container.getContext()).load(data.getNickname()).priority(Priority.HIGH)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).thumbnail(0.1F);
        ImageView target = imageView;
        if (target == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageView");
            throw null;
        }
        request.into(target);
        // The state listener hears onAdSelected once the load has been queued, not when the image
        // finishes loading, because Glide loads asynchronously.
        AdStateListener listener = container.getStateListener();
        if (listener != null) {
            listener.onAdSelected(data);
        }
    }

    /**
     * onClick and reportShown only pass the container to the ad. This template keeps no display
     * state of its own.
     */
    public void onClick(@NotNull AdFrameLayout container, @NotNull AdData data) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(data, "data");
        data.reportClick(container);
    }

    public void reportShown(@NotNull AdFrameLayout container, @NotNull AdData data) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(data, "data");
        data.reportExposure(container);
    }
}
