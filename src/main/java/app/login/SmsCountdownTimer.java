/*
 * Runs the resend countdown on the passive login screen. Each tick hides the refresh view and
 * shows the seconds left. When it finishes, it hides the countdown, shows the refresh view again
 * and clears the activity's countingDown flag. Both callbacks do nothing once the activity is
 * gone.
 */
package app.login;

import android.os.CountDownTimer;
import android.view.View;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.login.PassiveLoginActivity;

import java.util.concurrent.TimeUnit;

public final class SmsCountdownTimer extends CountDownTimer {
    public final PassiveLoginActivity activity;

    public SmsCountdownTimer(PassiveLoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if (activity.isActivityGone()) {
            return;
        }

        // Clearing the flag marks that no countdown is running any more.
        activity.countingDown = false;
        if (activity.refreshCaptchaView != null) {
            activity.refreshCaptchaView.setVisibility(View.VISIBLE);
        }
        if (activity.countdownText != null) {
            activity.countdownText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.isActivityGone()) {
            return;
        }

        // toSeconds truncates, so 4,999 ms remaining is shown as 4 and the final tick can show 0.
        final long second = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
        if (activity.refreshCaptchaView != null) {
            activity.refreshCaptchaView.setVisibility(View.GONE);
        }
        if (activity.countdownText != null) {
            activity.countdownText.setVisibility(View.VISIBLE);
        }
        if (activity.countdownText != null) {
            activity.countdownText.setText(
                    activity.getString(R.string.cllg_second_count_down, String.valueOf(second)));
        }
    }
}
