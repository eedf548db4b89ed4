/*
 * Drives the privacy screen's loadingDialog from ResultState updates by the ordinal of their
 * status: 0 shows loading, 1 dismisses, 2 dismisses and shows an error toast. A null state or any
 * other ordinal is ignored.
 */
package app.setting.ui;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import ui.tips.dialog.TipsDialog;
import app.setting.ui.request.ResultState;
import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.setting.PrivacyActivity;

public final class PrivacyStateObserver implements Observer {
    public final PrivacyActivity activity;

    public PrivacyStateObserver(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    @Override
    public void onChanged(Object obj) {
        ResultState resultState = (ResultState) obj;
        if (resultState != null) {
            // Branching on ordinal ties this code to the declaration order of the status enum;
            // reordering its constants changes which branch each status takes.
            int ordinal = resultState.status.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    // The toast uses the network_error resource when the message is null or empty,
                    // otherwise the message itself; for example message "" shows network_error.
                    if (ordinal == 2) {
                        TipsDialog tipsDialog = this.activity.loadingDialog;
                        if (tipsDialog != null) {
                            tipsDialog.dismiss();
                        }
                        (TextUtils.isEmpty(resultState.message) ? Toast.makeText(this.activity, R.string.network_error, Toast.LENGTH_SHORT)
                                : Toast.makeText(this.activity, resultState.message, Toast.LENGTH_SHORT)).show();
                    }
                } else {
                    TipsDialog tipsDialog = this.activity.loadingDialog;
                    if (tipsDialog != null) {
                        tipsDialog.dismiss();
                    }
                }
            } else {
                TipsDialog tipsDialog = this.activity.loadingDialog;
                if (tipsDialog != null) {
                    tipsDialog.showLoading("");
                }
            }
        }
    }
}
