/*
 * Runs when the user puts off paying the matched tickets. It logs an analytics event, saves their
 * ticket numbers as one comma-joined string under "ignoreTickets" in "car_service_pref", and
 * closes the screen.
 */
package app.carservice.violation.pay;

import android.content.Context;

import app.analytics2.Analytics;
import app.carservice.model.UnhandledTicket;
import com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 暂不代缴
 */
public final class IgnoreTicketsAction implements Function0<Unit> {
    public final CarServiceFillInTicketActivity activity;

    public IgnoreTicketsAction(CarServiceFillInTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        Analytics.onEventValue(activity, "582_fadanma", "暂不代缴点击");
        StringBuilder ticketsStr = new StringBuilder();
        for (Iterator<UnhandledTicket> select = activity.matchedTickets.iterator(); select.hasNext(); ) {
            UnhandledTicket item = select.next();
            ticketsStr.append(item.getTicket());
            // Commas go only between items, so A, B, C gives "A,B,C" and an empty list stores an
            // empty string.
            if (select.hasNext()) {
                ticketsStr.append(",");
            }
        }
        // Replaces any earlier saved list instead of merging with it; apply writes asynchronously.
        activity.getSharedPreferences("car_service_pref", Context.MODE_PRIVATE).edit().putString("ignoreTickets", ticketsStr.toString()).apply();
        activity.finish();
        return Unit.INSTANCE;
    }
}
