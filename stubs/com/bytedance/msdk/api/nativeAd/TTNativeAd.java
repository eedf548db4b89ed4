// Stand-in for the GroMore (ByteDance mediation, msdk) SDK, which is not served: com.bytedance.msdk.api.nativeAd.TTNativeAd.
// render() makes a plain placeholder view (a solid block, 2:1 to the requested width) and reports it
// rendered and shown; a click on it reports a click.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTDislikeCallback;

public class TTNativeAd {
    /** Network id the mediation reports for its own placeholder fill. */
    private static final int PLACEHOLDER_NETWORK = -1;
    private final Context context;
    private final String adUnitId;
    private final int widthDp;
    private TTNativeExpressAdListener listener;
    private boolean destroyed;

    TTNativeAd(Context context, String adUnitId, int widthDp) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.widthDp = widthDp;
    }

    public int getInteractionType() {
        return 3; // opens a landing page
    }

    public int getAdNetworkPlatformId() {
        return PLACEHOLDER_NETWORK;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    public void setTTNativeAdListener(TTNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (destroyed || listener == null) return;
        float density = context.getResources().getDisplayMetrics().density;
        int width = widthDp > 0 ? (int) (widthDp * density) : context.getResources().getDisplayMetrics().widthPixels;
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(0x6a, 0x1b, 0x9a));
        view.setContentDescription("GroMore placeholder ad " + adUnitId);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, width / 2));
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        listener.onRenderSuccess(view, width / density, width / 2f / density);
        listener.onAdShow();
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
