/*
 * Shows a short toast asking for the image code when the field is empty. Otherwise it submits the
 * typed code and stored cookie with the flag false, the same call a refresh makes.
 */
package captcha.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

public final class EmptyCaptchaClickListener implements View.OnClickListener {

    public final CaptchaDialogFragment fragment;

    @Override
    public final void onClick(View it) {
        if (TextUtils.isEmpty(this.fragment.imageCodeInput.getText())) {
            Toast.makeText(this.fragment.getContext(), "请输入图形验证码", 0).show();
        } else {
            this.fragment.viewModel.submitDeactivate(false, this.fragment.imageCodeInput.getText().toString(), this.fragment.imageCookie);
        }
    }

    public EmptyCaptchaClickListener(CaptchaDialogFragment fragment) {
        this.fragment = fragment;
    }
}
