/*
 * Focus listener that shows the tips view while the watched view has focus and removes it from
 * layout with GONE when focus is lost.
 */
package app.carservice.checkout.ui;

import android.view.View;

import com.dratetia.module.carservice.widget.CLCSFillTicketTipsView;

public final class TipsFocusChangeListener implements View.OnFocusChangeListener {

    public final CLCSFillTicketTipsView tipsView;

    public TipsFocusChangeListener(CLCSFillTicketTipsView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        tipsView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
