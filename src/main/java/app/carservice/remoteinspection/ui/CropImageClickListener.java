/*
 * Click handler that launches the CalraVik picker with scaling and cropping set up for the payment
 * fragment, then closes the dialog. The scale builder is built first with ratio 1. Its crop()
 * builder gets the fragment's licenseType as the only label and the given ratio array as sizes.
 */
package app.carservice.remoteinspection.ui;

import android.app.Dialog;
import android.view.View;

import com.dratetia.support.calravik.CLPMCropOptions;

import calravik.picker.CalraVikOptions;
import calravik.picker.ScaleOptions;

import java.util.Objects;

public final class CropImageClickListener implements View.OnClickListener {
  public final TakeCarInspectionPaymentFragment owner;
  public final int[] cropRatios;
  public final Dialog dialog;

  public CropImageClickListener(
      TakeCarInspectionPaymentFragment owner, int[] cropRatios, Dialog dialog) {
    this.owner = owner;
    this.cropRatios = cropRatios;
    this.dialog = dialog;
  }

  @Override public final void onClick(View v) {
    TakeCarInspectionPaymentFragment owner = this.owner;
    int[] ratios = cropRatios;
    Dialog dialog = this.dialog;
    Objects.requireNonNull(owner);
    ScaleOptions.ScaleOptionsBuilder builder =
        new CalraVikOptions.CalraVikOptionsBuilder(owner).scale();
    builder.ratio = 1;
    CLPMCropOptions.CropOptionsBuilder cropOptionsbuilder = builder.build().crop();
    cropOptionsbuilder.labels = new String[]{owner.licenseType};
    cropOptionsbuilder.sizes = ratios;
    // applyDefaults runs before CLPMCropOptions is built from this builder, so the defaults are
    // part of the options stored on the parent.
    cropOptionsbuilder.applyDefaults();
    cropOptionsbuilder.parent.cropOptions = new CLPMCropOptions(cropOptionsbuilder, null);
    // start() is called on the parent after its cropOptions field has been set, so the crop
    // settings are in place at launch.
    cropOptionsbuilder.parent.start();
    dialog.dismiss();
  }
}
