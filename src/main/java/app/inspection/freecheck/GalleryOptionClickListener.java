/*
 * Gallery counterpart of the camera option, which sets maxSize to 1 on the picker builder before
 * starting it.
 */
package app.inspection.freecheck;

import android.app.Dialog;
import android.view.View;

import calravik.picker.ScaleOptions;
import calravik.picker.CalraVikOptions;

/**
 * Chooser-dialog option that opens CalraVik's gallery for the owner fragment, then closes the
 * chooser.
 */
public final class GalleryOptionClickListener implements View.OnClickListener {
    public final FreeCheckFragment owner;
    public final int mode;
    public final Dialog dialog;

    @Override
    public final void onClick(View v) {
        // Mode 1 writes "1" to the owner's extraInfo, where the camera option writes "0"; other
        // modes leave the field untouched.
        if (this.mode == 1) {
            this.owner.extraInfo = "1";
        }

        ScaleOptions.ScaleOptionsBuilder builder = new CalraVikOptions.CalraVikOptionsBuilder(this.owner).scale();
        builder.maxSize = 1;
        builder.build().start();
        this.dialog.dismiss();
    }

    public GalleryOptionClickListener(FreeCheckFragment owner, int mode, Dialog dialog) {
        this.owner = owner;
        this.mode = mode;
        this.dialog = dialog;
    }
}
