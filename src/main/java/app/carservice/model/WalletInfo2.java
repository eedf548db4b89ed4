/*
 * Holds a wallet balance as a double and a pay channel string that starts non-null.
 */
package app.carservice.model;

public class WalletInfo2 {
    private double balance;
    /**
     * Starts non-null, so getPayChannel needs no null check unless setPayChannel is given null.
     */
    private String payChannel = "";

    public double getBalance() {
        return balance;
    }

    public String getPayChannel() { return payChannel; }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setPayChannel(String payChannel) { this.payChannel = payChannel; }
}
