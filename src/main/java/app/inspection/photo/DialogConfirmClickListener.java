/*
 * When a dialog's confirm button is tapped, opens the picker's scale mode from ReuploadFragment
 * with ratio 1, then dismisses that dialog.
 */
package app.inspection.photo;

import android.app.Dialog;
import android.view.View;

import calravik.picker.CalraVikOptions;
import calravik.picker.ScaleOptions;

import java.util.Objects;

public final class DialogConfirmClickListener implements View.OnClickListener {
    public final ReuploadFragment fragment;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        ReuploadFragment reuploadFragment = this.fragment;
        Dialog dialog = this.dialog;
        int i = ReuploadFragment.DEFAULT_FLAG;
        // A null fragment fails here, before any builder is created.
        Objects.requireNonNull(reuploadFragment);
        ScaleOptions.ScaleOptionsBuilder scaleOptionsBuilder = new CalraVikOptions.CalraVikOptionsBuilder(reuploadFragment).scale();
        scaleOptionsBuilder.ratio = 1;
        scaleOptionsBuilder.build().start();
        // The dialog is dismissed after start(), so an exception thrown by start leaves it
        // showing.
        dialog.dismiss();
    }

    public DialogConfirmClickListener(ReuploadFragment reuploadFragment, Dialog dialog) {
        this.fragment = reuploadFragment;
        this.dialog = dialog;
    }
}
