/*
 * Handles three PayResult cases on tipsDialog: Message shows a submitting spinner, Error shows
 * error text, and a value equal to Idle.EMPTY shows a success state; any other PayResult leaves
 * the dialog as it is.
 */
package app.setting.ui;

import android.view.View;
import ui.tips.dialog.TipsDialog;
import app.result.PayResult;
import com.dratetia.rentaria.activity.setting.UpdateUserInfoActivity;

/**
 * Turns PayResult updates for the user-info screen into progress-dialog states. Nothing happens
 * while progressDialog is null, and it always returns kotlin.Unit.INSTANCE.
 */
public final class UpdateUserInfoStateHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final UpdateUserInfoActivity activity;

    public UpdateUserInfoStateHandler(UpdateUserInfoActivity updateUserInfoActivity) {
        super(1);
        this.activity = updateUserInfoActivity;
    }

    @Override
    public kotlin.Unit invoke(Object obj) {
        PayResult payResult2 = (PayResult) obj;
        // A null argument fails here before any case is checked.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(payResult2, "it");
        if (payResult2 instanceof PayResult.Message) {
            TipsDialog tipsDialog = this.activity.tipsDialog;
            if (tipsDialog != null) {
                tipsDialog.showLoading("提交中...");
            }
        } else if (payResult2 instanceof PayResult.Error) {
            TipsDialog tipsDialog2 = this.activity.tipsDialog;
            if (tipsDialog2 != null) {
                String message = ((PayResult.Error) payResult2).message;
                // isBlank treats a whitespace-only message like an empty one, so a message of two
                // spaces shows the fixed network-error text instead.
                tipsDialog2.showError(kotlin.text.StringsKt.isBlank(message) ? "网络异常, 请稍后再试" : message);
            }
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(payResult2, PayResult.Idle.EMPTY)) {
            TipsDialog tipsDialog3 = this.activity.tipsDialog;
            if (tipsDialog3 != null) {
                // Switch the dialog to its success view and close it after a delay
                tipsDialog3.loadingView.setVisibility(View.GONE);
                tipsDialog3.loadingText.setVisibility(View.GONE);
                tipsDialog3.contentLayout.setVisibility(View.VISIBLE);
                tipsDialog3.tipsImage.setImageResource(tipsDialog3.successIconRes);
                tipsDialog3.tipsText.setText("成功");
                // Message 2 goes to the dialog's own handler after 1500 ms, so the success view
                // stays visible for that whole time.
                tipsDialog3.handler.sendEmptyMessageDelayed(2, 1500L);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
