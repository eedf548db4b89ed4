/*
 * A click handler that asks the subtotal view's listener to refresh the checkout data. It does
 * nothing when no listener has been set on the view.
 */
package app.carservice.checkout.ui;

import android.view.View;

import com.dratetia.module.carservice.widget.CLCSSubtotalView;

public final class SubtotalClickListener implements View.OnClickListener {

    public final CLCSSubtotalView subtotalView;

    public SubtotalClickListener(CLCSSubtotalView subtotalView) {
        this.subtotalView = subtotalView;
    }

    @Override
    public final void onClick(View v) {
        if (subtotalView.listener != null) {
            subtotalView.listener.onRefresh();
        }
    }
}
