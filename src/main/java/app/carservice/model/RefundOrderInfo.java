/*
 * Describes a refund: a list of refund entries read from refund_info and a description object read
 * from desc. The description holds the fee, recharge details, order code and time, a status memo
 * list, and two tag objects pairing a text with a colour. Gson maps the underscore keys through
 * annotations; desc and title use their own names. Every field stays null when its key is absent.
 */
package app.carservice.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RefundOrderInfo {

    @SerializedName("refund_info")
    private List<RefundInfo> refundInfoList;

    public RefundDesc getDesc() {
        return desc;
    }

    public List<RefundInfo> getRefundInfoList() {
        return refundInfoList;
    }

    public void setDesc(RefundDesc desc) {
        this.desc = desc;
    }

    public void setRefundInfoList(List<RefundInfo> refundInfoList) {
        this.refundInfoList = refundInfoList;
    }

    /**
     * Gson reads this from the desc key by field name, since there is no annotation.
     */
    private RefundDesc desc;

    /**
     * A text and colour pair, used for both the status and the refund reason so they can be shown
     * with their own colour.
     */
    public static class StatusTag {

        /**
         * Both values are stored as given; the colour string is not parsed or checked here.
         */
        private String text;
        private String color;

        public String getColor() {
            return color;
        }

        public String getText() {
            return text;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Order and recharge details for a refund; each title field pairs with the value field of the
     * same name, such as rechargeMobileTitle with rechargeMobile.
     */
    public static class RefundDesc{
        @SerializedName("actual_fee")
        private String actualFee;

        @SerializedName("recharge_mobile")
        private String rechargeMobile;

        @SerializedName("recharge_quantity_title")
        private String rechargeQuantityTitle;

        @SerializedName("recharge_quantity")
        private String rechargeQuantity;

        @SerializedName("recharge_mobile_title")
        private String rechargeMobileTitle;

        private String title;

        @SerializedName("order_code")
        private String orderCode;

        /**
         * The JSON key status_name maps to a StatusTag object, not a plain string, so the payload
         * must nest text and color under that key.
         */
        @SerializedName("status_name")
        private StatusTag statusInfo;

        @SerializedName("order_time")
        private String orderTime;


        @SerializedName("refund_reason")
        private StatusTag refundReason;

        /**
         * A list of lines, null when the key is absent, so callers should check before iterating.
         */
        @SerializedName("status_memo")
        private List<String> statusMemo;

        public String getActualFee() {
            return actualFee;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getRechargeMobile() {
            return rechargeMobile;
        }

        public String getRechargeMobileTitle() {
            return rechargeMobileTitle;
        }

        public String getRechargeQuantity() {
            return rechargeQuantity;
        }

        public String getRechargeQuantityTitle() {
            return rechargeQuantityTitle;
        }

        public StatusTag getRefundReason() {
            return refundReason;
        }

        public StatusTag getStatusInfo() {
            return statusInfo;
        }

        public List<String> getStatusMemo() {
            return statusMemo;
        }

        public String getTitle() {
            return title;
        }

        public void setActualFee(String actualFee) {
            this.actualFee = actualFee;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public void setRechargeMobile(String rechargeMobile) {
            this.rechargeMobile = rechargeMobile;
        }

        public void setRechargeMobileTitle(String rechargeMobileTitle) {
            this.rechargeMobileTitle = rechargeMobileTitle;
        }

        public void setRechargeQuantity(String rechargeQuantity) {
            this.rechargeQuantity = rechargeQuantity;
        }

        public void setRechargeQuantityTitle(String rechargeQuantityTitle) {
            this.rechargeQuantityTitle = rechargeQuantityTitle;
        }

        public void setRefundReason(StatusTag refundReason) {
            this.refundReason = refundReason;
        }

        public void setStatusInfo(StatusTag statusInfo) {
            this.statusInfo = statusInfo;
        }

        public void setStatusMemo(List<String> statusMemo) {
            this.statusMemo = statusMemo;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
