/*
 * Receives the result of the discount request started by ChannelListCallback and moves the pay
 * view on to onPayClicked either way. Success stores the discounts on the view first; failure
 * proceeds without them and then reports the error message. Nothing runs once the view's context
 * is destroyed.
 */
package carservice.pay.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.pay.TiledPayView;

import app.pay.entity.PayResponse;
import app.pay.discount.DiscountRequester;
import app.support.base.update.AppUtils;

import org.jetbrains.annotations.NotNull;

public final class DiscountsCallback implements DiscountRequester.DiscountCallback {

    public final TiledPayView payView;

    public DiscountsCallback(@NotNull TiledPayView payViewView) {
        this.payView = payViewView;
    }

    @Override
    public void onSuccess(@NotNull PayResponse discountsModel) {
        if (AppUtils.isContextDestroyed(payView.getContext())) {
            return;
        }
        // Stored before onPayClicked so that step can read the fresh discounts.
        payView.channelDiscounts = discountsModel;
        TiledPayView.onPayClicked(payView);
    }

    @Override
    public void onFailure(@NotNull String s) {
        if (AppUtils.isContextDestroyed(payView.getContext())) {
            return;
        }

        // Payment continues even when discounts fail, leaving channelDiscounts as it was.
        TiledPayView.onPayClicked(payView);
        Toast toast;
        // An empty message falls back to the generic network-error text.
        if (TextUtils.isEmpty(s)) {
            toast = Toast.makeText(payView.getContext(), payView.getResources().getString(R.string.clcs_network_error), Toast.LENGTH_SHORT);
        } else {
            // messages about the cookie login are not shown
            if (kotlin.text.StringsKt.startsWith(s, "cookie登录", false)) {
                return;
            }
            toast = Toast.makeText(payView.getContext(), s, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
