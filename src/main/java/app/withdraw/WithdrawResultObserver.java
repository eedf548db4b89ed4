/*
 * Handles the result of the withdraw request, hiding the progress indicator first on every path.
 * Code 0 shows the server message or a default success text, logs a success event and finishes the
 * activity. Any other code, a null body or a Failure shows an error toast and logs a failure event
 * under the same analytics key.
 */
package app.withdraw;

import androidx.lifecycle.Observer;

import com.dratetia.architecture.repo.retrofit.JsonBaseResult;
import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;

import e.a.d.ui.ToolbarMenuUtils;

import app.core.Result;
import kotlin.text.StringsKt;

import app.analytics2.Analytics;

public final class WithdrawResultObserver implements Observer<Result<? extends JsonBaseResult>> {
    public final WithDrawActivity activity;

    public WithdrawResultObserver(WithDrawActivity withDrawActivity) {
        this.activity = withDrawActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Result<? extends JsonBaseResult> result) {
        boolean messageBlank;
        Result<? extends JsonBaseResult> current = result;
        this.activity.dismissProgress();
        String failureMessage = null;
        boolean noMessage = true;
        if (!(current.value instanceof Result.Failure)) {
            Object value = current.value;
            // The check above already rules out Failure; this conversion only keeps the cast
            // type-safe.
            if (value instanceof Result.Failure) {
                value = null;
            }
            JsonBaseResult jsonBaseResult = (JsonBaseResult) value;
            if (jsonBaseResult == null || jsonBaseResult.getCode() != 0) {
                WithDrawActivity withDrawActivity = this.activity;
                // A non-null message is shown even when it is blank. Only a null body or a null
                // message falls back to the default failure text.
                if (!(jsonBaseResult == null || (failureMessage = jsonBaseResult.getMessage()) == null)) {
                    noMessage = false;
                } else {
                    failureMessage = "";
                }
                if (noMessage) {
                    failureMessage = "请求失败";
                }
                ToolbarMenuUtils.showShortToast(withDrawActivity, failureMessage);
            } else {
                WithDrawActivity successActivity = this.activity;
                String message = jsonBaseResult.getMessage();
                // Unlike the failure branch, this branch also replaces a blank message with the
                // default text.
                if (message != null && !StringsKt.isBlank(message)) {
                    messageBlank = false;
                } else {
                    messageBlank = true;
                }
                if (messageBlank) {
                    message = "提现成功";
                }
                ToolbarMenuUtils.showShortToast(successActivity, message);
                Analytics.onEventValue(this.activity, "100_tixian", "提现成功");
                // Returning here keeps the failure event below from being logged after a success.
                this.activity.finish();
                return;
            }
        } else {
            WithDrawActivity errorActivity = this.activity;
            Throwable throwable = ((Result.Failure) current.value).exception;
            // A Failure with no exception, or an exception with no message, passes null to the
            // toast.
            ToolbarMenuUtils.showShortToast(errorActivity, throwable != null ? throwable.getMessage() : null);
        }
        Analytics.onEventValue(this.activity, "100_tixian", "提现失败");
    }
}
