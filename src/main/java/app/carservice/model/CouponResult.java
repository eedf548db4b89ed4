/*
 * Carries the outcome of a coupon request: an int result code and the details of one coupon. The
 * class does not interpret the result code, and coupon stays null unless it is set.
 */
package app.carservice.model;

public class CouponResult {

    private CouponDetail coupon;

    private int result;

    public CouponDetail getCoupon() {
        return coupon;
    }

    public int getResult() {
        return result;
    }

    public void setCoupon(CouponDetail coupon) {
        this.coupon = coupon;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Same fields as ActivityInfo.CouponInfo.CouponItem, but expired is held as a String rather
     * than a long, so callers must parse it themselves before comparing times.
     */
    public static class CouponDetail {
        private String expired;

        private String giftCode;

        private String name;

        private String originPrice;

        private int status;

        public String getExpired() {
            return expired;
        }

        public String getGiftCode() {
            return giftCode;
        }

        public String getName() {
            return name;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public int getStatus() {
            return status;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }

        public void setGiftCode(String giftCode) {
            this.giftCode = giftCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
