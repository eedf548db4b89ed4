/*
 * Reacts to the dislike dialog of a native ad. Only the option whose text is exactly "不感兴趣" ("not
 * interested") hides the container's whole ad container. Other options, cancel and refuse leave it
 * visible.
 */
package ad.banner.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    public final MixedAdBannerContainer adView;

    @Override
    public void onSelected(int position, @NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        if (Intrinsics.areEqual(value, "不感兴趣")) {
            adView.getAdContainer().setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRefuse() {
    }

    public DislikeCallback(MixedAdBannerContainer adView) {
        super();
        this.adView = adView;
    }
}
