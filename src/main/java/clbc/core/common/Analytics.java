package clbc.core.common;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import app.common.util.AppUtils;
import app.network.priority.Coupon;
import app.network.priority.Priority;
import app.sort.PriorityComparator;

/**
 * The CLBC pay widgets' helpers: their event log, the business name used in event labels and the
 * automatic coupon choice. The car-service widgets use the same rules on their own models
 * (app.common.util.AppUtils).
 */
public final class Analytics {

    public static void onEvent(Context context, String eventId, String label) {
        AppUtils.logEvent(context, eventId, label);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    /**
     * The same business codes as the car-service order pages; an unknown code gives "" and no
     * event is logged.
     */
    public static String getBusinessName(int businessType) {
        return AppUtils.getOrderTypeTitle(businessType);
    }

    /**
     * Picks the first usable coupon after sorting by the priorities (then by the larger amount):
     * not disabled ("1") and with no minimum above the total. The no-coupon option is kept at
     * index 0 of the list; null when none fits.
     */
    public static Coupon selectBestCoupon(List<Coupon> list, Coupon noCoupon, double totalMoney, List<Priority> priorities) {
        if (list == null || list.isEmpty()) return null;
        if (list.size() == 1 && list.get(0) == noCoupon) return null;
        list.remove(noCoupon);
        Collections.sort(list, new PriorityComparator(priorities));
        Coupon chosen = null;
        for (Coupon candidate : list) {
            Double minOrderAmount = candidate.getMinOrderAmount();
            if (!TextUtils.equals(candidate.getDisabled(), "1") && (minOrderAmount == null || minOrderAmount <= totalMoney)) {
                chosen = candidate;
                break;
            }
        }
        list.add(0, noCoupon);
        return chosen;
    }
}
