// Stand-in for the Pangle (ByteDance open ad) SDK, which is not served: com.bytedance.sdk.openadsdk.TTSplashAd. The splash view is a plain placeholder; once
// attached it reports a show, a click on it reports a click, and without setNotAllowSdkCountdown
// it times out after five seconds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTSplashAd {
    private final View splashView;
    private AdInteractionListener listener;
    private boolean sdkCountdown = true;

    TTSplashAd(Context context, AdSlot slot) {
        splashView = new View(context);
        splashView.setBackgroundColor(Color.rgb(0x15, 0x65, 0xc0));
        splashView.setContentDescription("Pangle placeholder ad " + slot.getCodeId());
        splashView.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
        });
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow(v, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
                if (sdkCountdown) v.postDelayed(() -> {
                    if (listener != null) listener.onAdTimeOver();
                }, 5000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
