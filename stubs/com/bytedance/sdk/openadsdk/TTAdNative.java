// Stand-in for the Pangle (ByteDance open ad) SDK, which is not served: com.bytedance.sdk.openadsdk.TTAdNative. Each load answers on the main thread with one
// placeholder ad for the slot's code id: a plain coloured view, no real creative; a reward video asks the stub server for its creative.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        handler.post(() -> listener.onSplashAdLoad(new TTSplashAd(context, slot)));
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        loadSplashAd(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        handler.post(() -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) ads.add(new TTNativeExpressAd(context, slot));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /** The creative comes from the SDK's ad server (the stub server under rentaria.server): a download ad or, by default, a landing-page one. */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        new Thread(() -> {
            TTRewardVideoAd ad = new TTRewardVideoAd(slot, TTRewardVideoAd.fetchCreative(slot.getCodeId()));
            handler.post(() -> {
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
            });
        }).start();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
