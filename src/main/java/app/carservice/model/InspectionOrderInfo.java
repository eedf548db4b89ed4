/*
 * Models an inspection order response: an OrderInfo with status, money and time fields, an
 * InspectionOrder summary, a WarningTip banner, a list of ViolationRecord entries and two int
 * flags. Gson fills it by field name, or by the key in @SerializedName where one is given, so
 * snake_case keys such as car_type land in camelCase fields. Amounts, times and ids stay as the
 * strings received, and callers parse them. Only InspectionOrder is a static nested class.
 * WarningTip, ViolationRecord and OrderInfo are inner classes, so building one in Java code needs
 * an enclosing instance, as in outer.new OrderInfo().
 */
package app.carservice.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InspectionOrderInfo {

    /**
     * Int flag read from the key backPrevent; 0 when the key is absent.
     */
    private int backPrevent;

    /**
     * Nested objects without annotation come from the keys orderInfo, inspectionOrder and
     * warningTips, and each stays null when its key is missing.
     */
    private OrderInfo orderInfo;

    private InspectionOrder inspectionOrder;

    /**
     * The plural key warningTips feeds a single WarningTip object, not a list.
     */
    private WarningTip warningTips;

    /**
     * Null, not empty, when the response has no violationList key, so check it before iterating.
     */
    private List<ViolationRecord> violationList;
    /**
     * The key mixes camelCase and snake_case, so the annotation must spell needFix_supplement
     * exactly; without it Gson would look for needFixSupplement.
     */
    @SerializedName("needFix_supplement")
    private int needFixSupplement;

    public int getBackPrevent() {
        return backPrevent;
    }

    public InspectionOrder getInspectionOrder() {
        return inspectionOrder;
    }

    public int getNeedFixSupplement() {
        return needFixSupplement;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    /**
     * Returns the stored list itself, so edits by the caller alter this object's data.
     */
    public List<ViolationRecord> getViolationList() {
        return violationList;
    }

    public WarningTip getWarningTips() {
        return warningTips;
    }

    public void setBackPrevent(int backPrevent) {
        this.backPrevent = backPrevent;
    }

    public void setInspectionOrder(InspectionOrder inspectionOrder) {
        this.inspectionOrder = inspectionOrder;
    }

    public void setNeedFixSupplement(int needFixSupplement) {
        this.needFixSupplement = needFixSupplement;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setViolationList(List<ViolationRecord> violationList) {
        this.violationList = violationList;
    }

    public void setWarningTips(WarningTip warningTips) {
        this.warningTips = warningTips;
    }

    /**
     * Banner data. The fields keep the response's snake_case names, so Gson reads is_show,
     * tip_type, tip_url and tip_title without annotations.
     */
    public class WarningTip {
        /**
         * int flag; an absent key gives 0.
         */
        private int is_show;//是否显示
        private String tip_type;//提示样式
        private String tip_url;
        private String tip_title;//提示文案

        public int getIs_show() {
            return is_show;
        }

        public String getTip_title() {
            return tip_title;
        }

        public String getTip_type() {
            return tip_type;
        }

        public String getTip_url() {
            return tip_url;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setTip_title(String tip_title) {
            this.tip_title = tip_title;
        }

        public void setTip_type(String tip_type) {
            this.tip_type = tip_type;
        }

        public void setTip_url(String tip_url) {
            this.tip_url = tip_url;
        }
    }

    /**
     * Static, so it can be created without an enclosing InspectionOrderInfo. Its snake_case fields
     * likewise match their keys directly.
     */
    public static class InspectionOrder {
        /**
         * int flag read from has_inspection_order; 0 when absent.
         */
        private int has_inspection_order;
        /**
         * Price kept as the raw string from the response, so parse it before doing arithmetic.
         */
        private String order_price;
        private String title;
        private String url;

        public int getHas_inspection_order() {
            return has_inspection_order;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setHas_inspection_order(int has_inspection_order) {
            this.has_inspection_order = has_inspection_order;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One violation tied to the order. Snake_case keys are mapped by annotations, while carno,
     * image, detail, point, position, status, statusName and imageSmall are read under their own
     * field names.
     */
    public class ViolationRecord {
        private String carno;
        @SerializedName("ticket_number")
        private String ticketNumber;
        @SerializedName("order_number")
        private String orderNumber;
        private String image;
        private String detail;
        /**
         * point, position and status are strings, not numbers, so compare them as text or parse
         * them first.
         */
        private String point;
        private String position;
        private String status;
        private String statusName;
        @SerializedName("refund_reason")
        private String refundReason;
        @SerializedName("violation_time")
        private String violationTime;
        @SerializedName("create_time")
        private String createTime;
        @SerializedName("modify_time")
        private String modifyTime;
        /**
         * Both amounts are strings; parse violationMoney and serviceMoney before adding them, and
         * allow for null when a key is omitted.
         */
        @SerializedName("violation_money")
        private String violationMoney;
        @SerializedName("service_money")
        private String serviceMoney;
        @SerializedName("car_type")
        private String carType;
        @SerializedName("city_id")
        private String cityId;
        /**
         * The key here is dratetia_uid; OrderInfo reads the same id from the key dratetiaUid.
         */
        @SerializedName("dratetia_uid")
        private String dratetiaUid;
        /**
         * No annotation, so this is read from the camelCase key imageSmall, while its neighbours
         * use snake_case keys.
         */
        private String imageSmall;

        public String getCarType() {
            return carType;
        }

        public String getCarno() {
            return carno;
        }

        public String getDratetiaUid() {
            return dratetiaUid;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDetail() {
            return detail;
        }

        public String getImage() {
            return image;
        }

        public String getImageSmall() {
            return imageSmall;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getPoint() {
            return point;
        }

        public String getPosition() {
            return position;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public String getServiceMoney() {
            return serviceMoney;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getTicketNumber() {
            return ticketNumber;
        }

        public String getViolationMoney() {
            return violationMoney;
        }

        public String getViolationTime() {
            return violationTime;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public void setCarno(String carno) {
            this.carno = carno;
        }

        public void setDratetiaUid(String dratetiaUid) {
            this.dratetiaUid = dratetiaUid;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImageSmall(String imageSmall) {
            this.imageSmall = imageSmall;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }

        public void setServiceMoney(String serviceMoney) {
            this.serviceMoney = serviceMoney;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public void setTicketNumber(String ticketNumber) {
            this.ticketNumber = ticketNumber;
        }

        public void setViolationMoney(String violationMoney) {
            this.violationMoney = violationMoney;
        }

        public void setViolationTime(String violationTime) {
            this.violationTime = violationTime;
        }
    }

    /**
     * Order status, money, contact and time data. Most JSON keys are snake_case and mapped by
     * annotation, while status, statusClick, statusName, carno, ecode, vcode, username and
     * telephone use their field names as keys.
     */
    public class OrderInfo {

        /**
         * A string, unlike handleStatus below, which is an int; an absent show_push key leaves
         * null.
         */
        @SerializedName("show_push")
        private String showPush;

        private String status;

        private String statusClick;

        private String statusName;

        @SerializedName("status_url")
        private String statusUrl;

        /**
         * Primitive int, so a missing handle_status key yields 0, which cannot be told apart from
         * a sent 0.
         */
        @SerializedName("handle_status")
        private int handleStatus;

        @SerializedName("handle_deadline")
        private String handleDeadline;

        private String carno;

        @SerializedName("car_type")
        private String carType;

        @SerializedName("violation_money")
        private String violationMoney;

        @SerializedName("service_money")
        private String serviceMoney;

        /**
         * The key refund_info holds an array whose elements each become a RefundInfo; a missing
         * key leaves the list null.
         */
        @SerializedName("refund_info")
        private List<RefundInfo> refundInfoList;

        /**
         * This and every money field below are strings as received, so arithmetic needs parsing
         * first and must handle null for keys the response leaves out.
         */
        @SerializedName("overdue_money")
        private String overdueMoney;

        @SerializedName("pay_money")
        private String payMoney;

        @SerializedName("refund_money")
        private String refundMoney;

        @SerializedName("use_coupon")
        private String useCoupon;

        @SerializedName("urgent_service_money")
        private String urgentServiceMoney;

        @SerializedName("unusual_refund_money")
        private String unusualRefundMoney;

        @SerializedName("coupon_money")
        private String couponMoney;

        private String ecode;

        private String vcode;

        private String username;

        private String telephone;

        /**
         * city_list is read into one String, so a JSON array under that key would not fit this
         * field and would make parsing fail.
         */
        @SerializedName("city_list")
        private String cityList;

        /**
         * The key is camel-case dratetiaUid while the field name is snake-case, the reverse of
         * ViolationRecord. To follow a renamed key, change the annotation, not the field name.
         */
        @SerializedName("dratetiaUid")
        private String dratetia_uid;

        @SerializedName("create_time")
        private String createTime;

        @SerializedName("modify_time")
        private String modifyTime;

        @SerializedName("order_time")
        private String orderTime;

        @SerializedName("finish_time")
        private String finishTime;

        @SerializedName("pay_type")
        private String payType;

        /**
         * order_type is a String here, while TopupOption in BillFlowInfo keeps order_type as an
         * int.
         */
        @SerializedName("order_type")
        private String orderType;

        @SerializedName("order_number")
        private String orderNumber;

        /**
         * The key coupon_text differs from the field name; getCouponDesc returns that text.
         */
        @SerializedName("coupon_text")
        private String couponDesc;

        @SerializedName("coupon_id")
        private String couponId;

        /**
         * Read from warning_info and exposed through getWarning.
         */
        @SerializedName("warning_info")
        private String warning;

        public String getCarType() {
            return carType;
        }

        public String getCarno() {
            return carno;
        }

        /**
         * The accessors follow the snake_case field name, so the getter is getDratetia_uid, while
         * ViolationRecord's is getDratetiaUid.
         */
        public String getDratetia_uid() {
            return dratetia_uid;
        }

        public String getCityList() {
            return cityList;
        }

        public String getCouponDesc() {
            return couponDesc;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getCouponMoney() {
            return couponMoney;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEcode() {
            return ecode;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public String getHandleDeadline() {
            return handleDeadline;
        }

        public int getHandleStatus() {
            return handleStatus;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getOverdueMoney() {
            return overdueMoney;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public String getPayType() {
            return payType;
        }

        /**
         * Returns the stored list itself, so a caller editing it changes this order's data.
         */
        public List<RefundInfo> getRefundInfoList() {
            return refundInfoList;
        }

        public String getRefundMoney() {
            return refundMoney;
        }

        public String getServiceMoney() {
            return serviceMoney;
        }

        public String getShowPush() {
            return showPush;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusClick() {
            return statusClick;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getStatusUrl() {
            return statusUrl;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getUnusualRefundMoney() {
            return unusualRefundMoney;
        }

        public String getUrgentServiceMoney() {
            return urgentServiceMoney;
        }

        public String getUseCoupon() {
            return useCoupon;
        }

        public String getUsername() {
            return username;
        }

        public String getVcode() {
            return vcode;
        }

        public String getViolationMoney() {
            return violationMoney;
        }

        public String getWarning() {
            return warning;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public void setCarno(String carno) {
            this.carno = carno;
        }

        public void setDratetia_uid(String dratetia_uid) {
            this.dratetia_uid = dratetia_uid;
        }

        public void setCityList(String cityList) {
            this.cityList = cityList;
        }

        public void setCouponDesc(String couponDesc) {
            this.couponDesc = couponDesc;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setCouponMoney(String couponMoney) {
            this.couponMoney = couponMoney;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEcode(String ecode) {
            this.ecode = ecode;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public void setHandleDeadline(String handleDeadline) {
            this.handleDeadline = handleDeadline;
        }

        public void setHandleStatus(int handleStatus) {
            this.handleStatus = handleStatus;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setOverdueMoney(String overdueMoney) {
            this.overdueMoney = overdueMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setRefundInfoList(List<RefundInfo> refundInfoList) {
            this.refundInfoList = refundInfoList;
        }

        public void setRefundMoney(String refundMoney) {
            this.refundMoney = refundMoney;
        }

        public void setServiceMoney(String serviceMoney) {
            this.serviceMoney = serviceMoney;
        }

        public void setShowPush(String showPush) {
            this.showPush = showPush;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusClick(String statusClick) {
            this.statusClick = statusClick;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public void setStatusUrl(String statusUrl) {
            this.statusUrl = statusUrl;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setUnusualRefundMoney(String unusualRefundMoney) {
            this.unusualRefundMoney = unusualRefundMoney;
        }

        /**
         * Like the other amounts, these setters take text rather than numbers, and they store the
         * value unchecked.
         */
        public void setUrgentServiceMoney(String urgentServiceMoney) {
            this.urgentServiceMoney = urgentServiceMoney;
        }

        public void setUseCoupon(String useCoupon) {
            this.useCoupon = useCoupon;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setVcode(String vcode) {
            this.vcode = vcode;
        }

        public void setViolationMoney(String violationMoney) {
            this.violationMoney = violationMoney;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }
    }
}
