/*
 * Passes a tap on a top-up option chip to TelephonePayOptionView.selectOption. It sends the
 * position and option captured when PayOptionBinder bound the chip. The clicked view is cast to
 * TextView, so this listener may only be set on TextViews. A null view reference fails at
 * requireNonNull, before selectOption is reached.
 */
package app.topup.option;

import android.view.View;
import android.widget.TextView;

import com.dratetia.module.carservice.ui.fragment.telephone_top_up.widget.TelephonePayOptionView;

import app.carservice.model.BillFlowInfo;

import java.util.Objects;

public final class PayOptionClickListener implements View.OnClickListener {
    public final TelephonePayOptionView payOptionView;
    public final int position;
    public final BillFlowInfo.TopupOption option;

    @Override
    public final void onClick(View view) {
        TelephonePayOptionView payOptionView = this.payOptionView;
        int position = this.position;
        BillFlowInfo.TopupOption option = this.option;
        Objects.requireNonNull(payOptionView);
        payOptionView.selectOption((TextView) view, position, option);
    }

    public PayOptionClickListener(TelephonePayOptionView telephonePayOptionView, int position, BillFlowInfo.TopupOption option) {
        this.payOptionView = telephonePayOptionView;
        this.position = position;
        this.option = option;
    }
}
