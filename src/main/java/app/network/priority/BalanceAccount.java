/*
 * Mutable holder for an account balance and a pay channel string, with plain accessors and no
 * validation or rounding.
 */
package app.network.priority;

public class BalanceAccount {

    private double balance;
    /**
     * Starts as an empty string, so getPayChannel returns non-null until setPayChannel is given
     * null.
     */
    private String payChannel = "";

    public double getBalance() {
        return balance;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }
}
