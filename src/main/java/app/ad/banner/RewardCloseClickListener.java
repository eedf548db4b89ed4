/*
 * Close-button handler for the reward view: it sets step 5, then runs the view's onFinish callback
 * if one is set.
 */
package app.ad.banner;

import android.view.View;

import com.dratetia.support.ad.view.DisplayDownloadRewardView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RewardCloseClickListener implements View.OnClickListener {
    public final DisplayDownloadRewardView rewardView;

    public RewardCloseClickListener(DisplayDownloadRewardView rewardView) {
        this.rewardView = rewardView;
    }

    @Override
    public final void onClick(View it) {
        DisplayDownloadRewardView rewardView = this.rewardView;

        // Step 5 is set even when there is no onFinish callback.
        rewardView.setStep(5);
        Function0<Unit> onFinish = rewardView.getOnFinish();
        if (onFinish != null) {
            onFinish.invoke();
        }
    }
}
