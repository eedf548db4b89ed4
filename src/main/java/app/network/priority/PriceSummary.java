/*
 * Totals for a priced order: actual, extra and total money, a payment discount, and two optional
 * coupons. The accessors are plain, and no amount is derived from another here, so callers must
 * keep the values consistent themselves.
 */
package app.network.priority;

import androidx.annotation.Nullable;

public class PriceSummary {

    private double actualMoney;
    @Nullable
    private Coupon CLBCCoupon;
    private double extraMoney;
    @Nullable
    private Coupon nullCLBCCoupon;
    private double paymentDiscount;
    /**
     * Starts at -1 instead of 0, so a reading of -1 means setTotalMoney has not stored another
     * value, which leaves 0 free as a real total.
     */
    private double totalMoney = -1;

    public double getActualMoney() {
        return actualMoney;
    }

    @Nullable
    public Coupon getCLBCCoupon() {
        return CLBCCoupon;
    }

    public double getExtraMoney() {
        return extraMoney;
    }

    @Nullable
    public Coupon getNullCLBCCoupon() {
        return nullCLBCCoupon;
    }

    public double getPaymentDiscount() {
        return paymentDiscount;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setActualMoney(double actualMoney) {
        this.actualMoney = actualMoney;
    }

    public void setCLBCCoupon(@Nullable Coupon coupon) {
        CLBCCoupon = coupon;
    }

    public void setExtraMoney(double extraMoney) {
        this.extraMoney = extraMoney;
    }

    public void setNullCLBCCoupon(@Nullable Coupon nullCLBCCoupon) {
        this.nullCLBCCoupon = nullCLBCCoupon;
    }

    public void setPaymentDiscount(double paymentDiscount) {
        this.paymentDiscount = paymentDiscount;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

}
