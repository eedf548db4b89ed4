/*
 * Maps reward-video interaction events onto an AdStateListener. A load becomes complete and blocks
 * clicks through ClickGuard, and a click re-enables them. Close becomes onStart and success
 * becomes success. An error becomes onStop, and its message is dropped after the null check.
 */
package ad.reward.loader;

import ad.callback.AdStateListener;
import ad.install.ClickGuard;
import ads.callback.AdInteractionListener;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RewardVideoEventListener implements AdInteractionListener {
    public final AdStateListener callback;

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdLoad() {
        this.callback.complete();
        ClickGuard.instance.blockClicks();
    }

    @Override
    public void onAdClick() {
        ClickGuard.instance.enableClicks();
    }

    @Override
    public void onAdClose() {
        this.callback.onStart();
    }

    @Override
    public void onSuccess() {
        this.callback.success();
    }

    @Override
    public void onError(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.callback.onStop();
    }

    public RewardVideoEventListener(AdStateListener callback) {
        this.callback = callback;
    }
}
