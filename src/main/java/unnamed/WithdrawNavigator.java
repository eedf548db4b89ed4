package unnamed;

import android.content.Context;

import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;

import app.violation.guardian.MainFragment;
import app.violation.guardian.MoneyDialogObserver;

public final class WithdrawNavigator extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int caseId;
    public final Object target;

    public WithdrawNavigator(int caseId, Object target) {
        super(0);
        this.caseId = caseId;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.caseId;
        if (kind != 0) {
            Context context = null;
            if (kind == 1) {
                MainFragment mainFragment = ((MoneyDialogObserver) this.target).owner;
                boolean hasCar = mainFragment.selectedCar != null;
                if (!hasCar) {
                    mainFragment.showNoCarAlert(true);
                }
                if (hasCar && (context = ((MoneyDialogObserver) this.target).owner.getContext()) != null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "it1");
                    WithDrawActivity.start(context);
                }
            } else {
                throw null;
            }
        } else {
            MainFragment mainFragment = ((MoneyDialogObserver) this.target).owner;
            mainFragment.firstLoad = true;
            mainFragment.getMainViewModel().refresh();
        }
        return kotlin.Unit.INSTANCE;
    }
}
