/*
 * Global layout listener that tracks the soft keyboard for a CLCSFillTicketTipsView. It measures
 * how much of the root view the window's visible frame hides, uses tipsVisible to remember a shown
 * keyboard, and clears the input's focus once the keyboard goes away.
 */
package app.carservice.checkout.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.dratetia.module.carservice.widget.CLCSFillTicketTipsView;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CLCSFillTicketTipsView view;

    public KeyboardLayoutListener(CLCSFillTicketTipsView view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        Rect visibleFrame = new Rect();
        View rootView = view.getRootView();
        if (rootView != null) {
            rootView.getWindowVisibleDisplayFrame(visibleFrame);
        }
        View v = view.getRootView();
        // A large gap between the root height and the visible frame means the keyboard is shown.
        if ((v.getHeight() - visibleFrame.height()) > 200) {
            view.tipsVisible = true;
        } else  {
            CLCSFillTicketTipsView fillTicketTipsView
                    = view;
            // Checking the flag makes the focus clear happen once per close, not on every layout
            // pass.
            if (fillTicketTipsView.tipsVisible) {
                EditText editText = fillTicketTipsView.inputField;
                if (editText != null) {
                    editText.clearFocus();
                }
                fillTicketTipsView = view;
                fillTicketTipsView.tipsVisible = false;
            }
        }
    }
}
