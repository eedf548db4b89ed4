package app.withdraw;

import android.text.TextUtils;
import android.view.View;

import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;
import com.dratetia.rentaria.model.CashWithDrawItemModel;

import java.math.BigDecimal;

import app.analytics2.Analytics;
import app.cashwithdraw.CashWithDrawAdapter;
import e.a.d.ui.ToolbarMenuUtils;
import kotlin.Unit;

/**
 * The withdraw button: needs a chosen card whose amount the balance covers and a bound WeChat
 * account (binding first when there is none), then asks for the SMS code that the submit needs.
 */
public final class WithdrawClickListener implements View.OnClickListener {
    public final WithDrawActivity activity;

    public WithdrawClickListener(WithDrawActivity withDrawActivity) {
        this.activity = withDrawActivity;
    }

    @Override
    public void onClick(View view) {
        CashWithDrawAdapter adapter = this.activity.getAdapter();
        int position = adapter.selectedPosition;
        if (position < 0 || position >= adapter.items.size()) {
            ToolbarMenuUtils.showShortToast(this.activity, "请选择提现金额");
            return;
        }
        CashWithDrawItemModel item = adapter.items.get(position);
        BigDecimal amount;
        try {
            amount = new BigDecimal(item.getValue());
        } catch (RuntimeException e) {
            ToolbarMenuUtils.showShortToast(this.activity, "请选择提现金额");
            return;
        }
        BigDecimal balance;
        try {
            balance = new BigDecimal(this.activity.getBalance());
        } catch (RuntimeException e) {
            balance = BigDecimal.ZERO;
        }
        if (amount.compareTo(balance) > 0) {
            ToolbarMenuUtils.showShortToast(this.activity, "可提现金额不足");
            return;
        }
        if (TextUtils.isEmpty(this.activity.wxOpenId)) {
            this.activity.authorizeWx(() -> {
                onClick(view);
                return Unit.INSTANCE;
            });
            return;
        }
        this.activity.setSelectedIndex(position);
        // submitWxModel sends these two as the coupon id and the money.
        this.activity.setWxNickname(item.getCouponId());
        this.activity.setWxAvatar(item.getValue());
        this.activity.showProgress("正在提交");
        this.activity.setSelectedType("1");
        Analytics.onEventValue(this.activity, "100_tixian", "提现按钮点击");
    }
}
