package unnamed;

import androidx.lifecycle.Observer;

import app.core.Result;
import app.wallet.fragment.WithdrawRecordFragment;

/**
 * Forwards both of WithdrawRecordFragment's record streams to handleWithdrawResult: variant 0 is
 * the refresh, variant 1 the next page.
 */
public final class RecordStateObserver implements Observer<Result> {
    public final int variant;
    public final WithdrawRecordFragment target;

    public RecordStateObserver(int variant, WithdrawRecordFragment target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public void onChanged(Result result) {
        WithdrawRecordFragment.handleWithdrawResult(target, variant == 0, result);
    }
}
