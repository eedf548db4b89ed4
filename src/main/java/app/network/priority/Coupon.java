/*
 * Describes one coupon: its identifiers, face value, validity window, minimum order amount, a
 * disabled marker with reason text, a priority condition and a VIP marker. Gson reads and writes
 * Coupon through the adapter named on the class, not by reflection over these fields, so the JSON
 * key mapping lives in that adapter rather than in these field names. Most fields are public, so
 * code can change them directly without going through the setters.
 */
package app.network.priority;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCCouponGsonAdapter;

import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(CLBCCouponGsonAdapter.class)
public class Coupon {

    /**
     * Category codes compared against a coupon's type; the values jump from 13 to 22, so treat
     * them as separate codes, not as a contiguous range.
     */
    public static final int TYPE_OLD_VIOLATION = 9;
    public static final int TYPE_OIL_CARD = 10;
    public static final int TYPE_TELEPHONE_EXPENSE = 11;
    public static final int TYPE_TELEPHONE_DATA_TRAFFIC = 12;
    public static final int TYPE_YEARLY_INSPECTION = 13;
    public static final int TYPE_CAR_WASH = 22;
    public static final int TYPE_VIOLATION = 23;
    public static final int TYPE_TICKET = 24;

    public String name;
    public String couponId;
    public String welfareId;
    public String couponCode;
    public double money;
    /**
     * Private and held as a String rather than a boolean; it is reached only through getDisabled
     * and setDisabled.
     */
    private String disabled;
    public String disabledDesc;
    /**
     * The validity bounds are boxed Longs, so either end can be null when unset, unlike the
     * primitive amounts, which default to 0.
     */
    public Long fromTime;
    public Long endTime;
    public double minOrderAmount;
    public Priority priorityCondition;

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

    /**
     * Boxes the primitive field, so this never returns null; an unset minimum reads as 0.0.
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

    public void setMoney(double money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWelfareId(String welfareId) {
        this.welfareId = welfareId;
    }

    /**
     * Defaults to 0 when never set.
     */
    private int isVip;

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }
}
