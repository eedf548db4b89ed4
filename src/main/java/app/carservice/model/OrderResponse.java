/*
 * Models an order detail response as Gson reads it from JSON: an OrderInfo with codes, prices,
 * status and refunds, and a ShopInfo with the shop's location and contact data. SerializedName
 * maps snake_case keys to camelCase fields, and fields without it must match the key exactly.
 * Prices, coordinates and times are kept as strings, so any arithmetic or comparison needs parsing
 * by the caller. The accessors return and store references directly, with no copying or
 * validation.
 */
package app.carservice.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderResponse {
    /**
     * Read from order_info. The field stays null when the response has no such key, since Gson
     * assigns only keys that are present.
     */
    @SerializedName("order_info")
    private OrderInfo orderInfo;
    /**
     * Read from shop_info under the same rule.
     */
    @SerializedName("shop_info")
    private ShopInfo shopInfo;

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    /**
     * Holds the shop data nested in the response. Apart from openingHours, its field names equal
     * the JSON keys.
     */
    public static class ShopInfo {
        private String address;
        private String city;
        private String district;
        /**
         * hint is a list of strings rather than a single line of text.
         */
        private List<String> hint;
        private String id;
        /**
         * latitude and longitude are strings. Parse them before using them as coordinates, and
         * note that Double.parseDouble throws NumberFormatException on an empty value.
         */
        private String latitude;
        private String logo;
        private String longitude;
        private String name;
        @SerializedName("opening_hours")
        private String openingHours;
        /**
         * score and tel are also kept as strings, so text such as leading zeros in the number
         * survives as sent.
         */
        private String score;
        private String tel;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        /**
         * Returns the stored list itself, so changes made by the caller show up in this object.
         */
        public List<String> getHint() {
            return hint;
        }

        public String getId() {
            return id;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLogo() {
            return logo;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getOpeningHours() {
            return openingHours;
        }

        public String getScore() {
            return score;
        }

        public String getTel() {
            return tel;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        /**
         * Stores the given list reference without copying it.
         */
        public void setHint(List<String> hint) {
            this.hint = hint;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpeningHours(String openingHours) {
            this.openingHours = openingHours;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    /**
     * Holds the order details nested in the response. Every field here has a SerializedName, so
     * renaming a field in Java does not affect parsing.
     */
    public static class OrderInfo {
        @SerializedName("code_create_time")
        private String codeCreateTime;
        /**
         * The JSON key mixes styles as code_expireIn, and the SerializedName value must keep that
         * exact casing for the field to fill.
         */
        @SerializedName("code_expireIn")
        private String codeExpireIn;
        /**
         * couponPrice, orderOriginalPrice and orderPrice are strings, and no relation between them
         * is computed or checked here.
         */
        @SerializedName("coupon_price")
        private String couponPrice;
        @SerializedName("create_time")
        private String createTime;
        @SerializedName("order_id")
        private String orderId;
        @SerializedName("order_num")
        private String orderNum;
        @SerializedName("order_original_price")
        private String orderOriginalPrice;
        @SerializedName("order_price")
        private String orderPrice;
        /**
         * orderStatus and orderStatusDes come from separate keys, and this class does not keep
         * them in step.
         */
        @SerializedName("order_status")
        private String orderStatus;
        @SerializedName("order_status_des")
        private String orderStatusDes;
        @SerializedName("order_title")
        private String orderTitle;
        /**
         * orderType, orderTypeDesc and orderWashCode are free strings, and no set of allowed
         * values is defined here.
         */
        @SerializedName("order_type")
        private String orderType;
        @SerializedName("order_type_desc")
        private String orderTypeDesc;
        @SerializedName("order_wash_code")
        private String orderWashCode;
        /**
         * Read from refund_info. A missing key leaves the list null rather than empty.
         */
        @SerializedName("refund_info")
        private List<RefundInfo> refundInfoList;

        public String getCodeCreateTime() {
            return codeCreateTime;
        }

        public String getCodeExpireIn() {
            return codeExpireIn;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getOrderOriginalPrice() {
            return orderOriginalPrice;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusDes() {
            return orderStatusDes;
        }

        public String getOrderTitle() {
            return orderTitle;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getOrderTypeDesc() {
            return orderTypeDesc;
        }

        public String getOrderWashCode() {
            return orderWashCode;
        }

        /**
         * Returns the list reference held by the object, which may be null.
         */
        public List<RefundInfo> getRefundInfoList() {
            return refundInfoList;
        }

        /**
         * The setters store values unchanged, so server formats such as the time strings pass
         * through as given.
         */
        public void setCodeCreateTime(String codeCreateTime) {
            this.codeCreateTime = codeCreateTime;
        }

        public void setCodeExpireIn(String codeExpireIn) {
            this.codeExpireIn = codeExpireIn;
        }

        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setOrderOriginalPrice(String orderOriginalPrice) {
            this.orderOriginalPrice = orderOriginalPrice;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderStatusDes(String orderStatusDes) {
            this.orderStatusDes = orderStatusDes;
        }

        public void setOrderTitle(String orderTitle) {
            this.orderTitle = orderTitle;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setOrderTypeDesc(String orderTypeDesc) {
            this.orderTypeDesc = orderTypeDesc;
        }

        public void setOrderWashCode(String orderWashCode) {
            this.orderWashCode = orderWashCode;
        }

        /**
         * Replaces the whole list reference.
         */
        public void setRefundInfoList(List<RefundInfo> refundInfoList) {
            this.refundInfoList = refundInfoList;
        }
    }
}
