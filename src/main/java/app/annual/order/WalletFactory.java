/*
 * A single shared, stateless zero-argument function. Each invoke returns a new
 * CustomProgressFragment, so it can serve as a lazy factory.
 */
package app.annual.order;

import app.carservice.checkout.ui.CustomProgressFragment;

public final class WalletFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final WalletFactory INSTANCE = new WalletFactory();

    public WalletFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new CustomProgressFragment();
    }
}
