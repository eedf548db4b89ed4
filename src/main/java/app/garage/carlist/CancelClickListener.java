/*
 * Click handler that cancels the CarNumberKeyboard dialog it holds, whichever view was clicked.
 */
package app.garage.carlist;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    public final CarNumberKeyboard dialog;

    public CancelClickListener(CarNumberKeyboard dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
