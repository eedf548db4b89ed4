/*
 * Continues the pay flow after the discount request for a RemoteTakeCarView. On success it stores
 * the discount model on the view and calls handlePayClick. On failure it also calls
 * handlePayClick, then toasts the error text, or the network-error string when that text is empty.
 * Both paths stop early once the view's context is destroyed.
 */
package app.annual.order;

import android.text.TextUtils;
import android.widget.Toast;

import app.lib.pay.entity.DiscountsModel;
import app.pay.discount.DiscountRequester;
import app.support.base.update.AppUtils;

import com.dratetia.rentaria.R;

import org.jetbrains.annotations.NotNull;

public final class DiscountsListener implements DiscountRequester.DiscountCallback {
    public final RemoteTakeCarView takeCarView;

    @Override
    public void onSuccess(@NotNull DiscountsModel discountsModel) {
        if (AppUtils.isContextDestroyed(this.takeCarView.getContext())) {
            return;
        }
        this.takeCarView.discountInfo = discountsModel;
        RemoteTakeCarView.handlePayClick(this.takeCarView);
    }

    public DiscountsListener(RemoteTakeCarView remoteTakeCarView) {
        this.takeCarView = remoteTakeCarView;
    }

    @Override
    public void onFailure(@NotNull String s) {
        if (AppUtils.isContextDestroyed(this.takeCarView.getContext())) {
            return;
        }
        // The flow goes on before any message is shown, so a failed discount lookup still proceeds
        // to payment.
        RemoteTakeCarView.handlePayClick(this.takeCarView);
        Toast toast;
        if (!TextUtils.isEmpty(s)) {
            boolean z;
            String str = "cookie登录";
            // When StringsKt.s returns true for the message and this fixed text, the method
            // returns and no toast appears.
            if (!kotlin.text.StringsKt.s(s, str, false, 2)) {
                z = false;
            } else {
                z = true;
            }
            if (z) {
                return;
            }
            toast = Toast.makeText(this.takeCarView.getContext(), s, Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(this.takeCarView.getContext(), this.takeCarView.getResources().getString(R.string.clcs_network_error), Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
