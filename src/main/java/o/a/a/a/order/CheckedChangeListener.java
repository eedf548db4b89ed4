/*
 * Keeps an order view's running total in step with one item's checkbox. On each change the item's
 * value is added to or subtracted from totalMoney through BigDecimal, and the checkbox tag records
 * whether the value is currently counted. The view's money-change and check-change callbacks, when
 * set, then receive the new total and the item's key, value and checked state.
 */
package o.a.a.a.order;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.model.CLBCOrderItem;

import cn.branonex.clbussinesscommon.normalwidget.order.CLBCOrderView;

import java.math.BigDecimal;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * 选中状态监听.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CLBCOrderView orderView;
    public final CheckBox checkBox;
    public final CLBCOrderItem itemInfo;

    public CheckedChangeListener(CLBCOrderView orderView, CheckBox checkBox, CLBCOrderItem itemInfo) {
        this.orderView = orderView;
        this.checkBox = checkBox;
        this.itemInfo = itemInfo;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CLBCOrderView orderView = this.orderView;
        CheckBox checkBox = this.checkBox;
        String value = itemInfo.getValue();
        // The value must parse as a decimal; null becomes "0", so the item adds nothing to the total.
        if (value == null) {
            value = "0";
        }
        Objects.requireNonNull(orderView);
        // Reads checkBox.isChecked() rather than the isChecked argument. The tag prevents double
        // counting: the value is added only when the tag is null and subtracted only when the tag
        // is TRUE. E.g. total 10.0 and value "2.5": checking gives 12.5 and sets the tag, a
        // repeated check leaves 12.5, and unchecking returns to 10.0.
        if (checkBox.isChecked()) {
            if (checkBox.getTag() == null) {
                orderView.totalMoney = new BigDecimal(orderView.totalMoney).add(new BigDecimal(value)).doubleValue();
                checkBox.setTag(Boolean.TRUE);
            }
        } else if (Intrinsics.areEqual(checkBox.getTag(), Boolean.TRUE)) {
            orderView.totalMoney = new BigDecimal(orderView.totalMoney).subtract(new BigDecimal(value)).doubleValue();
            checkBox.setTag(null);
        }
        //如果传入了金额修改的回调就调用
        Function1<Double, Unit> moneyChangeCallBack = orderView.getMoneyChangeCallBack();
        if (moneyChangeCallBack != null) {
            moneyChangeCallBack.invoke(orderView.totalMoney);
        }
        //如果选中状态发生改变的回调就掉用
        Function3<String, String, Boolean, Unit> checkChangeCallBack = orderView.getCheckChangeCallBack();
        if (checkChangeCallBack != null) {
            String key = itemInfo.getKey();
            if (key == null) {
                key = "";
            }
            // Unlike the null-to-"0" rule above, the callback receives an empty string for a null
            // value.
            String value2 = itemInfo.getValue();
            if (value2 == null) {
                value2 = "";
            }
            checkChangeCallBack.invoke(
                key,
                value2,
                isChecked
            );
        }
    }
}
