/*
 * Maps each PayResult for the edit-car screen onto its loading view. A Message shows the view,
 * while Idle.EMPTY, Cancelled.CANCELLED and Error hide it. An Error also shows a short toast, and
 * any other result leaves the view as it is.
 */
package app.violation.car;

import com.dratetia.rentaria.activity.car.EditCarActivity;

import app.result.PayResult;
import e.a.d.ui.ToolbarMenuUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class EditCarStateHandler extends Lambda<Unit> implements Function1<PayResult, Unit> {
    public final EditCarActivity $activity;

    public EditCarStateHandler(EditCarActivity editCarActivity) {
        super(1);
        this.$activity = editCarActivity;
    }

    @Override
    public Unit invoke(PayResult o) {
        PayResult payResult2 = (PayResult) o;
        if (payResult2 instanceof PayResult.Message) {
            this.$activity.getLoadingView().show();
        } else if (!Intrinsics.areEqual(payResult2, PayResult.Idle.EMPTY)) {
            if (payResult2 instanceof PayResult.Error) {
                this.$activity.getLoadingView().hide();
                EditCarActivity editCarActivity = this.$activity;
                String str = ((PayResult.Error) payResult2).message;
                // A blank error message is replaced by a fixed network-error text, so the toast
                // never shows an empty message.
                if (StringsKt.isBlank(str)) {
                    str = "网络异常, 请稍后再试";
                }
                ToolbarMenuUtils.showShortToast(editCarActivity, str);
            } else if (Intrinsics.areEqual(payResult2, PayResult.Cancelled.CANCELLED)) {
                this.$activity.getLoadingView().hide();
            }
        } else {
            this.$activity.getLoadingView().hide();
        }
        return Unit.INSTANCE;
    }
}
