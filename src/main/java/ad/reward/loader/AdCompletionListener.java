/*
 * Forwards reward-ad lifecycle events from a RewardAdListener to an AdStateListener, switching the
 * shared ClickGuard along the way. Completion reports complete and then blocks clicks, and a click
 * re-enables them. Close becomes onStart and an error becomes onStop. Success first passes the
 * placement id and application context to AppUtils.appendAndLog, then reports success.
 */
package ad.reward.loader;

import ad.callback.AdStateListener;
import ad.install.ClickGuard;
import ad.core.AdSdk;
import ad.callback2.RewardAdListener;
import android.app.Application;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AdCompletionListener implements RewardAdListener {
    public final AdStateListener callback;
    public final String placementId;

    @Override
    public void onAdShow() {
    }

    @Override
    public void onComplete() {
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
        Application context = AdSdk.instance.getConfig().application;
        // The placement id goes to AppUtils before callback.success runs, so that call happens
        // even if the success handler throws.
        AppUtils.appendAndLog(AppUtils.newBuilder(""), this.placementId, context, "");
        this.callback.success();
    }

    @Override
    public void onError(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.callback.onStop();
    }

    public AdCompletionListener(AdStateListener callback, String placementId) {
        this.callback = callback;
        this.placementId = placementId;
    }
}
