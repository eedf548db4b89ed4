package unnamed;

import android.app.Dialog;

import com.dratetia.rentaria.activity.setting.ProfileActivity;

import app.result.PayResult;
import ui.tips.dialog.TipsDialog;

public final class ProfileStateHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final int caseId;
    public final Object target;

    public ProfileStateHandler(int caseId, Object target) {
        super(1);
        this.caseId = caseId;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final kotlin.Unit invoke(Object state) {
        int kind = this.caseId;
        String message = "网络异常, 请稍后再试";
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((PayResult) state, "it");
            if (state instanceof PayResult.Idle) {
                Dialog dialog = ((ProfileActivity) this.target).loadingDialog;
                if (dialog != null) {
                    dialog.hide();
                }
            } else if (state instanceof PayResult.Error) {
                TipsDialog tipsDialog = ((ProfileActivity) this.target).loadingDialog;
                if (tipsDialog != null) {
                    String errorMessage = ((PayResult.Error) state).message;
                    if (!kotlin.text.StringsKt.isBlank(errorMessage)) {
                        message = errorMessage;
                    }
                    tipsDialog.showError(message);
                }
            }
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((PayResult) state, "it");
            if (state instanceof PayResult.Message) {
                TipsDialog tipsDialog = ((ProfileActivity) this.target).loadingDialog;
                if (tipsDialog != null) {
                    tipsDialog.showLoading("提交中...");
                }
            } else if (state instanceof PayResult.Error) {
                TipsDialog tipsDialog = ((ProfileActivity) this.target).loadingDialog;
                if (tipsDialog != null) {
                    String errorMessage = ((PayResult.Error) state).message;
                    if (!kotlin.text.StringsKt.isBlank(errorMessage)) {
                        message = errorMessage;
                    }
                    tipsDialog.showError(message);
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
