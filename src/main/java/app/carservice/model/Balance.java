package app.carservice.model;

/** Wallet balance (WalletApi getUserWallet), in yuan. */
public class Balance {
    private double money;

    public double getMoney() {
        return money;
    }
}
