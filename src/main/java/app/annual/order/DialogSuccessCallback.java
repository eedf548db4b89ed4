/*
 * When the dialog confirms success, logs an analytics event through the seal view's context and
 * then runs the supplied onConfirm action. Logging comes first, so the event is recorded before
 * any work the action does.
 */
package app.annual.order;

import com.dratetia.module.carservice.widget.DisableInspectionTextView;

import app.common.util.AppUtils;

public final class DialogSuccessCallback implements DisableInspectionTextView.SuccessListener {
    public final OnlineSealView sealView;

    public final kotlin.jvm.functions.Function0 onConfirm;

    @Override
    public final void success() {
        AppUtils.logEvent(this.sealView.getContext(), "2020_nianjian4.0", "我已办理点击_弹框_点击确定");
        this.onConfirm.invoke();
    }

    public DialogSuccessCallback(OnlineSealView onlineSealView, kotlin.jvm.functions.Function0 function0) {
        this.sealView = onlineSealView;
        this.onConfirm = function0;
    }
}
