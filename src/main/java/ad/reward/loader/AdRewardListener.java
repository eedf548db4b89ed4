/*
 * Adapts an AdListener to an AdStateListener. A load reports complete and blocks clicks through
 * ClickGuard, a click re-enables them, and an error becomes onStop. Success passes the code id to
 * AppUtils, then calls success followed by onStart.
 */
package ad.reward.loader;

import ad.callback.AdStateListener;
import ad.callback3.AdListener;
import ad.core.AdSdk;
import ad.install.ClickGuard;
import android.app.Application;
import app.util.AppUtils;

public final class AdRewardListener implements AdListener {
    public final AdStateListener callback;
    public final String codeId;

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
    }

    @Override
    public void onSuccess() {
        Application context = AdSdk.instance.getConfig().application;
        AppUtils.appendAndLog(AppUtils.newBuilder(""), this.codeId, context, "");
        this.callback.success();
        this.callback.onStart();
    }

    @Override
    public void onError() {
        this.callback.onStop();
    }

    public AdRewardListener(AdStateListener callback, String codeId) {
        this.callback = callback;
        this.codeId = codeId;
    }
}
