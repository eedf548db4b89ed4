/*
 * Launches the image picker for the profile photo from the chosen dialog item: item 0 opens the
 * camera, item 1 opens the scale-based picker, and both chain a crop step before starting. The
 * dialog is dismissed after any item, including indexes other than 0 and 1, which launch nothing.
 */
package app.setting.ui;

import android.content.DialogInterface;

import calravik.picker.ExtraOptions.ExtraOptionsBuilder;
import calravik.picker.CalraVikOptions.CalraVikOptionsBuilder;
import calravik.picker.ScaleOptions.ScaleOptionsBuilder;
import com.dratetia.rentaria.activity.setting.ProfileActivity;
import com.dratetia.support.calravik.CLPMCameraOptions;
import com.dratetia.support.calravik.CLPMCropOptions;

import java.util.Objects;

public final class ProfileImageDialogListener implements DialogInterface.OnClickListener {
    public final ProfileActivity activity;

    public ProfileImageDialogListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ExtraOptionsBuilder extraOptionsBuilder;
        if (i != 0) {
            if (i == 1) {
                ProfileActivity profileActivity = this.activity;
                int i2 = ProfileActivity.DEFAULT_VALUE;
                // requireNonNull throws NullPointerException if the listener was built with a null
                // activity, before any builder is created.
                Objects.requireNonNull(profileActivity);
                ScaleOptionsBuilder scale = new CalraVikOptionsBuilder(profileActivity).scale();
                // Both branches follow the same chain: configure the first builder, build() it
                // into crop options, set the crop fields, applyDefaults, store a new
                // CLPMCropOptions on crop.parent, then take extra() from that parent and
                // applyAndStart.
                scale.ratio = 1;
                CLPMCropOptions.CropOptionsBuilder crop = scale.build().crop();
                crop.showCircle = false;
                crop.minWidth = 1.0f;
                crop.minHeight = 1.0f;
                crop.applyDefaults();
                crop.parent.cropOptions = new CLPMCropOptions(crop, null);
                extraOptionsBuilder = crop.parent.extra();
                // Only this branch raises maxCount, to 200; the camera branch leaves maxCount at
                // the builder's own value and sets count to 1 instead.
                extraOptionsBuilder.maxCount = 200;
                extraOptionsBuilder.applyAndStart();
            }
        } else {
            ProfileActivity profileActivity2 = this.activity;
            int i3 = ProfileActivity.DEFAULT_VALUE;
            Objects.requireNonNull(profileActivity2);
            CLPMCameraOptions.CameraOptionsBuilder camera = new CalraVikOptionsBuilder(profileActivity2).camera();
            camera.count = 1;
            CLPMCropOptions.CropOptionsBuilder crop2 = camera.build().crop();
            crop2.showCircle = false;
            crop2.minWidth = 1.0f;
            crop2.minHeight = 1.0f;
            crop2.applyDefaults();
            crop2.parent.cropOptions = new CLPMCropOptions(crop2, null);
            extraOptionsBuilder = crop2.parent.extra();
            extraOptionsBuilder.applyAndStart();
        }
        dialogInterface.dismiss();
    }
}
