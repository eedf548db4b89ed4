package app.feedback.photo;

import android.content.Context;
import android.view.View;

import app.feedback.ui.BaseFeedbackActivity;

import com.dratetia.support.calravik.CLPMCameraOptions;

import java.util.Objects;

import calravik.launch.PhotoLauncher;
import calravik.request.PhotoRequest;

public class CameraClickListener implements View.OnClickListener {

    public final PhotoAdapter2 adapter;

    public CameraClickListener(PhotoAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Context context = adapter.context;
        if (context instanceof BaseFeedbackActivity) {
            adapter.source = "camera";
            BaseFeedbackActivity activity = (BaseFeedbackActivity) context;
            Objects.requireNonNull(activity);
            CLPMCameraOptions.Builder builder = new PhotoLauncher(activity).camera();
            builder.count = 1;
            PhotoRequest request = builder.build().request();
            request.requestCode = 200;
            request.start();
        }
        adapter.popupWindow.dismiss();
    }
}
