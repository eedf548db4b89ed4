/*
 * Maps request states on the car-series screen onto its loading view and error toasts. It follows
 * the same rules AddCarStateObserver applies on the add-car screen, but as a Function1 that
 * returns Unit.
 */
package app.violation.car;

import com.dratetia.rentaria.activity.car.CarSeriesListActivity;

import e.a.d.ui.ToolbarMenuUtils;
import app.result.PayResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * 车系列表状态处理
 */
public final class SeriesListStateHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final CarSeriesListActivity activity;

    public SeriesListStateHandler(CarSeriesListActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object x) {
        // A value of another type throws on the cast. A null value matches no branch and changes
        // nothing.
        PayResult state = (PayResult) x;
        // Message shows the loading view. Error stops loading and shows a toast, with the generic
        // network text for a blank message. Idle and Cancelled just stop loading.
        if (state instanceof PayResult.Message) {
            this.activity.getLoadingView().show();

        } else if (state instanceof PayResult.Error) {
            this.activity.getLoadingView().hide();
            CarSeriesListActivity carSeriesListActivity = this.activity;
            String message = ((PayResult.Error) state).message;
            // isBlank covers empty and whitespace-only text. For example, "  " gets the fallback
            // message.
            if (StringsKt.isBlank(message)) message = "网络异常, 请稍后再试";
            ToolbarMenuUtils.showShortToast(carSeriesListActivity, message);

        } else if (Intrinsics.areEqual(state, PayResult.Idle.EMPTY) || Intrinsics.areEqual(state, PayResult.Cancelled.CANCELLED)) {
            this.activity.getLoadingView().hide();

        }
        // Unit only satisfies the Function1 contract and carries no data.
        return Unit.INSTANCE;
    }
}
