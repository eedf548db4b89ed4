/*
 * Handles clicks on an inspection pay card. Kinds 2 and 0 run the same steps: they open the
 * remind-setting screen for the car number in detail with a fixed label, using the card view's
 * context. Kind 1 instead treats view as an InspectionInfo. It sets is_appointment to "0" and
 * isShowEx to true, then runs the callback held in detail. Any other kind throws
 * NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import app.carservice.model.InspectionInfo;

import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.widget.InspectionPayCardView;
import com.dratetia.module.carservice.ui.activity.yearly_inspection.start_yearly_inspection_subscribe.CLCSRemindSettingActivity;

public final class PayCardClickListener implements View.OnClickListener {
  public final int kind;

  /**
   * Holds the card view for kinds 0 and 2, but the InspectionInfo for kind 1.
   */
  public final Object view;

  /**
   * Holds the InspectionInfo for kinds 0 and 2, but a Function0 callback for kind 1.
   */
  public final Object detail;

  public PayCardClickListener(final int kind, final Object view, final Object detail) {
    this.kind = kind;
    this.view = view;
    this.detail = detail;
  }

  @Override
  public final void onClick(final View view) {
    switch (this.kind) {
      default:
        throw null;
      case 2: {
        final InspectionPayCardView payCardView = (InspectionPayCardView)this.view;
        final Context context = payCardView.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)context, "context");
        CLCSRemindSettingActivity.start(context, ((InspectionInfo)this.detail).carno, "\u7acb\u5373\u8865\u5145");
        break;
      }
      case 1: {
        final InspectionInfo inspectionInfo = (InspectionInfo)this.view;
        inspectionInfo.is_appointment = "0";
        inspectionInfo.isShowEx = Boolean.TRUE;
        ((kotlin.jvm.functions.Function0)this.detail).invoke();
        break;
      }
      case 0: {
        final InspectionPayCardView payCardView2 = (InspectionPayCardView)this.view;
        final Context context2 = payCardView2.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)context2, "context");
        CLCSRemindSettingActivity.start(context2, ((InspectionInfo)this.detail).carno, "\u7acb\u5373\u8865\u5145");
        break;
      }
    }
  }
}
