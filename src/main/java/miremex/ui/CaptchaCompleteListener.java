/*
 * Completion listener that onCreate sets on the dialog's code input; it keeps the dialog it was
 * created for.
 */
package miremex.ui;

import com.dratetia.miremex.view.MireMexVerificationCodeInput;

public class CaptchaCompleteListener implements MireMexVerificationCodeInput.OnCompleteListener {
    public final VerificationCodeDialog dialog;

    public CaptchaCompleteListener(VerificationCodeDialog dialog) {
        this.dialog = dialog;
    }
}
