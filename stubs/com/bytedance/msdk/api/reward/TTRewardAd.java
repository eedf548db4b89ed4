// Stand-in for the GroMore (ByteDance mediation, msdk) SDK reward ad com.bytedance.msdk.api.reward.TTRewardAd,
// which is not served. loadRewardAd loads a placeholder ad (loaded, cached) on the main thread;
// showRewardAd plays no video: it reports show, completion, the slot's verified reward and close,
// in that order, once. The placeholder network id is 0.
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

public class TTRewardAd {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSlot slot;
    private boolean ready;

    public TTRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadRewardAd(AdSlot slot, TTRewardedAdLoadCallback callback) {
        this.slot = slot;
        handler.post(() -> {
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        if (!ready) return;
        ready = false;
        handler.post(() -> {
            listener.onRewardedAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem(true, slot.getRewardAmount(), slot.getRewardName()));
            listener.onRewardedAdClosed();
        });
    }

    public void destroy() {
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }
}
