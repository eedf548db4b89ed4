package clbc.core.common;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import app.network.priority.Coupon;
import app.network.priority.Priority;
import app.sort.PriorityComparator;

/**
 * Business-common checkout helpers: the event calls and the coupon picked by default.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void onEvent(Context context, String eventId, String label) {
        app.analytics2.Analytics.onEvent(context, eventId, label);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    /** The event name prefix of a business type's pay page, empty where it has none. */
    public static String getMemberEventPrefix(int businessType) {
        return app.common.util.AppUtils.getOrderTypeTitle(businessType);
    }

    public static String getBusinessName(int businessType) {
        return getMemberEventPrefix(businessType);
    }

    /**
     * The best usable coupon for the amount: the list (without the no-coupon entry) is ordered by
     * the priorities, then by money, largest first; the first one not disabled whose minimum the
     * amount reaches wins. The no-coupon entry is put back first in the list; null when none fits.
     */
    @SuppressWarnings("unchecked")
    public static Coupon selectBestCoupon(List<Coupon> list, Coupon noCoupon, double totalMoney, List<Priority> priorities) {
        if (list == null || list.isEmpty() || (list.size() == 1 && list.get(0) == noCoupon)) {
            return null;
        }
        list.remove(noCoupon);
        Collections.sort(list, new PriorityComparator(priorities));
        list.add(0, noCoupon);
        for (Coupon candidate : list) {
            if (candidate == noCoupon || TextUtils.equals(candidate.getDisabled(), "1")) {
                continue;
            }
            Double min = candidate.getMinOrderAmount();
            if (min == null || min <= totalMoney) {
                return candidate;
            }
        }
        return null;
    }
}
