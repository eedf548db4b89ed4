/*
 * Toggles the payment choice list between shown and hidden. Each click flips the view's
 * walletEnabled flag, shows or hides payChooseLayout to match, and swaps the trailing arrow of the
 * pay text between the down and right icons. The flag is the only record of this state, so any
 * other code that sets it must keep the layout and icon in step.
 */
package app.annual.order;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

public final class ExpandToggleListener implements View.OnClickListener {
    public final RemoteTakeCarView takeCarView;

    @Override
    public final void onClick(View it) {
        TextView textView;
        Drawable drawable;
        if (this.takeCarView.walletEnabled) {
            this.takeCarView.walletEnabled = false;
            this.takeCarView.payChooseLayout.setVisibility(View.GONE);
            textView = this.takeCarView.payText;
            drawable = this.takeCarView.arrowRightIcon;
        } else {
            this.takeCarView.walletEnabled = true;
            this.takeCarView.payChooseLayout.setVisibility(View.VISIBLE);
            textView = this.takeCarView.payText;
            drawable = this.takeCarView.arrowDownIcon;
        }
        // setCompoundDrawables uses each drawable's existing bounds, so both arrow icons need
        // bounds set beforehand. The null arguments clear any start, top or bottom drawable.
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    public ExpandToggleListener(RemoteTakeCarView remoteTakeCarView) {
        this.takeCarView = remoteTakeCarView;
    }
}
