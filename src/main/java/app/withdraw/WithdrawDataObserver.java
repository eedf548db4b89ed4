package app.withdraw;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;
import com.dratetia.rentaria.model.CashWithDrawModel;
import com.dratetia.rentaria.model.CashWithDrawRuleModel;

/**
 * Shows the withdrawable total, the amount cards and the rules notice of the page data.
 */
public final class WithdrawDataObserver implements Observer<CashWithDrawModel> {
    public final WithDrawActivity activity;

    public WithdrawDataObserver(WithDrawActivity withDrawActivity) {
        this.activity = withDrawActivity;
    }

    @Override
    public void onChanged(CashWithDrawModel model) {
        String total = model.getTotalCash();
        this.activity.setBalance(TextUtils.isEmpty(total) ? "0.00" : total);
        this.activity.getTotalAmountText().setText(this.activity.getBalance());
        this.activity.getAdapter().items.clear();
        if (model.getList() != null) {
            this.activity.getAdapter().items.addAll(model.getList());
        }
        // The first available card takes the selection again when the rows are bound.
        this.activity.getAdapter().selectedPosition = -1;
        this.activity.getAdapter().notifyDataSetChanged();
        CashWithDrawRuleModel rule = model.getRule();
        if (rule == null || TextUtils.isEmpty(rule.getList())) {
            this.activity.getNoticeGroup().setVisibility(View.GONE);
        } else {
            this.activity.getNoticeGroup().setVisibility(View.VISIBLE);
            this.activity.getNoticeTitle().setText(rule.getTitle());
            this.activity.getNoticeContent().setText(rule.getList());
        }
    }
}
