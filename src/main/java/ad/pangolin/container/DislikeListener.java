/*
 * Keeps a reference to the renderer and reacts only when the ad SDK reports a dislike selection.
 */
package ad.pangolin.container;

import com.bytedance.sdk.openadsdk.TTAdDislike;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Passes the user's dislike choice to the renderer's onResultCallback; cancel and refuse are
 * ignored.
 */
public final class DislikeListener implements TTAdDislike.DislikeInteractionCallback {
    public final PangolinExpressAdRenderer handler;

    public DislikeListener(PangolinExpressAdRenderer handler) {
        this.handler = handler;
    }

    @Override
    public void onSelected(int position, @NotNull String value) {
        // The callback is read from the renderer on each selection rather than stored at
        // construction, so a callback set later is still used, and a null callback drops the
        // choice.
        Function2<? super Integer, ? super String, Unit> dislikeCallback = this.handler.onResultCallback;
        if (dislikeCallback != null) {
            dislikeCallback.invoke(position, value);
        }

    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRefuse() {
    }
}
