package app.login;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.login.LoginActivity;

import java.util.concurrent.TimeUnit;

/**
 * Drives the send-captcha button countdown for LoginActivity. Each tick writes the remaining whole
 * seconds into the button label. Finishing restores the send label, re-enables the button and
 * clears activity.isCounting. Both callbacks return early once isActivityGone reports true.
 */
public final class LoginCountDownTimer extends CountDownTimer {
    public final LoginActivity activity;

    public LoginCountDownTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override public void onFinish() {
        if (activity.isActivityGone()) {
            return;
        }

        if (activity.sendCaptchaButton != null) {
            activity.sendCaptchaButton.setText(activity.getString(R.string.cllg_send_captcha));
        }

        if (activity.sendCaptchaButton != null) {
            activity.sendCaptchaButton.setEnabled(true);
        }

        activity.isCounting = false;
    }

    @Override public void onTick(long millisUntilFinished) {
        if (activity.isActivityGone()) {
            return;
        }

        // toSeconds truncates, so for example 59,800 ms shows as 59.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
        if (activity.sendCaptchaButton != null) {
            activity.sendCaptchaButton.setText(activity.getString(R.string.cllg_second_count_down, String.valueOf(seconds)));
        }
    }
}
