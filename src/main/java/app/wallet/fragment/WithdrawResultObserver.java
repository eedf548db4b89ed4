/*
 * Handles the result of the withdrawal submission in WalletWithdrawFragment. It always clears the
 * progress dialog first. On server code 1 it replaces the current screen with
 * WalletContainActivity in its withdraw-result mode. A non-empty server message is shown as a
 * toast. All other outcomes, including transport failure, show a generic network-error toast.
 */
package app.wallet.fragment;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.core.Result;
import e.a.d.ui.ToolbarMenuUtils;

import com.dratetia.rentaria.activity.setting.WalletContainActivity;
import com.dratetia.architecture.repo.retrofit.JsonBaseResult;

public final class WithdrawResultObserver implements Observer<Result<? extends JsonBaseResult>> {
    public final WalletWithdrawFragment fragment;

    public WithdrawResultObserver(WalletWithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Result<? extends JsonBaseResult> baseResultResult) {
        Result result = baseResultResult;
        if (result.isSuccess()) {
            WalletWithdrawFragment.dismissProgressDialog(this.fragment);
            JsonBaseResult baseResult = (JsonBaseResult)(result.value instanceof Result.Failure ? null : result.value);
            // Success here is code 1, while the refund callbacks treat code 0 as success.
            if (baseResult != null && baseResult.getCode() == 1) {
                FragmentActivity activity = this.fragment.getActivity();
                if (activity != null) {
                    // finish() only schedules the close, so the activity reference can still start
                    // the result screen right after.
                    activity.finish();
                    Intent intent = new Intent(activity, WalletContainActivity.class);
                    intent.putExtra("enter_type_key", "enter_type_withdraw_cash_result");
                    activity.startActivity(intent);
                }
                return;
            }

            // A null body or an empty message falls through to the generic toast below.
            if (!TextUtils.isEmpty((CharSequence)(baseResult != null ? baseResult.getMessage() : null))) {
                ToolbarMenuUtils.showShortToast(this.fragment.getActivity(), baseResult != null ? baseResult.getMessage() : null);
                return;
            }
        } else {
            WalletWithdrawFragment.dismissProgressDialog(this.fragment);
        }

        ToolbarMenuUtils.showShortToast(this.fragment.getActivity(), "网络异常，请稍后再试！");
    }
}
