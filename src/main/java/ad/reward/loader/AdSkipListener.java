/*
 * Adapts a RewardAdCallback to an AdStateListener. Complete, close, success and error map to
 * complete, onStart, success and onStop. ClickGuard blocks clicks on completion or skip and
 * re-enables them on a click.
 */
package ad.reward.loader;

import ad.callback.AdStateListener;
import ad.install.ClickGuard;
import android.app.Application;
import app.ad.callback.RewardAdCallback;
import app.util.AppUtils;
import ad.core.AdSdk;

public final class AdSkipListener implements RewardAdCallback {
    public final AdStateListener callback;
    public final String codeId;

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
        AppUtils.appendAndLog(AppUtils.newBuilder(""), this.codeId, context, "");
        this.callback.success();
    }

    @Override
    public void onAdSkip() {
        // A skip blocks clicks the way completion does but tells the callback nothing, so neither
        // complete nor success is reported for it.
        ClickGuard.instance.blockClicks();
    }

    @Override
    public void onError() {
        this.callback.onStop();
    }

    public AdSkipListener(AdStateListener callback, String codeId) {
        this.callback = callback;
        this.codeId = codeId;
    }
}
