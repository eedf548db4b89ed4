/*
 * Describes a membership offer: title, subtitle, fee, original price, a coupon given by id, code
 * and amount, and a list of MemberOption entries. Each entry has its own day count, price,
 * original price, description and coupon id. Gson maps the annotated fields from the snake_case
 * keys shown, while title, subtitle, desc and price use their own names. Every amount and the day
 * count are Strings, kept as received, so the caller must parse them.
 */
package app.network.priority;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VipProductInfo {

    @SerializedName("coupon_code")
    private String couponCode;
    @SerializedName("coupon_id")
    private String couponId;
    @SerializedName("coupon_money")
    private String couponMoney;
    /**
     * The JSON key vip_fee maps to this field; no key named fee is read.
     */
    @SerializedName("vip_fee")
    private String fee;
    @SerializedName("original_price")
    private String originalPrice;
    /**
     * Read from the price_list key; it is null when the key is absent and empty when the array is
     * empty.
     */
    @SerializedName("price_list")
    private List<MemberOption> memberOptions;
    private String subtitle;
    private String title;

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

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MemberOption> getMemberOptions() {
        return memberOptions;
    }

    public void setMemberOptions(List<MemberOption> memberOptions) {
        this.memberOptions = memberOptions;
    }

    /**
     * One option in price_list; its couponId is separate from the top-level couponId of
     * VipProductInfo.
     */
    public static class MemberOption {

        @SerializedName("coupon_id")
        private String couponId;
        /**
         * The JSON key is the singular day, and the value is stored as text, for example "30", not
         * as an int.
         */
        @SerializedName("day")
        private String days;
        private String desc;
        @SerializedName("original_price")
        private String originalPrice;
        /**
         * This option's price as text, held next to originalPrice so both can be shown.
         */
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

}
