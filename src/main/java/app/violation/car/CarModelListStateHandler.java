/*
 * Drives the car-model screen's page alert view from each PayResult state. Message shows loading,
 * and Error shows an alert with a retry listener. Cancelled.CANCELLED shows a no-models alert, and
 * Idle.EMPTY resets the view.
 */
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
public final class CarModelListStateHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final CarModelListActivity activity;

    public CarModelListStateHandler(CarModelListActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object x) {
        // A null state matches no branch and leaves the alert view as it is.
        PayResult state = (PayResult) x;
        if (state instanceof PayResult.Message) {
            this.activity.getLoadingView().showLoading();

        } else if (state instanceof PayResult.Error) {
            PageAlertView alertView = this.activity.getLoadingView();
            String message = ((PayResult.Error) state).message;
            if (StringsKt.isBlank(message)) message = "网络异常, 请稍后再试";
            // The retry listener receives this handler so it can reach the activity and re-post
            // its series id. Blank error text is replaced by the generic network message.
            alertView.showAlertWithClick(message, 4, new SeriesRetryClickListener(this));

        } else if (Intrinsics.areEqual(state, PayResult.Cancelled.CANCELLED)) {
            // Unlike the series and add-car screens, which only hide their loader, Cancelled here
            // shows the no-models alert.
            this.activity.getLoadingView().showAlert("暂无车型数据", 5);

        } else if (Intrinsics.areEqual(state, PayResult.Idle.EMPTY)) {
            this.activity.getLoadingView().reset();

        }
        return Unit.INSTANCE;
    }
}
