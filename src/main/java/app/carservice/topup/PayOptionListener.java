/*
 * Holds the top-up fragment for the pay option view's selection callback and declares no methods
 * of its own.
 */
package app.carservice.topup;

import com.dratetia.module.carservice.ui.fragment.telephone_top_up.widget.TelephonePayOptionView;

public final class PayOptionListener implements TelephonePayOptionView.SelectedListener {

    public final TelephoneTopUpFragment fragment;

    public PayOptionListener(TelephoneTopUpFragment fragment) {
        this.fragment = fragment;
    }

}
