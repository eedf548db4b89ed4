/*
 * Drives the visible resend countdown of a CaptchaDialogFragment. Each tick writes the remaining
 * whole seconds into the countdown text, and when time runs out the countdown is hidden and the
 * refresh link is shown. CountdownObserver creates and starts the timer and stores it on the
 * fragment, which cancels it in onDestroy.
 */
package captcha.dialog;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import app.support.base.update.AppUtils;

import com.dratetia.rentaria.R;

import java.util.concurrent.TimeUnit;

public class CaptchaCountDownTimer extends CountDownTimer {

    public final CaptchaDialogFragment fragment;

    @Override
    public void onFinish() {
        this.fragment.countdownText.setVisibility(View.GONE);
        this.fragment.refreshText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks are skipped once the fragment's context is gone, so resources are not read from a
        // detached fragment. toSeconds truncates: 59,400 ms shows as 59.
        if (!AppUtils.isContextDestroyed(this.fragment.getContext())) {
            TextView countdownText = this.fragment.countdownText;
            String seconds = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
            countdownText.setText(this.fragment.getResources().getString(R.string.second_count_down, seconds));
        }

    }

    public CaptchaCountDownTimer(CaptchaDialogFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }
}
