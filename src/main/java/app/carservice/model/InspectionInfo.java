/*
 * Gathers one vehicle inspection case as Gson reads it from JSON: plate and dates, city ids,
 * remote inspection options, coupons, a fee alert, booking texts and a button. Fields with
 * SerializedName take a Java name that differs from the JSON key, and the others must match the
 * key exactly. The nested classes are plain holders, and nothing here checks or converts values.
 */
package app.carservice.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InspectionInfo {
    public String seal_cityid;  // 封装车库城市id
    public String entrust_cityid;   // 异地委托城市id

    public String expiredate;   // 到期日
    public String carno;   // 车牌号
    public String registdate;    // 注册日期

    @SerializedName("online_cityid")
    public String cityIdInspectionRemote; // 远程检测城市id
    @SerializedName("online_inspection")
    public InspectionRemote inspectionRemote; // 远程检测信息


    public String inspection_type;
    public List<InspectionCoupon> coupon_list;
    public String inspection_state;

    public InspectionAlert daijiaoInspection;   // 代缴检测费Bean

    /**
     * Both flags are stored as strings preset to "0". The class has a no-argument constructor, so
     * Gson keeps this preset when the key is missing from the JSON, and a missing key reads the
     * same as an explicit "0".
     */
    public String inspection_seal_money = "0";  //封装费是否需支付 0不需要
    public String inspection_entrust_money = "0";   //异地处理是否需要支付 0不需要


    @SerializedName("book_tips")
    public String bookTips;
    @SerializedName("book_title")
    public String bookTitle; //预约页标题
    @SerializedName("book_subtitle")
    public String bookSubtitle; //预约页副标题
    public String is_appointment;// 是否是预约
    public String is_open_inspectCar;//开启审车需求
    public String day; //预约天数
    /**
     * This is a boxed Boolean that starts at false. A JSON null under isShowEx would replace it
     * with null, so compare it with Boolean.TRUE rather than unboxing it directly.
     */
    public Boolean isShowEx = false; // 判断审车错误提示

    public InspectionButton button; //审车按钮文字描述


    //remote
    public static class InspectionRemote {
        /**
         * testing_cost and modes map to these names. Each element of handleTypes describes one way
         * of handling the inspection through InspectionMode.
         */
        @SerializedName("testing_cost")
        public String inspectionCost;
        @SerializedName("modes")
        public List<InspectionMode> handleTypes;
    }

    public static class InspectionMode {
        public String type;
        public String title;
        public String subtitle;
        @SerializedName("cost")
        public String price;
        @SerializedName("original_cost")
        public String originalPrice;
        /**
         * disabled and checked are plain ints with no range enforced, so callers decide what
         * counts as set.
         */
        public int disabled;
        public int checked;
        public String tips;
    }

    //coupon
    public static class InspectionCoupon {
        public String original_price;
        public String now_price;
        public String url;
        public String img_url;
        public String text;
        public String id;
        public String coupon_code;
    }

    //代缴
    public static class InspectionAlert {
        /**
         * Unlike the sibling holders, these fields are private behind getters and setters. Gson
         * bypasses the accessors and sets the fields directly.
         */
        private String coupon_price;
        private String need_pay_price;
        @SerializedName("subhead")
        private String subTitle;
        @SerializedName("error_reason")
        private String errorReason;
        /**
         * is_alert and is_show are read as they arrive, and nothing here limits them to 0 or 1.
         */
        private int is_alert;
        private int is_show;
        private String title;

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public String getErrorReason() {
            return errorReason;
        }

        public void setErrorReason(String errorReason) {
            this.errorReason = errorReason;
        }

        public int getIs_alert() {
            return is_alert;
        }

        public void setIs_alert(int is_alert) {
            this.is_alert = is_alert;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getNeed_pay_price() {
            return need_pay_price;
        }

        public void setNeed_pay_price(String need_pay_price) {
            this.need_pay_price = need_pay_price;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    // button
    public static class InspectionButton {
        public String text;
        public String link;
        public String intro;
    }
}
