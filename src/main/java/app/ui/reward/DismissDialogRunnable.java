/*
 * Runnable that closes a RewardToastDialog; AdRewardClickListener posts it with a delay to end the
 * tip toast.
 */
package app.ui.reward;

public final class DismissDialogRunnable implements Runnable {
    public final RewardToastDialog dialog;

    @Override
    public final void run() {
        this.dialog.dismiss();
    }

    public DismissDialogRunnable(RewardToastDialog rewardToastDialog) {
        this.dialog = rewardToastDialog;
    }
}
