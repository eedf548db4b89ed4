package app.violation.car;

import com.dratetia.rentaria.activity.car.CarModelListActivity;
import com.dratetia.libraries.clui.tips.PageAlertView;

import app.result.PayResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * 车型列表状态变化处理
 */
public final class CarModelListStateHandler extends Lambda implements Function1 {
    public final CarModelListActivity activity;

    public CarModelListStateHandler(CarModelListActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object x) {
        PayResult state = (PayResult) x;
        if (state instanceof PayResult.Message) {
            CarModelListActivity.getLoadingView(this.activity).showLoading();

        } else if (state instanceof PayResult.Error) {
            PageAlertView alertView = CarModelListActivity.getLoadingView(this.activity);
            String message = ((PayResult.Error) state).message;
            if (StringsKt.isBlank(message)) message = "网络异常, 请稍后再试";
            // An error shows an alert whose click runs SeriesRetryClickListener. A blank message
            // falls back to the generic network text.
            alertView.showAlertWithClick(message, 4, new SeriesRetryClickListener(this));

        } else if (Intrinsics.areEqual(state, PayResult.Cancelled.CANCELLED)) {
            // Cancelled shows a no-data alert rather than just clearing the loading state.
            CarModelListActivity.getLoadingView(this.activity).showAlert("暂无车型数据", 5);

        } else if (Intrinsics.areEqual(state, PayResult.Idle.EMPTY)) {
            CarModelListActivity.getLoadingView(this.activity).reset();

        }
        return Unit.INSTANCE;
    }
}
