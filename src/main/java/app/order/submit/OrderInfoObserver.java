/*
 * Drives the order pay screen each time an order pay detail is emitted. If time is left, it starts
 * a PayCountdownTimer that ticks once a second. Zero or negative time instead shows "00:00" and
 * the expired dialog at once. It then shows the amount, stores the serial number and builds one
 * PriceSummary, which goes both to the channel view's fetch and to the PayChannelsListener it
 * installs, so the amount computed there starts from the same figure. Finally it wires the pay
 * button to PayButtonClickListener.
 */
package app.order.submit;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.model.CLBCOrderPayDetail;

import app.network.priority.PriceSummary;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCPaymentChannelsView;
import cn.branonex.clbussinesscommon.ui.order.MireMexOrderActivity;

import java.util.Arrays;

public final class OrderInfoObserver implements Observer {
    public final MireMexOrderActivity activity;

    public OrderInfoObserver(MireMexOrderActivity mireMexOrderActivity) {
        this.activity = mireMexOrderActivity;
    }

    @Override
    public void onChanged(Object obj) {
        CLBCOrderPayDetail orderPayDetail = (CLBCOrderPayDetail) obj;
        // A null emission is ignored entirely, so no timer, listener or text is set.
        if (orderPayDetail != null) {
            MireMexOrderActivity mireMexOrderActivity = this.activity;
            int zero = MireMexOrderActivity.ZERO;
            if (orderPayDetail.getRemain_time() <= 0) {
                TextView textView = mireMexOrderActivity.timeRemainingTextView;
                textView.setText("00:00");
                mireMexOrderActivity.showOrderExpiredDialog(null);
            } else {
                long remain_time = orderPayDetail.getRemain_time();
                // remain_time is in seconds, and multiplying by 1000 gives the timer milliseconds:
                // 90 becomes 90000 ms, ticking every 1000 ms. The timer is stored on the activity
                // before start() is called.
                PayCountdownTimer payCountdownTimer = new PayCountdownTimer(mireMexOrderActivity, orderPayDetail, remain_time * 1000, 1000L);
                mireMexOrderActivity.timer = payCountdownTimer;
                payCountdownTimer.start();
            }
            TextView textView2 = mireMexOrderActivity.moneyTextView;
            // Formats to two decimals in the default locale, so 12.5 becomes "12.50". The copied
            // array is just the one-element argument list.
            String money = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(orderPayDetail.getPay_money())}, 1));
            textView2.setText(money);
            String serial_number = orderPayDetail.getSerial_number();
            // A missing serial number is stored as an empty string, so the activity field is never
            // set to null here.
            if (serial_number == null) {
                serial_number = "";
            }
            mireMexOrderActivity.serialNumber = serial_number;
            double pay_money = orderPayDetail.getPay_money();
            // Total and actual money both start at the pay amount. PayChannelsListener later reads
            // this same object's total, discount and extra money.
            PriceSummary priceSummary = new PriceSummary();
            priceSummary.setTotalMoney(pay_money);
            priceSummary.setActualMoney(pay_money);
            CLBCPaymentChannelsView cLBCPaymentChannelsView = mireMexOrderActivity.channelsView;
            cLBCPaymentChannelsView.fetchPayChannels(mireMexOrderActivity.orderType, priceSummary);
            CLBCPaymentChannelsView cLBCPaymentChannelsView2 = mireMexOrderActivity.channelsView;
            cLBCPaymentChannelsView2.setOnPayChannelSelectedListener(new PayChannelsListener(mireMexOrderActivity, priceSummary));
            TextView textView3 = mireMexOrderActivity.payButton;
            textView3.setOnClickListener(new PayButtonClickListener(mireMexOrderActivity));
        }
    }
}
