/*
 * Describes a recharge product by id, price, name and selected flag, with a nested detail holding
 * a title, content and a list of coupon entries, each with id, name, url and icon.
 */
package com.dratetia.rentaria.model.wallet;

import java.util.List;

public class RechargeProductInfoModel {

    public String id;
    public String price;
    public String product_name;
    /**
     * A string rather than a boolean; no conversion is done in this class.
     */
    public String selected;
    public RechargeDetail desc;

    public static class RechargeDetail {

        public String title;
        public String content;
        public List<PrivilegeCouponInfo> coupon_list;

        public static class PrivilegeCouponInfo {

            public String coupon_id;
            public String name;
            public String url;
            public String icon;
        }
    }
}
