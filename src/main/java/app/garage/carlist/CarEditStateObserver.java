/*
 * Mirrors edit-car operation states onto the edit screen's loading view and save button. A Message
 * state shows loading and disables save while a request is pending. The empty Idle state and Error
 * both hide loading and enable save again, and Error also shows its message as a toast.
 */
package app.garage.carlist;

import androidx.lifecycle.Observer;

import app.result.PayResult;
import e.a.d.ui.ToolbarMenuUtils;

import com.dratetia.module.garage.ui.CLGarageEditCarActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CarEditStateObserver<T> implements Observer<PayResult> {

    public final CLGarageEditCarActivity activity;

    public CarEditStateObserver(CLGarageEditCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(PayResult state) {
        if (state instanceof PayResult.Message) {
            CLGarageEditCarActivity.getLoadingView(activity).alertView.showLoading();
            CLGarageEditCarActivity.getSaveTextView(activity).setEnabled(false);
        } else if (Intrinsics.areEqual(state, PayResult.Idle.EMPTY)) {
            CLGarageEditCarActivity.getLoadingView(activity).hide();
            CLGarageEditCarActivity.getSaveTextView(activity).setEnabled(true);
        } else if (state instanceof PayResult.Error) {
            CLGarageEditCarActivity.getLoadingView(activity).hide();
            CLGarageEditCarActivity.getSaveTextView(activity).setEnabled(true);
            CLGarageEditCarActivity activity = this.activity;
            String message = ((PayResult.Error) state).message;
            // A blank message, either empty or only whitespace, is replaced by the fixed fallback
            // text before the toast is shown.
            ToolbarMenuUtils.showShortToast(activity, kotlin.text.StringsKt.isBlank(message) ? "网络异常, 请稍后重试" : message);
        }
    }
}
