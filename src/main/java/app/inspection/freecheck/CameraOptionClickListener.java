/*
 * Click handler for one chooser option: it starts a single-shot CalraVik camera capture for the
 * owning fragment, passing the label and value arrays to the camera builder, and then closes the
 * chooser dialog.
 */
package app.inspection.freecheck;

import android.app.Dialog;
import android.view.View;

import com.dratetia.support.calravik.CLPMCameraOptions;

import calravik.picker.CalraVikOptions;

/**
 * Chooser-dialog option that starts CalraVik's camera for the owner fragment, then closes the
 * chooser.
 */
public final class CameraOptionClickListener implements View.OnClickListener {
    public final FreeCheckFragment owner;
    public final int mode;
    public final String[] labels;
    public final int[] values;
    public final Dialog dialog;

    @Override
    public final void onClick(View v) {
        // Only mode 1 writes "0" to the owner's extraInfo, where the gallery option writes "1";
        // other modes leave the field untouched.
        if (this.mode == 1) {
            this.owner.extraInfo = "0";
        }

        CLPMCameraOptions.CameraOptionsBuilder builder = new CalraVikOptions.CalraVikOptionsBuilder(this.owner).camera();
        builder.count = 1;
        builder.keys = this.labels;
        builder.codes = this.values;
        builder.build().start();
        this.dialog.dismiss();
    }

    public CameraOptionClickListener(FreeCheckFragment owner, int mode, String[] labels, int[] values, Dialog dialog) {
        this.owner = owner;
        this.mode = mode;
        this.labels = labels;
        this.values = values;
        this.dialog = dialog;
    }
}
