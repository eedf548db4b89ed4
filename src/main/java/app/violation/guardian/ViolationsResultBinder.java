/*
 * Restores the violation button from a cached query result paired with its timestamp in
 * milliseconds. If the timestamp falls on a different calendar day from now, in the device's time
 * zone, the button asks for a new check and gets TaskSignClickListener. A result from today is
 * shown by its total first, then by its list size.
 */
package app.violation.guardian;

import unnamed.ViolationClickListener2;
import app.common.DateFormatter;
import com.dratetia.rentaria.model.ViolationsQueryItemModel;
import com.dratetia.rentaria.model.ViolationsQueryResultModel;

import java.text.SimpleDateFormat;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViolationsResultBinder extends Lambda<Unit> implements Function1<Pair<? extends Long, ? extends ViolationsQueryResultModel>, Unit> {
    public final MainFragment fragment;

    public ViolationsResultBinder(MainFragment mainFragment) {
        super(1);
        this.fragment = mainFragment;
    }

    @Override
    public Unit invoke(Pair<? extends Long, ? extends ViolationsQueryResultModel> pair) {
        Pair<? extends Long, ? extends ViolationsQueryResultModel> it = pair;
        long longValue = ((Number) it.getFirst()).longValue();
        SimpleDateFormat simpleDateFormat = DateFormatter.formatter;
        android.text.format.Time time = new android.text.format.Time();
        time.set(longValue);
        int year = time.year;
        int month = time.month;
        int monthDay = time.monthDay;
        // The stored date fields are read out before the same Time object is reset to now, because
        // set overwrites them.
        time.set(System.currentTimeMillis());
        // Only a result from today is shown
        if (!(year == time.year && month == time.month && monthDay == time.monthDay)) {
            this.fragment.showCheckViolation();
            this.fragment.getViolationButton().setOnClickListener(new TaskSignClickListener(this));
        } else {
            List<ViolationsQueryItemModel> data = it.getSecond() != null ? it.getSecond().getData() : null;
            // A null result and a null total both become 0.
            Integer total = 0;
            if (it.getSecond() != null) {
                total = it.getSecond().getTotal();
            }
            if (total == null) {
                total = 0;
            }
            // A positive total shows the count with no arrow and no listener. Only when the total
            // is not positive does the list decide between code 0, for a null or empty list, and
            // code 1.
            if (total > 0) {
                this.fragment.showUnhandledCount(total);
                this.fragment.getViolationButton().setDrawable(0);
                this.fragment.getViolationButton().setOnClickListener(null);
            } else {
                boolean hasData = true;
                if (data == null || data.isEmpty()) {
                    hasData = false;
                }
                if (!hasData) {
                    this.fragment.showNoViolation();
                    this.fragment.getViolationButton().setOnClickListener(new ViolationClickListener2(0, this));
                } else {
                    this.fragment.showUnhandledCount(data.size());
                    this.fragment.getViolationButton().setOnClickListener(new ViolationClickListener2(1, this));
                }
            }

        }
        return Unit.INSTANCE;
    }
}
