/*
 * Orders Coupon objects by where each coupon's priorityCondition sits in the supplied list,
 * earlier positions first, and breaks ties by money in descending order.
 */
package app.sort;

import java.util.Comparator;
import java.util.List;

import app.network.priority.Coupon;

public final class PriorityComparator implements Comparator {
    public final List priorities;

    @Override
    public final int compare(Object first, Object second) {
        List priorities = this.priorities;
        Coupon firstCoupon = (Coupon) first;
        Coupon secondCoupon = (Coupon) second;
        int firstIndex = priorities.indexOf(firstCoupon.priorityCondition);
        int secondIndex = priorities.indexOf(secondCoupon.priorityCondition);
        int result;
        // Equal indices include the case where both conditions are absent (-1 and -1); then the
        // larger getMoney value sorts first, e.g. 5.0 before 2.0.
        if (firstIndex == secondIndex) {
            result = Double.compare(secondCoupon.getMoney(), firstCoupon.getMoney());
        } else {
            // conditions missing from the priority list sort last
            result = firstIndex != -1 && secondIndex != -1 ? (firstIndex < secondIndex ? -1 : 1) : (firstIndex != -1 ? -1 : 1);
        }

        return result;
    }

    public PriorityComparator(List priorities) {
        this.priorities = priorities;
    }
}
