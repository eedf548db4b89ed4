/*
 * Reveals the dialog's voice verification text; onCreate posts this task with a 20-second delay
 * when that text starts out hidden.
 */
package miremex.ui;

import android.view.View;

public class ShowVoiceCaptchaTask implements Runnable {

    public final VerificationCodeDialog dialog;

    public ShowVoiceCaptchaTask(VerificationCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.voiceText.setVisibility(View.VISIBLE);
    }
}
