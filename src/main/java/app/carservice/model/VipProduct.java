/*
 * Describes a VIP purchase offer as Gson reads it from JSON: a fee, an original price, a title and
 * subtitle, an attached coupon, and a list of MemberOption price tiers from price_list. Prices,
 * day counts and ids are held as strings, so callers must parse them before any arithmetic. The
 * accessors store and return values and list references unchanged.
 */
package app.carservice.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VipProduct {
    /**
     * couponCode, couponId and couponMoney belong to the product as a whole, and each MemberOption
     * also carries its own couponId.
     */
    @SerializedName("coupon_code")
    private String couponCode;
    @SerializedName("coupon_id")
    private String couponId;
    @SerializedName("coupon_money")
    private String couponMoney;
    /**
     * Read from vip_fee. Compare it with originalPrice only after parsing both strings.
     */
    @SerializedName("vip_fee")
    private String fee;
    /**
     * A missing price_list key leaves this null, not an empty list.
     */
    @SerializedName("price_list")
    private List<MemberOption> memberOptions;
    @SerializedName("original_price")
    private String originalPrice;
    private String subtitle;
    private String title;

    /**
     * Holds one price tier: a coupon id, a day count read from the key day, a description, and
     * current and original prices.
     */
    public static class MemberOption {
        @SerializedName("coupon_id")
        private String couponId;
        /**
         * days is a string, so Integer.parseInt throws NumberFormatException on empty or
         * non-numeric text.
         */
        @SerializedName("day")
        private String days;
        private String desc;
        @SerializedName("original_price")
        private String originalPrice;
        private String price;

        public String getCouponId() {
            return couponId;
        }

        public String getDays() {
            return days;
        }

        public String getDesc() {
            return desc;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public String getFee() {
        return fee;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this object.
     */
    public List<MemberOption> getMemberOptions() {
        return memberOptions;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setMemberOptions(List<MemberOption> memberOptions) {
        this.memberOptions = memberOptions;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
