/*
 * When the dialog confirms success, records an analytics event through the take-car view's context
 * and then runs the given onConfirm action. It sends the same event name and value as
 * DialogSuccessCallback, but through Analytics rather than the AppUtils logger.
 */
package app.annual.order;

import com.dratetia.module.carservice.widget.DisableInspectionTextView;

import app.analytics2.Analytics;

public final class ReservationSuccessCallback implements DisableInspectionTextView.SuccessListener {
    public final RemoteTakeCarView takeCarView;

    public final kotlin.jvm.functions.Function0 onConfirm;

    @Override
    public final void success() {
        Analytics.onEventValue(this.takeCarView.getContext(), "2020_nianjian4.0", "我已办理点击_弹框_点击确定");
        this.onConfirm.invoke();
    }

    public ReservationSuccessCallback(RemoteTakeCarView remoteTakeCarView, kotlin.jvm.functions.Function0 function0) {
        this.takeCarView = remoteTakeCarView;
        this.onConfirm = function0;
    }
}
