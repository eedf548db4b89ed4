/*
 * Click handler for a dialog option that opens the CalraVik picker in camera mode for the payment
 * fragment. It passes on the key names and id codes it was built with, then closes the dialog.
 */
package app.carservice.remoteinspection.ui;

import android.app.Dialog;
import android.view.View;

import com.dratetia.support.calravik.CLPMCameraOptions;

import calravik.picker.CalraVikOptions;

import java.util.Objects;

public final class CameraOptionClickListener implements View.OnClickListener {
  public final TakeCarInspectionPaymentFragment owner;
  public final String[] names;
  public final int[] ids;
  public final Dialog dialog;

  public CameraOptionClickListener(
      TakeCarInspectionPaymentFragment owner, String[] names, int[] ids, Dialog dialog) {
    this.owner = owner;
    this.names = names;
    this.ids = ids;
    this.dialog = dialog;
  }

  @Override public final void onClick(View v) {
    TakeCarInspectionPaymentFragment owner = this.owner;
    String[] names = this.names;
    int[] ids = this.ids;
    Dialog dialog = this.dialog;
    Objects.requireNonNull(owner);
    CLPMCameraOptions.CameraOptionsBuilder builder =
        new CalraVikOptions.CalraVikOptionsBuilder(owner).camera();
    // Asks for a single capture. The builder's keys and codes are set from the two arrays exactly
    // as they were passed in.
    builder.count = 1;
    builder.keys = names;
    builder.codes = ids;
    CalraVikOptions.CalraVikOptionsBuilder cameraOptions = builder.build();
    cameraOptions.start();
    // The dialog is dismissed only after start() returns, so an exception thrown while starting
    // the picker leaves it open.
    dialog.dismiss();
  }
}
