package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.support.base.update.AppUtils;
import api.login.ShareManager;
import e.a.d.ui.ToolbarMenuUtils;
import app.wallet.fragment.WalletWithdrawFragment;
import app.wallet.fragment.WechatAuthListener;

public final class WithdrawClickListener2 implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public WithdrawClickListener2(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.caseId;
        String message = null;
        if (kind == 0) {
            WalletWithdrawFragment fragment = (WalletWithdrawFragment) this.target;
            if (AppUtils.isActivityDestroyed(fragment.getActivity())) {
                return;
            }
            fragment.showProgressDialog("获取微信授权");
            ShareManager.Companion.getInstance().authorize(fragment.getActivity(), 4, new WechatAuthListener(fragment));
        } else if (kind == 1) {
            String input = ((WalletWithdrawFragment) this.target).getBalanceEt().getText().toString();
            // strip characters up to ' ' from both ends
            int end = input.length() - 1;
            int start = 0;
            boolean startFound = false;
            while (start <= end) {
                boolean blank = kotlin.jvm.internal.Intrinsics.compare(input.charAt(!startFound ? start : end), 32) <= 0;
                if (!startFound) {
                    if (!blank) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else {
                    if (!blank) {
                        break;
                    }
                    end--;
                }
            }
            String amount = input.subSequence(start, end + 1).toString();
            if (TextUtils.isEmpty(((WalletWithdrawFragment) this.target).accountName)) {
                message = "请先绑定微信帐号";
            } else if (TextUtils.isEmpty(amount)) {
                message = "请输入提现金额";
            } else if (kotlin.text.StringsKt.endsWith(amount, ".", false)) {
                message = "请输入正确的充值金额";
            } else if (TextUtils.equals("0", amount) || TextUtils.equals("0.0", amount) || TextUtils.equals("0.00", amount) || TextUtils.equals("0.", amount)) {
                message = "请输入充值金额";
            } else {
                float value = 0.0F;
                try {
                    value = Float.parseFloat(amount);
                } catch (Exception ignored) {
                }
                if (value < 1.0F) {
                    message = "提现必须大于等于1元";
                } else {
                    ((WalletWithdrawFragment) this.target).showProgressDialog("正在提交");
                    WalletWithdrawFragment.updateWithdrawType((WalletWithdrawFragment) this.target, "1");
                }
            }
            if (message != null) {
                FragmentActivity activity = ((WalletWithdrawFragment) this.target).getActivity();
                ToolbarMenuUtils.showShortToast(activity, message);
            }
        } else if (kind == 2) {
            WalletWithdrawFragment fragment = (WalletWithdrawFragment) this.target;
            String maxBalance = fragment.maxBalance;
            if (maxBalance != null) {
                EditText editText = fragment.getBalanceEt();
                if (editText != null) {
                    editText.setText(((WalletWithdrawFragment) this.target).maxBalance);
                    EditText balanceEt = ((WalletWithdrawFragment) this.target).getBalanceEt();
                    String balance = ((WalletWithdrawFragment) this.target).maxBalance;
                    balanceEt.setSelection(balance != null ? balance.length() : 0);
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("balanceEt");
                throw null;
            }
        } else {
            throw null;
        }
    }
}
