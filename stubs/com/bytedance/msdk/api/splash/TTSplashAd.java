// Stand-in for the GroMore (ByteDance mediation, msdk) SDK, which is not served: com.bytedance.msdk.api.splash.TTSplashAd.
// loadAd answers success on the main thread; showAd puts a plain placeholder view into the
// container and reports a show; a click on it reports a click; it dismisses after five seconds.
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdSlot;

public class TTSplashAd {
    /** Network id the mediation reports for its own placeholder fill. */
    private static final int PLACEHOLDER_NETWORK = -1;
    private final Activity activity;
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TTSplashAdListener listener;
    private boolean loaded;

    public TTSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public int getAdNetworkPlatformId() {
        return loaded ? PLACEHOLDER_NETWORK : 0;
    }

    public void loadAd(AdSlot slot, PangleNetworkRequestInfo info, TTSplashAdLoadCallback callback) {
        handler.post(() -> {
            loaded = true;
            callback.onSplashAdLoadSuccess();
        });
    }

    public void loadAd(AdSlot slot, PangleNetworkRequestInfo info, TTSplashAdLoadCallback callback, int timeout) {
        loadAd(slot, info, callback);
    }

    public void showAd(ViewGroup container) {
        View view = new View(activity);
        view.setBackgroundColor(Color.rgb(0x6a, 0x1b, 0x9a));
        view.setContentDescription("GroMore placeholder ad " + adUnitId);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onAdShow();
        handler.postDelayed(() -> {
            if (listener != null) listener.onAdDismiss();
        }, 5000);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
