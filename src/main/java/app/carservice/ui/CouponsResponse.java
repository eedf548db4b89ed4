package app.carservice.ui;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/** Reply of PotentialCoupon/checkCoupon: the new-user gift (giftCode) and the coupon it brings (price). */
public class CouponsResponse {
    @SerializedName("potential_coupon")
    private Map<String, String> potentialCoupon;
    @SerializedName("available_coupon")
    private Map<String, String> availableCoupon;

    public Map<String, String> getPotentialCoupon() {
        return potentialCoupon;
    }

    public Map<String, String> getAvailableCoupon() {
        return availableCoupon;
    }
}
