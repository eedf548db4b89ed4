package app.wallet.base.framework;

import android.app.Activity;

/**
 * Base of the wallet cashier's pages. finish tells how the page ends when the cashier is left
 * (0 as usual, 1 a result page that closes the cashier).
 */
public abstract class BaseActivity extends Activity {
    public int finish;
}
