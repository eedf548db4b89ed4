/*
 * Maps each Result from the delete-account flow onto the activity's loadingDialog and error
 * toasts: Result.Empty shows the loading state, Result.Loading dismisses it, and Result.Failure
 * dismisses it and shows a toast. Any other Result, or null, leaves the screen unchanged.
 */
package app.setting.ui;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import ui.tips.dialog.TipsDialog;
import app.violation.flow.Result;
import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.setting.DeleteAccountActivity;

public final class DeleteAccountObserver implements Observer {
    public final DeleteAccountActivity activity;

    public DeleteAccountObserver(DeleteAccountActivity deleteAccountActivity) {
        this.activity = deleteAccountActivity;
    }

    @Override
    public void onChanged(Object result) {
        Result result2 = (Result) result;
        if (result2 instanceof Result.Empty) {
            TipsDialog tipsDialog = this.activity.loadingDialog;
            // Every dialog call is skipped while loadingDialog is null, so updates that arrive
            // before the dialog exists are dropped silently.
            if (tipsDialog != null) {
                tipsDialog.showLoading("");
            }
        } else if (result2 instanceof Result.Loading) {
            TipsDialog tipsDialog2 = this.activity.loadingDialog;
            if (tipsDialog2 != null) {
                tipsDialog2.dismiss();
            }
        } else if (result2 instanceof Result.Failure) {
            TipsDialog tipsDialog3 = this.activity.loadingDialog;
            if (tipsDialog3 != null) {
                tipsDialog3.dismiss();
            }
            DeleteAccountActivity deleteAccountActivity = this.activity;
            Result.Failure failure = (Result.Failure) result2;
            // A null or empty failure message falls back to the network_error string; for example
            // a Failure with message "" toasts network_error.
            Toast.makeText(deleteAccountActivity, TextUtils.isEmpty(failure.message) ? this.activity.getString(R.string.network_error) : failure.message, Toast.LENGTH_SHORT).show();
        }
    }
}
