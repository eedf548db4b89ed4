// Stand-in for the Kuaishou (kwad) ad SDK, which is not served: com.kwad.sdk.api.KsLoadManager.
// A reward video load answers, on the main thread, with one placeholder ad for the scene's slot.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public final class KsLoadManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    KsLoadManager() {
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        handler.post(() -> listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd(scene))));
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<? extends KsRewardVideoAd> list);
    }
}
