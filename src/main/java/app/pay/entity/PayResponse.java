/*
 * Parses a JSON response body into flat string fields: code and message from the top level,
 * per-channel values from data, and per-channel discount values from data.discount. Each field is
 * set only when its key exists, so an absent key leaves it null, and optString turns non-string
 * values into text. Any parse failure is caught and printed, and fields set before it keep their
 * values.
 */
package app.pay.entity;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 支付响应
 */
public class PayResponse {
    public String code;
    public String message;
    public String alipay;
    public String weixin;
    public String huafei;
    public String cmbYwt;
    public String unionWidget;
    public String androidPay;
    public String discountAlipay;
    public String discountWeixin;
    public String discountCmbYwt;
    public String discountAndroidPay;
    public String discountUnionWidget;

    /**
     * 资源解析
     * @param jsonBody 原始数据
     */
    public PayResponse(String jsonBody) {
        try {
            // nextValue can return a non-object, and the cast then throws into the catch; for
            // example a body of "[]" leaves every field null.
            JSONObject dataJson = (JSONObject) new JSONTokener(jsonBody).nextValue();
            if (dataJson.has("code")) {
                this.code = dataJson.optString("code");
            }
            if (dataJson.has("message")) {
                this.message = dataJson.optString("message");
            }
            if (dataJson.has("data")) {
                // dataJson is replaced by the data object, so channel keys are read from data. If
                // data is not an object this gives null, and the next has call throws into the
                // catch after code and message are already set.
                dataJson = dataJson.optJSONObject("data");
                if (dataJson.has("alipay")) {
                    this.alipay = dataJson.optString("alipay");
                }
                if (dataJson.has("weixin")) {
                    this.weixin = dataJson.optString("weixin");
                }
                // Wire keys are snake case, e.g. cmb_ywt fills cmbYwt and union_widget fills
                // unionWidget.
                if (dataJson.has("cmb_ywt")) {
                    this.cmbYwt = dataJson.optString("cmb_ywt");
                }
                if (dataJson.has("union_widget")) {
                    this.unionWidget = dataJson.optString("union_widget");
                }
                if (dataJson.has("android_pay")) {
                    this.androidPay = dataJson.optString("android_pay");
                }
                if (dataJson.has("huafei")) {
                    this.huafei = dataJson.optString("huafei");
                }
                // The discount object has no huafei entry, so discount fields cover only five
                // channels; a non-object discount also ends in the catch.
                if (dataJson.has("discount")) {
                    JSONObject discount = dataJson.optJSONObject("discount");
                    if (discount.has("alipay")) {
                        this.discountAlipay = discount.optString("alipay");
                    }
                    if (discount.has("weixin")) {
                        this.discountWeixin = discount.optString("weixin");
                    }
                    if (discount.has("cmb_ywt")) {
                        this.discountCmbYwt = discount.optString("cmb_ywt");
                    }
                    if (discount.has("union_widget")) {
                        this.discountUnionWidget = discount.optString("union_widget");
                    }
                    if (discount.has("android_pay")) {
                        this.discountAndroidPay = discount.optString("android_pay");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
