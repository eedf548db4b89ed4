/*
 * Holds the money figures for a price: actual amount, extra charge, payment discount and total,
 * plus two independent nullable coupon references. Amounts are doubles and no sum is checked here,
 * so the fields need not add up unless callers keep them consistent.
 */
package app.carservice.model;

import androidx.annotation.Nullable;

public class PriceBreakdown {
    private double actualMoney;
    @Nullable
    private CouponInfo coupon;
    @Nullable
    private CouponInfo nullCoupon;
    /**
     * Like the other amounts this is a double, so sums of several amounts can carry small binary
     * rounding errors, for example 0.1 plus 0.2 gives 0.30000000000000004.
     */
    private double extraMoney;
    private double paymentDiscount;
    /**
     * Starts at -1 rather than 0, so a value of -1 tells callers that setTotalMoney was never
     * called, unless -1 was set explicitly.
     */
    private double totalMoney = -1;

    public double getActualMoney() {
        return actualMoney;
    }

    @Nullable
    public CouponInfo getCoupon() {
        return coupon;
    }

    public double getExtraMoney() {
        return extraMoney;
    }

    @Nullable
    public CouponInfo getNullCoupon() {
        return nullCoupon;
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

    public void setCoupon(@Nullable CouponInfo coupon) {
        this.coupon = coupon;
    }

    public void setExtraMoney(double extraMoney) {
        this.extraMoney = extraMoney;
    }

    public void setNullCoupon(@Nullable CouponInfo nullCoupon) {
        this.nullCoupon = nullCoupon;
    }

    public void setPaymentDiscount(double paymentDiscount) {
        this.paymentDiscount = paymentDiscount;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }
}
