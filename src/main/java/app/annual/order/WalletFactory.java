package app.annual.order;

import app.carservice.checkout.ui.CustomProgressFragment;

public final class WalletFactory extends o1.x.c.k implements o1.x.b.a {
    /**
     * Shared instance. Each invoke returns a new CustomProgressFragment.
     */
    public static final WalletFactory INSTANCE = new WalletFactory();

    public WalletFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new CustomProgressFragment();
    }
}
