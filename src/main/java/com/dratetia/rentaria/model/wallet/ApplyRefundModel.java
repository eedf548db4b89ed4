/*
 * Holds one refund application record as plain string fields with getters and setters, plus a
 * nested RechargeDetail for its description. Nothing is parsed or validated here: amounts, times
 * and ids stay strings exactly as set. The only derived values are the two tab confirm flags,
 * whose getters turn the stored string into a boolean. Fields come in two parallel tab sets, tab1_
 * and tab2_, each with a name, text, confirm title, confirm description and confirm flag.
 */
package com.dratetia.rentaria.model.wallet;

import android.text.TextUtils;

public class ApplyRefundModel {

    private String appid;
    private String appname;
    private String icon;
    private String title;
    /**
     * Uses the same RechargeDetail type as RechargeProductInfoModel, so a title, content and
     * coupon list can be shown here too.
     */
    private RechargeProductInfoModel.RechargeDetail desc;
    private String status;
    private String orderid;
    private String idx;
    private String order_type;
    /**
     * Both money fields are kept as strings; a caller must parse them before doing arithmetic.
     */
    private String apply_money;
    private String order_money;
    private String details;
    private String uid;
    /**
     * Stored as given, with no date format imposed by this class.
     */
    private String createtime;
    /**
     * First tab set; tab2_ fields below mirror these one for one.
     */
    private String tab1_name;
    private String tab1_txt;
    private String tab2_name;
    private String tab2_txt;
    private String tab1_confirm_title;
    private String tab1_confirm_desc;
    /**
     * Raw string flag; only the exact value "1" counts as enabled through the boolean getter.
     */
    private String tab1_confirm_enabled;
    private String tab2_confirm_title;
    private String tab2_confirm_desc;
    private String tab2_confirm_enabled;
    private String payment;

    public String getAppid() {
        return appid;
    }

    public String getApply_money() {
        return apply_money;
    }

    public String getAppname() {
        return appname;
    }

    public String getCreatetime() {
        return createtime;
    }

    /**
     * Returns the stored object itself, so changes made to it are visible through this model.
     */
    public RechargeProductInfoModel.RechargeDetail getDesc() {
        return desc;
    }

    public String getDetails() {
        return details;
    }

    public String getIcon() {
        return icon;
    }

    public String getIdx() {
        return idx;
    }

    public String getOrder_money() {
        return order_money;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPayment() {
        return payment;
    }

    public String getStatus() {
        return status;
    }

    public String getTab1_confirm_desc() {
        return tab1_confirm_desc;
    }

    /**
     * TextUtils.equals tolerates null, so null, "0", "true" and " 1" all return false; only "1"
     * returns true.
     */
    public boolean getTab1_confirm_enabled() {
        if (TextUtils.equals("1", tab1_confirm_enabled)) {
            return true;
        }
        return false;
    }

    public String getTab1_confirm_title() {
        return tab1_confirm_title;
    }

    public String getTab1_name() {
        return tab1_name;
    }

    public String getTab1_txt() {
        return tab1_txt;
    }

    public String getTab2_confirm_desc() {
        return tab2_confirm_desc;
    }

    /**
     * Same rule as the first tab: only the exact string "1" yields true.
     */
    public boolean getTab2_confirm_enabled() {
        if (TextUtils.equals("1", tab2_confirm_enabled)) {
            return true;
        }
        return false;
    }

    public String getTab2_confirm_title() {
        return tab2_confirm_title;
    }

    public String getTab2_name() {
        return tab2_name;
    }

    public String getTab2_txt() {
        return tab2_txt;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setApply_money(String apply_money) {
        this.apply_money = apply_money;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDesc(RechargeProductInfoModel.RechargeDetail desc) {
        this.desc = desc;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTab1_confirm_desc(String tab1_confirm_desc) {
        this.tab1_confirm_desc = tab1_confirm_desc;
    }

    /**
     * Takes the raw string; any value other than "1" will later read as disabled.
     */
    public void setTab1_confirm_enabled(String tab1_confirm_enabled) {
        this.tab1_confirm_enabled = tab1_confirm_enabled;
    }

    public void setTab1_confirm_title(String tab1_confirm_title) {
        this.tab1_confirm_title = tab1_confirm_title;
    }

    public void setTab1_name(String tab1_name) {
        this.tab1_name = tab1_name;
    }

    public void setTab1_txt(String tab1_txt) {
        this.tab1_txt = tab1_txt;
    }

    public void setTab2_confirm_desc(String tab2_confirm_desc) {
        this.tab2_confirm_desc = tab2_confirm_desc;
    }

    /**
     * Takes the raw string, read back through the boolean getter.
     */
    public void setTab2_confirm_enabled(String tab2_confirm_enabled) {
        this.tab2_confirm_enabled = tab2_confirm_enabled;
    }

    public void setTab2_confirm_title(String tab2_confirm_title) {
        this.tab2_confirm_title = tab2_confirm_title;
    }

    public void setTab2_name(String tab2_name) {
        this.tab2_name = tab2_name;
    }

    public void setTab2_txt(String tab2_txt) {
        this.tab2_txt = tab2_txt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
