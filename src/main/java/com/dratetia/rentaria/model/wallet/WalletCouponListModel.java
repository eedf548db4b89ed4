/*
 * Adds a list of wallet coupons to the fields inherited from JsonBaseResult. Each coupon is a
 * nested static class with private string fields read and written only through plain getters and
 * setters. No value is parsed, checked or converted here, so prices, numbers, expiry and status
 * reach callers as the exact strings that were set.
 */
package com.dratetia.rentaria.model.wallet;

import com.dratetia.architecture.repo.retrofit.JsonBaseResult;

import java.util.List;

public class WalletCouponListModel extends JsonBaseResult {

    /**
     * Not created here, so it stays null until assigned; callers should handle both null and an
     * empty list.
     */
    public List<WalletCouponInfo> data;

    /**
     * Static nested, so an instance holds no reference to the outer result and can be built on its
     * own.
     */
    public static class WalletCouponInfo {

        /**
         * Kept as a string with no date parsing; comparing expiry needs a parse by the caller.
         */
        private String expired;
        /**
         * Price is a string; arithmetic needs parsing first.
         */
        private String originPrice;
        private String number;
        private String name;
        private String status;
        private String order_type;
        private String id;
        private String giftCode;

        public String getExpired() {
            return expired;
        }

        public String getGiftCode() {
            return giftCode;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public String getStatus() {
            return status;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }

        public void setGiftCode(String giftCode) {
            this.giftCode = giftCode;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public void setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
