package app.violation;

import app.result.PayResult;
import e.a.d.ui.ToolbarMenuUtils;

import com.dratetia.rentaria.activity.violation.NearbyViolationsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Maps a PayResult to the loading view. Loading shows it; Idle.EMPTY, Cancelled and Error hide
 * it. Any other result leaves it as it is.
 */
public final class NearbyStateHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final NearbyViolationsActivity activity;

    @Override
    public Unit invoke(Object o) {
        PayResult it = (PayResult) o;
        if (it instanceof PayResult.Loading) {
            this.activity.getLoadingView().show();
        } else if (Intrinsics.areEqual(it, PayResult.Idle.EMPTY) || Intrinsics.areEqual(it, PayResult.Cancelled.CANCELLED)) {
            this.activity.getLoadingView().hide();
        } else if (it instanceof PayResult.Error) {
            this.activity.getLoadingView().hide();
            String tip = ((PayResult.Error) it).message;
            // Fall back to a generic network error text when the message is blank
            ToolbarMenuUtils.showShortToast(this.activity, StringsKt.isBlank(tip) ? "\u7f51\u7edc\u5f02\u5e38, \u8bf7\u7a0d\u540e\u518d\u8bd5" : tip);
        }
        return Unit.INSTANCE;
    }

    public NearbyStateHandler(NearbyViolationsActivity activity) {
        super(1);
        this.activity = activity;
    }
}
