/*
 * Holds one coupon: amount, ids and code, a validity window, a minimum order amount and a disabled
 * marker, plus int constants for coupon types. The @JsonAdapter annotation makes Gson hand every
 * read and write of CouponInfo to CLCSCouponGsonAdapter instead of mapping fields by reflection,
 * so the JSON keys are set there rather than by these field names.
 */
package app.carservice.model;

import com.dratetia.module.carservice.bean.CLCSCouponGsonAdapter;
import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(CLCSCouponGsonAdapter.class)
public class CouponInfo {

    /**
     * Type codes. The values are neither contiguous nor grouped by category, so compare against
     * the named constant rather than a numeric range.
     */
    public static final int TYPE_CAR_WASH = 22; // 洗车
    public static final int TYPE_VIOLATION = 23; // 违章处理
    public static final int TYPE_TICKET = 24;
    public static final int TYPE_INSPECTION_TAKE_CAR = 15;//年检上门
    public static final int TYPE_INSPECTION_ONLINE = 13;//年检在线送检
    public static final int TYPE_TELEPHONE_DATA_TRAFFIC = 12;//话费流量
    public static final int TYPE_TELEPHONE_EXPENSE = 11;//话费
    public static final int TYPE_OIL_CARD = 10;//油卡
    public static final int TYPE_OLD_VIOLATION = 9;// 旧版违章处理

    /**
     * Most fields are public and also have accessors; both routes read and write the same storage.
     */
    public double money;
    private String disabled;
    public String couponId;
    public String welfareId;
    public String couponCode;
    private int isVip;
    public String name;
    public String disabledDesc;
    public UrgencyLevel priorityCondition;
    /**
     * Boxed Long, so either bound can be null, and unboxing a null into a long throws
     * NullPointerException.
     */
    public Long fromTime;
    public Long endTime;
    public double minOrderAmount;//最低额度


    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getDisabled() {
        return disabled;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getFromTime() {
        return fromTime;
    }

    public int getIsVip() {
        return isVip;
    }

    /**
     * Boxes the primitive field, so it never returns null; an unset amount reads as 0.0.
     */
    public Double getMinOrderAmount() {
        return minOrderAmount;
    }

    public double getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getWelfareId() {
        return welfareId;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }


    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setFromTime(Long fromTime) {
        this.fromTime = fromTime;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setMoney(double money) {
        this.money = money;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setWelfareId(String welfareId) {
        this.welfareId = welfareId;
    }
}
