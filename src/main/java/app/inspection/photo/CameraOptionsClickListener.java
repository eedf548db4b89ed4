/*
 * Starts a single-photo camera capture from ReuploadFragment when its dialog option is tapped. The
 * builder gets count 1, with the urls and urlTypes arrays passed in at construction set as its
 * keys and codes. It then starts the capture and dismisses the dialog.
 */
package app.inspection.photo;

import android.app.Dialog;
import android.view.View;

import com.dratetia.support.calravik.CLPMCameraOptions;

import calravik.picker.CalraVikOptions;

import java.util.Objects;

public final class CameraOptionsClickListener implements View.OnClickListener {
    public final ReuploadFragment fragment;
    public final String[] urls;
    public final int[] urlTypes;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        ReuploadFragment reuploadFragment = this.fragment;
        String[] urls = this.urls;
        int[] urlTypes = this.urlTypes;
        Dialog dialog = this.dialog;
        int i = ReuploadFragment.DEFAULT_FLAG;
        Objects.requireNonNull(reuploadFragment);
        CLPMCameraOptions.CameraOptionsBuilder cameraOptionsBuilder = new CalraVikOptions.CalraVikOptionsBuilder(reuploadFragment).camera();
        cameraOptionsBuilder.count = 1;
        // keys and codes are the caller's arrays, stored as given, so callers should line up their
        // entries by index.
        cameraOptionsBuilder.keys = urls;
        cameraOptionsBuilder.codes = urlTypes;
        cameraOptionsBuilder.build().start();
        // The dialog closes only after start() returns. If start throws, the dialog stays open.
        dialog.dismiss();
    }

    public CameraOptionsClickListener(ReuploadFragment reuploadFragment, String[] strArr, int[] iArr, Dialog dialog) {
        this.fragment = reuploadFragment;
        this.urls = strArr;
        this.urlTypes = iArr;
        this.dialog = dialog;
    }
}
