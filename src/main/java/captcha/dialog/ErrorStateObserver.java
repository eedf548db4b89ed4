/*
 * Maps the view model's combined UI state onto the dialog. Empty shows the progress bar and hides
 * the code boxes, Loading and Failure restore them, and Failure also shows its message in a toast.
 * Any other Result subtype, or null, changes nothing.
 */
package captcha.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.violation.flow.Result;

import com.dratetia.rentaria.R;

public final class ErrorStateObserver implements Observer {

    public final CaptchaDialogFragment fragment;

    @Override
    public final void onChanged(Object object) {
        CaptchaDialogFragment dialog = this.fragment;
        Result state = (Result) object;
        if (state instanceof Result.Empty) {
            dialog.progressBar.setVisibility(View.VISIBLE);
            dialog.captchaInput.setVisibility(View.GONE);
            // The refresh link stops responding while the progress bar shows, so it cannot start a
            // second request.
            dialog.refreshText.setClickable(false);
        } else if (state instanceof Result.Loading) {
            dialog.refreshText.setClickable(true);
            dialog.progressBar.setVisibility(View.GONE);
            dialog.captchaInput.setVisibility(View.VISIBLE);
        } else if (state instanceof Result.Failure) {
            dialog.refreshText.setClickable(true);
            dialog.progressBar.setVisibility(View.GONE);
            dialog.captchaInput.setVisibility(View.VISIBLE);
            Context context = dialog.requireContext();
            Result.Failure failure = (Result.Failure) state;
            // A null or empty failure message falls back to the network_error string.
            Toast.makeText(context,
                    TextUtils.isEmpty(failure.message) ? dialog.getResources().getString(R.string.network_error) : failure.message, 0).show();
        }
    }

    public ErrorStateObserver(CaptchaDialogFragment fragment) {
        this.fragment = fragment;
    }
}
