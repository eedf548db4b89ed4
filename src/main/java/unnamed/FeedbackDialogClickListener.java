/*
 * Handles the two feedback buttons in AdCloseView's dialog. Each acts only while the dialog exists
 * and is showing: it shows a short toast and dismisses the dialog. Id 1 also calls the view's
 * resultClose callback.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ad.banner.AdCloseView;

import e.a.d.ui.ToolbarMenuUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FeedbackDialogClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public FeedbackDialogClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                AlertDialog alertDialog = ((AdCloseView) this.target).dialog;
                // A missing or already dismissed dialog makes the click a no-op, so a second tap
                // cannot show the toast again.
                if (alertDialog != null && alertDialog.isShowing()) {
                    ToolbarMenuUtils.showShortToast(((AdCloseView) this.target).getContext(), "已收到反馈，感谢支持");
                    alertDialog.dismiss();
                    return;
                }
                return;
            case 1:
                AlertDialog alertDialog2 = ((AdCloseView) this.target).dialog;
                // resultClose runs before dismiss, so the callback sees the dialog still showing.
                // A null callback is skipped.
                if (alertDialog2 != null && alertDialog2.isShowing()) {
                    ToolbarMenuUtils.showShortToast(((AdCloseView) this.target).getContext(), "已收到反馈，感谢支持");
                    Function0<Unit> resultClose = ((AdCloseView) this.target).getResultClose();
                    if (resultClose != null) {
                        resultClose.invoke();
                    }
                    alertDialog2.dismiss();
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
