/*
 * Applies the wallet-info load result to UserWalletActivity: a disabled wallet closes the screen,
 * a response with code 0 becomes the single list item, and other outcomes end in at most one
 * toast. The checks run in a fixed order, so the wallet-enabled check wins over the response code.
 */
package app.setting.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.core.Result;
import com.dratetia.architecture.repo.retrofit.JsonResult;
import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.setting.UserWalletActivity;
import com.dratetia.rentaria.model.WalletInfo;

public final class UserWalletResultObserver implements Observer {
    public final UserWalletActivity activity;

    public UserWalletResultObserver(UserWalletActivity userWalletActivity) {
        this.activity = userWalletActivity;
    }

    @Override
    public void onChanged(Object obj) {
        Result result = (Result) obj;
        Activity toastContext;
        String text;
        Toast toast;
        // An unsuccessful Result toasts a fixed network-failure message; a successful one whose
        // value is a Result.Failure or null falls through to the network_error string.
        if (result.isSuccess()) {
            Object value = result.value;
            boolean isFailure = value instanceof Result.Failure;
            String fallback = null;
            JsonResult jsonResult = (JsonResult) (isFailure ? null : value);
            if (jsonResult != null) {
                if (jsonResult.getData() != null) {
                    WalletInfo data = (WalletInfo) jsonResult.getData();
                    // Any wallet_enabled other than "1", null included, finishes the activity; for
                    // example "0" with code 0 still closes the screen.
                    if (!TextUtils.equals("1", data != null ? data.getWallet_enabled() : fallback)) {
                        this.activity.finish();
                        toastContext = this.activity;
                        text = "钱包功能已关闭";
                        toast = Toast.makeText(toastContext, text, Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }
                }
                if (jsonResult.getData() != null) {
                    if (jsonResult.getCode() == 0) {
                        // items is cleared before adding, so after a code-0 response the adapter
                        // holds exactly one WalletInfo.
                        this.activity.items.clear();
                        this.activity.items.add(jsonResult.getData());
                        UserWalletActivity walletActivity = this.activity;
                        walletActivity.adapter.setItems(walletActivity.items);
                        return;
                    }
                    // A non-zero code, or null data, toasts the server message only when it is
                    // non-empty; otherwise nothing is shown.
                    if (TextUtils.isEmpty(jsonResult.getMessage())) {
                        return;
                    }
                } else if (TextUtils.isEmpty(jsonResult.getMessage())) {
                    return;
                }
                toast = Toast.makeText(this.activity, jsonResult.getMessage(), Toast.LENGTH_SHORT);
            } else {
                toastContext = this.activity;
                text = toastContext.getString(R.string.network_error);
                toast = Toast.makeText(toastContext, text, Toast.LENGTH_SHORT);
            }
        } else {
            toastContext = this.activity;
            text = "网络连接失败，请检查网络后重试！";
            toast = Toast.makeText(toastContext, text, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
