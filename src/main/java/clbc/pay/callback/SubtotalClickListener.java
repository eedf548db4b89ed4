/*
 * Forwards a click to the subtotal view's listener as onPreferentialClick; when no listener is
 * set, the click does nothing.
 */
package clbc.pay.callback;

import android.view.View;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCSubtotalView;

/**
 * 结算点击监听.
 */
public final class SubtotalClickListener implements View.OnClickListener {
    public final CLBCSubtotalView subtotalView;

    public SubtotalClickListener(CLBCSubtotalView subtotalView) {
        this.subtotalView = subtotalView;
    }

    @Override
    public final void onClick(View v) {
        // Read on every click, so a listener set after construction is still used.
        CLBCSubtotalView.Listener listener = subtotalView.listener;
        if (listener != null) {
            listener.onPreferentialClick();
        }
    }
}
