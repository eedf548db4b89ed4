/*
 * Click handler for the camera option in the photo popup. It marks the adapter's source as camera
 * and starts a one-shot capture, but only when the adapter's context is a BaseFeedbackActivity.
 */
package app.feedback.photo;

import android.content.Context;
import android.view.View;

import app.lib.module.feedback.ui.BaseFeedbackActivity;

import com.dratetia.support.calravik.CLPMCameraOptions;

import java.util.Objects;

import calravik.picker.CalraVikOptions;

public class CameraClickListener implements View.OnClickListener {

    public final PhotoAdapter2 adapter;

    public CameraClickListener(PhotoAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Context context = adapter.context;
        // The picker builder needs the activity, so for any other context nothing is launched.
        if (context instanceof BaseFeedbackActivity) {
            adapter.source = "camera";
            BaseFeedbackActivity activity = (BaseFeedbackActivity) context;
            Objects.requireNonNull(activity);
            CLPMCameraOptions.CameraOptionsBuilder builder = new CalraVikOptions.CalraVikOptionsBuilder(activity).camera();
            // Limits the capture to a single photo per tap.
            builder.count = 1;
            builder.build().start();
        }
        // Runs on both paths, so adapter.popupWindow must be set before the popup can show this
        // option.
        adapter.popupWindow.dismiss();
    }
}
