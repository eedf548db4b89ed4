/*
 * Turns a channel lookup result into an OrderInfo for a PayOrderCallback and also stores it in
 * PayState.config. Callback a builds the order when both strings are present and clears the config
 * otherwise. Callback b always clears the config and delivers null.
 */
package miremex.result;

import android.os.Bundle;
import android.text.TextUtils;

import app.pay.callback.PayOrderCallback;
import app.pay.channel.PayState;
import app.pay.entity.OrderInfo;

import com.dratetia.rentaria.R;

public final class ChannelCallback implements e.v.b {

    public final PayOrderCallback listener;

    public ChannelCallback(PayOrderCallback listener) {
        this.listener = listener;
    }

    @Override
    public void a(String payType, String status, int orderState, Bundle bundle) {
        // An empty payType or status means there is no usable channel, so the shared config is
        // cleared and the listener receives null.
        if (TextUtils.isEmpty(payType) || TextUtils.isEmpty(status)) {
            if (listener != null) {
                PayState.config = null;
            }
            listener.onOrderReady(null);
            return;
        }
        OrderInfo t = new OrderInfo();
        t.seType = payType;
        t.orderNumber = status;
        int id;
        // The status string is stored as orderNumber and also selects the icon: each of eight
        // codes picks one drawable resource id, and any other code, e.g. "99", stores -1 in
        // t.status.
        if (TextUtils.equals(status, "02")) {
            id = R.drawable.icon_samsung_pay;
        } else if (TextUtils.equals(status, "04")) {
            id = R.drawable.icon_huawei_pay;
        } else if (TextUtils.equals(status, "27")) {
            id = R.drawable.icon_meizu_pay;
        } else if (TextUtils.equals(status, "30")) {
            id = R.drawable.icon_le_pay;
        } else if (TextUtils.equals(status, "21")) {
            id = R.drawable.icon_zte_pay;
        } else if (TextUtils.equals(status, "25")) {
            id = R.drawable.icon_mi_pay;
        } else if (TextUtils.equals(status, "33")) {
            id = R.drawable.icon_vivo_pay;
        } else if (TextUtils.equals(status, "32")) {
            id = R.drawable.icon_smartisan_pay;
        } else {
            id = -1;
        }
        t.status = id;

        if (listener != null) {
            PayState.config = t;
        }

        listener.onOrderReady(t);
    }

    @Override
    public void b(String s, String s1, String s2, String s3) {
        if (listener != null) {
            PayState.config = null;
        }
        listener.onOrderReady(null);
    }
}
