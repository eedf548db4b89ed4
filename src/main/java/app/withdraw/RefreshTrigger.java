package app.withdraw;

import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Called when a row's countdown ends: reloads the withdrawal page data.
 */
public final class RefreshTrigger implements Function0<Unit> {
    public final WithDrawActivity activity;

    public RefreshTrigger(WithDrawActivity withDrawActivity) {
        this.activity = withDrawActivity;
    }

    @Override
    public Unit invoke() {
        this.activity.getMainViewModel().getRefreshTrigger().setValue(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
