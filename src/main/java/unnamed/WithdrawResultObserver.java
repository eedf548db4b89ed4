/*
 * Passes each observed withdraw Result to the record fragment's handleWithdrawResult. Kind 0
 * passes true and kind 1 passes false. Any other kind throws NullPointerException.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.wallet.fragment.WithdrawRecordFragment;
import app.core.Result;

public final class WithdrawResultObserver<T> implements Observer {
  public final int kind;

  public final Object target;

  public WithdrawResultObserver(final int kind, final Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onChanged(final Object value) {
    switch (this.kind) {
      default:
        throw null;
      case 1: {
        final Result result = (Result)value;
        final WithdrawRecordFragment withdrawRecordFragment = (WithdrawRecordFragment)this.target;
        // A null value fails here, before the fragment is called.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)result, "it");
        // The boolean flag is the only difference between the two kinds. The result is handed on
        // unchanged.
        WithdrawRecordFragment.handleWithdrawResult(withdrawRecordFragment, false, result);
        break;
      }
      case 0: {
        final Result result2 = (Result)value;
        final WithdrawRecordFragment withdrawRecordFragment2 = (WithdrawRecordFragment)this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)result2, "it");
        WithdrawRecordFragment.handleWithdrawResult(withdrawRecordFragment2, true, result2);
        break;
      }
    }
  }
}
