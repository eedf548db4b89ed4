/*
 * Receives the result of an account authorization started from WalletWithdrawFragment and fills in
 * the payee. A result with a non-empty openid stores the nickname in pendingAmount and the openid
 * in accountName, then shows the nickname in wechatNameTv. A missing bundle or an empty openid
 * gives a failure toast. Completion, cancel and error all clear the fragment's progress dialog.
 */
package app.wallet.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import api.login.ShareListener;

import e.a.d.ui.ToolbarMenuUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WechatAuthListener implements ShareListener {
    public final WalletWithdrawFragment fragment;

    public WechatAuthListener(WalletWithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        WalletWithdrawFragment.dismissProgressDialog(this.fragment);
        ToolbarMenuUtils.showShortToast(this.fragment.getActivity(), "取消");
    }

    @Override
    public void onComplete(@Nullable Bundle bundle) {
        // A null bundle and a missing or empty openid both take the failure branch.
        if (bundle != null && !TextUtils.isEmpty((CharSequence)bundle.getString("openid"))) {
            this.fragment.pendingAmount = bundle.getString("nickname");
            this.fragment.accountName = bundle.getString("openid");
            TextView nameView = this.fragment.wechatNameTv;
            if (nameView == null) {
                // An unset wechatNameTv throws the Kotlin uninitialised-property exception,
                // reported under the name "wechateNameTv".
                Intrinsics.throwUninitializedPropertyAccessException("wechateNameTv");
                throw null;
            }

            nameView.setText((CharSequence)this.fragment.pendingAmount);
        } else {
            ToolbarMenuUtils.showShortToast(this.fragment.getActivity(), "授权失败");
        }

        WalletWithdrawFragment.dismissProgressDialog(this.fragment);
    }

    @Override
    public void onError(int i, @NotNull String s) {
        WalletWithdrawFragment.dismissProgressDialog(this.fragment);
        // The toast includes the error code, so an error of -2 reads "授权出错,错误码：-2,请重试".
        ToolbarMenuUtils.showShortToast(this.fragment.getActivity(), "授权出错,错误码：" + i + ",请重试");
    }

}
