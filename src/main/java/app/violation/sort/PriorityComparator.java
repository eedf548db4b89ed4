/*
 * Orders CouponInfo entries by the position of their priorityCondition in a given list. Entries
 * whose condition is not listed go last, and ties are broken by money, largest first.
 */
package app.violation.sort;

import app.carservice.model.CouponInfo;

import java.util.Comparator;
import java.util.List;

public final class PriorityComparator implements Comparator {

    public final List priorityList;

    public PriorityComparator(List priorityList) {
        this.priorityList = priorityList;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        // The raw Comparator casts both arguments, so any element that is not a CouponInfo throws
        // ClassCastException.
        CouponInfo info1 = (CouponInfo) obj1;
        CouponInfo info2 = (CouponInfo) obj2;
        CouponInfo a = info1;
        CouponInfo b = info2;

        int p1 = priorityList.indexOf(((CouponInfo) a).priorityCondition);
        int p2 = priorityList.indexOf(((CouponInfo) b).priorityCondition);
        int result;

        // Listed conditions come first, earlier entries first; equal positions sort by the higher amount.
        if (p1 == p2) {
            result = Double.compare(b.getMoney(), a.getMoney());
        } else {
            // Example: with list [X, Y], X sorts before Y, Y sorts before any unlisted condition,
            // and two unlisted coupons of 20 and 50 put 50 first.
            boolean map = p1 == -1 || p2 == -1;
            if (map) {
                if (p1 != -1) {
                    result = -1;
                } else {
                    result = 1;
                }
            } else {
                result = p1 < p2 ? -1 : 1;
            }
        }

        return result;
    }
}
