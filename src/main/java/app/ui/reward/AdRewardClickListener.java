/*
 * On a tap of the reward tip, shows the model's tip text in a RewardToastDialog and posts its
 * dismissal 1200 ms later on the fragment's handler.
 */
package app.ui.reward;

import android.view.View;

import com.dratetia.rentaria.model.ad.AdBehaviorRewardModel;

public final class AdRewardClickListener implements View.OnClickListener {
    public final AdBehaviorRewardModel model;
    public final AdRewardCallback callback;

    @Override
    public final void onClick(View view) {
        AdDialogFragment fragment = this.callback.fragment;
        String rewardTip = this.model.getRewardTip();
        // With no tip text the tap does nothing.
        if (rewardTip != null) {
            RewardToastDialog dialog = new RewardToastDialog(fragment.requireActivity());
            dialog.contentView.setText(rewardTip);
            dialog.show();
            // The dialog is closed by a delayed runnable rather than a timer of its own, so its
            // lifetime depends on the fragment's handler.
            fragment.handler.postDelayed(new DismissDialogRunnable(dialog), 1200L);
        }
    }

    public AdRewardClickListener(AdBehaviorRewardModel adBehaviorRewardModel, AdRewardCallback adRewardCallback) {
        this.model = adBehaviorRewardModel;
        this.callback = adRewardCallback;
    }
}
