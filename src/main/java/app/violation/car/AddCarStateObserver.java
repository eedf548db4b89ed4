/*
 * Maps each PayResult it receives onto the add-car activity's loading view. A Message shows the
 * loader, while Idle.EMPTY or Cancelled.CANCELLED hide it. An Error hides the loader and toasts
 * the error text.
 */
package app.violation.car;

import androidx.lifecycle.Observer;

import e.a.d.ui.ToolbarMenuUtils;
import app.result.PayResult;

import com.dratetia.rentaria.activity.car.AddCarActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 保存车辆状态变化监听器
 */
public final class AddCarStateObserver implements Observer<Object> {

    public final AddCarActivity activity;

    public AddCarStateObserver(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        // The cast expects a PayResult and throws ClassCastException for any other type. A null
        // value passes the cast but matches no branch, so nothing happens.
        PayResult it = (PayResult) o;
        if (it instanceof PayResult.Message) {
            activity.getLoadingView().show();
        } else if (Intrinsics.areEqual(it, PayResult.Idle.EMPTY) || Intrinsics.areEqual(it, PayResult.Cancelled.CANCELLED)) {
            activity.getLoadingView().hide();
        } else if (it instanceof PayResult.Error) {
            activity.getLoadingView().hide();
            AddCarActivity activity = this.activity;
            String message = ((PayResult.Error) it).message;
            // Empty or whitespace-only text falls back to the generic network-error message, so
            // the toast is never blank.
            if (StringsKt.isBlank(message)) {
                message = "网络异常, 请稍后再试";
            }
            ToolbarMenuUtils.showShortToast(activity, message);
        }
    }
}
