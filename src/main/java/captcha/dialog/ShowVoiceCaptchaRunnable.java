/*
 * Reveals the voice-captcha option; the fragment posts this on a 20-second delay and removes it in
 * onDestroy.
 */
package captcha.dialog;

import android.view.View;

public final class ShowVoiceCaptchaRunnable implements Runnable {

    public final CaptchaDialogFragment fragment;

    @Override
    public final void run() {
        this.fragment.voiceCaptchaText.setVisibility(View.VISIBLE);
    }

    public ShowVoiceCaptchaRunnable(CaptchaDialogFragment fragment) {
        this.fragment = fragment;
    }
}
