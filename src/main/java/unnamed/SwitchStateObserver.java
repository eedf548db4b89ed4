/*
 * Reacts to a boolean LiveData on MainFragment. Variant 0 refreshes the login state and reloads
 * both data sets when true arrives, and otherwise sets the MineViewModel's logout trigger. Variant
 * 1 only refreshes the login state on true and ignores false.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.violation.guardian.MainFragment;
import account.deactivate.MineViewModel;
import app.account.LoginChecker;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchStateObserver<T> implements Observer<Boolean> {
    // Selects which of the fragment's observers this instance acts as.
    public final int variant;
    public final Object target;

    public SwitchStateObserver(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Boolean bool) {
        Boolean it = bool;
        int i = this.variant;
        if (i == 0) {
            // A null value fails this check, so no view model call is made with an unknown state.
            Intrinsics.checkNotNullExpressionValue(it, "it");
            if (it.booleanValue()) {
                ((MainFragment) this.target).getMainViewModel().updateLoginState(LoginChecker.getLoginState(((MainFragment) this.target).getContext()));
                ((MainFragment) this.target).getMainViewModel().loadData();
                ((MainFragment) this.target).getMainViewModel().loadExtraData();
                // Returning here means the logout trigger below runs only for false.
                return;
            }
            ((MineViewModel) ((MainFragment) this.target).adViewModel.getValue()).logoutTrigger.setValue(Unit.INSTANCE);
        } else if (i == 1) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            if (it.booleanValue()) {
                ((MainFragment) this.target).getMainViewModel().updateLoginState(LoginChecker.getLoginState(((MainFragment) this.target).getContext()));
            }
        } else {
            // throw null raises NullPointerException for any variant other than 0 or 1.
            throw null;
        }
    }
}
