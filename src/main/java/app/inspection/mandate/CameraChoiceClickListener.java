/*
 * Click handler on the mandate upload page that opens the CalraVik picker in camera mode for a
 * single image, using the given key choices and codes, and then dismisses the dialog. When kind is
 * 1, it first sets the page's cityCode to "0". Other kinds leave cityCode untouched.
 */
package app.inspection.mandate;

import android.app.Dialog;
import android.view.View;

import com.dratetia.support.calravik.CLPMCameraOptions;

import java.util.Objects;

import calravik.picker.CalraVikOptions;

public final class CameraChoiceClickListener implements View.OnClickListener {
  public final InspectionMandateUploadFragment page;
  public final int kind;
  public final String[] choices;
  public final int[] codes;
  public final Dialog dialog;

  public CameraChoiceClickListener(InspectionMandateUploadFragment page, int kind, String[] choices,
      int[] codes, Dialog dialog) {
    this.page = page;
    this.kind = kind;
    this.choices = choices;
    this.codes = codes;
    this.dialog = dialog;
  }

  @Override public final void onClick(View v) {
    if (kind == 1) {
      this.page.cityCode = "0";
    }
    InspectionMandateUploadFragment page1 = this.page;
    int i = InspectionMandateUploadFragment.INITIAL_INDEX;
    Objects.requireNonNull(page1);
    CLPMCameraOptions.CameraOptionsBuilder builder =
        new CalraVikOptions.CalraVikOptionsBuilder(page1).camera();
    builder.count = 1;
    builder.keys = choices;
    builder.codes = codes;
    // The dialog closes only after start() returns without throwing, so a failure to launch leaves
    // it on screen.
    builder.build().start();
    dialog.dismiss();
  }
}
