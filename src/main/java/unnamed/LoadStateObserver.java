/*
 * Passes each Result from two LiveData sources to BalanceDetailFragment.handleBalanceResult, with
 * variant 0 sending true and variant 1 sending false as the flag, so one handler serves both
 * sources.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.core.Result;
import app.wallet.fragment.BalanceDetailFragment;
import kotlin.jvm.internal.Intrinsics;

public final class LoadStateObserver implements Observer<Result> {
    // Selects which of the fragment's observers this instance acts as.
    public final int variant;
    public final Object target;

    public LoadStateObserver(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Result result) {
        Result result2 = result;
        switch (this.variant) {
            case 0:
                // A null Result fails this check, so handleBalanceResult never receives null.
                Intrinsics.checkNotNullExpressionValue(result2, "it");
                BalanceDetailFragment.handleBalanceResult((BalanceDetailFragment) this.target, true, result2);
                return;
            case 1:
                Intrinsics.checkNotNullExpressionValue(result2, "it");
                BalanceDetailFragment.handleBalanceResult((BalanceDetailFragment) this.target, false, result2);
                return;
            default:
                // throw null raises NullPointerException for any variant other than 0 or 1.
                throw null;
        }
    }
}
