/*
 * Click handler for the gallery option in the photo popup. It first checks both storage
 * permissions and stops at the first one missing. If either is missing, it closes the popup and
 * requests both, and the user must tap again once they are granted. With both granted and a
 * BaseFeedbackActivity as context, it marks the source as pick and opens a picker sized to the
 * free slots.
 */
package app.feedback.photo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.common.Logger2;
import app.lib.module.feedback.ui.BaseFeedbackActivity;

import java.util.Objects;

import calravik.picker.CalraVikOptions;
import calravik.picker.ScaleOptions;

public class PickPhotoClickListener2 implements View.OnClickListener {

    public final PhotoAdapter2 adapter;

    public PickPhotoClickListener2(PhotoAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        final Context context = adapter.context;
        boolean granted = true;
        String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        for (String permission : PERMISSIONS_STORAGE) {
            int res = ContextCompat.checkSelfPermission(context, permission);
            if (res != PackageManager.PERMISSION_GRANTED) {
                Logger2.info("no permission: " + permission);
                granted = false;
                // A single missing permission is enough to request both again.
                break;
            }
        }
        if (!granted) {
            adapter.popupWindow.dismiss();
            // The cast requires the adapter's context to be an Activity, and the result comes back
            // to that activity's permission callback with request code 201.
            ActivityCompat.requestPermissions((Activity) adapter.context, new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 201);
            return;
        }
        if (context instanceof BaseFeedbackActivity) {
            adapter.source = "pick";
            BaseFeedbackActivity activity = (BaseFeedbackActivity) context;
            Objects.requireNonNull(activity);
            ScaleOptions.ScaleOptionsBuilder builder = new CalraVikOptions.CalraVikOptionsBuilder(activity).scale();
            // only as many photos as free slots remain out of the four
            builder.maxSize = 4 - adapter.addIndex;
            builder.ratio = 0;
            builder.build().start();
        }
        // Reached only when permissions were granted, closing the popup whether or not a picker
        // started.
        adapter.popupWindow.dismiss();
    }
}
