/*
 * Handles clicks on the member-fee check of a preferential view. Each click flips the check's
 * selected state. When the check becomes selected, the member coupon is applied, the member fee is
 * added to extra money and the coupon row stops taking clicks. When it is cleared, the fee is
 * removed and the best regular coupon is picked again. The coupon row and prices are then redrawn,
 * and an analytics event is sent only when a member event prefix exists.
 */
package clbc.pay.callback;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import clbc.core.common.Analytics;
import app.network.priority.Priority;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCPreferentialView;

import java.util.ArrayList;

/**
 * 优惠券按钮点击监听.
 */
public final class CouponCheckClickListener implements View.OnClickListener {
    public final CLBCPreferentialView preferentialView;

    public CouponCheckClickListener(CLBCPreferentialView preferentialView) {
        this.preferentialView = preferentialView;
    }

    @Override
    public final void onClick(View v) {
        CLBCPreferentialView preferentialView = this.preferentialView;
        TextView bt = preferentialView.memberMoneyView;
        bt.setSelected(!bt.isSelected());
        // 如果会员减免选择了，就设置会员减免
        if (preferentialView.memberMoneyView.isSelected()) {
            preferentialView.priceCalculator.setCLBCCoupon(preferentialView.memberCoupon);
            // The fee string must parse as a double or parseDouble throws; e.g. fee "15" with
            // extraMoney 3.0 sets extra money 18.0.
            preferentialView.priceCalculator.setExtraMoney(Double.parseDouble(preferentialView.memberInfo.getFee())
                + preferentialView.extraMoney);
            preferentialView.couponLayout.setClickable(false);
        } else {
            preferentialView.couponLayout.setClickable(true);
            // 会员减免取消重置到非会员状态，去除会员费
            preferentialView.priceCalculator.setExtraMoney(preferentialView.extraMoney);
            ArrayList<Priority> priorityList = new ArrayList<>();
            // urgentFlag 1 adds URGENT to the priorities passed to coupon selection; any other
            // value passes an empty list.
            if (preferentialView.urgentFlag == 1) {
                priorityList.add(Priority.URGENT);
            }
            preferentialView.priceCalculator.setCLBCCoupon(Analytics.selectBestCoupon(preferentialView.couponList, preferentialView.noCouponOption, preferentialView.totalMoney, priorityList));
        }
        preferentialView.refreshCouponView();
        preferentialView.updatePriceAndNotify();
        String memberType = Analytics.getMemberEventPrefix(preferentialView.businessType);
        if (!TextUtils.isEmpty(memberType)) {
            Analytics.onEvent(
                preferentialView.getContext(),
                "652_huiyuanV1.5",
                memberType + "_勾选示例会员__点击"
            );
        }
    }
}
