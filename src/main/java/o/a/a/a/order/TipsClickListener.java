/*
 * Shows an item's tips in a one-button confirm dialog when the order view's context is a
 * FragmentActivity; otherwise the click does nothing. The dialog has no title and no negative
 * button, its positive button reads 知道了, and that button's listener is the no-op
 * EmptyClickListener.
 */
package o.a.a.a.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ui.dialog2.ConfirmDialogFragment;

import app.model.CLBCOrderItem;

import cn.branonex.clbussinesscommon.normalwidget.order.CLBCOrderView;

import com.dratetia.rentaria.R;

/**
 * 订单提示点击监听.
 */
public final class TipsClickListener implements View.OnClickListener {
    public final CLBCOrderView orderView;
    public final CLBCOrderItem info;

    public TipsClickListener(CLBCOrderView orderView, CLBCOrderItem info) {
        this.orderView = orderView;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        Context context = orderView.getContext();
        // A FragmentActivity is needed for its support FragmentManager; the context itself is
        // tested, so a context that merely wraps an activity also skips the dialog.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        String tips = info.getTips();
        // A null tips string becomes empty, so the dialog content is never null.
        if (tips == null) {
            tips = "";
        }
        EmptyClickListener listener = EmptyClickListener.INSTANCE;
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("title", null);
        bundle.putBoolean("titleEnabled", false);
        bundle.putCharSequence("content", tips);
        bundle.putCharSequence("negativeButtonText", null);
        bundle.putBoolean("negativeButtonEnabled", false);
        bundle.putCharSequence("positiveButtonText", "知道了");
        bundle.putInt("themeResId", R.style.clui_dialogTipsTheme);
        fragment.setArguments(bundle);
        fragment.negativeListener = null;
        fragment.positiveListener = listener;
        fragment.show(manager);
    }
}
