/*
 * Reacts to each countdown value from the view model. It slides the dialog to the SMS code page,
 * clears every code box, hides the refresh link and starts a new resend timer, which it stores on
 * the fragment.
 */
package captcha.dialog;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.setting.widget.CaptchaInputView;

import java.util.concurrent.TimeUnit;

public final class CountdownObserver implements Observer {

    public final CaptchaDialogFragment fragment;

    @Override
    public final void onChanged(Object object) {
        CaptchaDialogFragment dialog = this.fragment;
        Integer seconds = (Integer) object;
        // Null is ignored; any non-null value, zero included, resets the whole page.
        if (seconds != null) {
            if (dialog.viewFlipper.getDisplayedChild() != 1) {
                dialog.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(dialog.requireContext(), R.anim.activity_slide_out_right));
                dialog.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(dialog.requireContext(), R.anim.activity_slide_in_left));
            }

            dialog.viewFlipper.setDisplayedChild(1);
            CaptchaInputView captchaInput = dialog.captchaInput;
            int index = captchaInput.getChildCount();
            while (--index >= 0) {
                ((EditText) captchaInput.getChildAt(index)).setText("");
            }
            captchaInput.focusFirstEmptyInput();
            dialog.refreshText.setVisibility(View.GONE);
            // The timer always runs 60 seconds with 1-second ticks. The observed value sets only
            // the first text shown: a value of 45 shows 45 until the timer's first tick replaces
            // it with its own count.
            dialog.countDownTimer = new CaptchaCountDownTimer(dialog, TimeUnit.SECONDS.toMillis(60L), 1000L);
            dialog.countdownText.setVisibility(View.VISIBLE);
            dialog.countdownText.setText(dialog.getResources().getString(R.string.second_count_down, String.valueOf(seconds)));
            dialog.countDownTimer.start();
        }
    }

    public CountdownObserver(CaptchaDialogFragment fragment) {
        this.fragment = fragment;
    }
}
