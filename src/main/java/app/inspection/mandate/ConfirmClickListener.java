/*
 * Click handler on the mandate upload page that launches the CalraVik picker in scale mode with
 * ratio 1, then closes the dialog. For kind 1, it first sets cityCode to "1", where the camera
 * option sets "0"; any other kind leaves cityCode as it was.
 */
package app.inspection.mandate;

import android.app.Dialog;
import android.view.View;

import calravik.picker.CalraVikOptions;
import calravik.picker.ScaleOptions;

import java.util.Objects;

public final class ConfirmClickListener implements View.OnClickListener {
  public final InspectionMandateUploadFragment page;
  public final int kind;
  public final Dialog dialog;

  public ConfirmClickListener(InspectionMandateUploadFragment page, int kind, Dialog dialog) {
    this.page = page;
    this.kind = kind;
    this.dialog = dialog;
  }

  @Override public final void onClick(View v) {
    if (kind == 1) {
      this.page.cityCode = "1";
    }
    InspectionMandateUploadFragment page1 = this.page;
    int i = InspectionMandateUploadFragment.INITIAL_INDEX;
    Objects.requireNonNull(page1);
    ScaleOptions.ScaleOptionsBuilder builder =
        new CalraVikOptions.CalraVikOptionsBuilder(page1).scale();
    builder.ratio = 1;
    builder.build().start();
    dialog.dismiss();
  }
}
