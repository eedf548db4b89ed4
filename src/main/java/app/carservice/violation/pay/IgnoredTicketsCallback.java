/*
 * Filters the given unhandled tickets against the ticket numbers returned by the server, adding
 * each match to both activity.matchedTickets and activity.matchedTicketNos. A missing, null or
 * empty list, or a failed call, adds nothing.
 */
package app.carservice.violation.pay;

import app.net.model.ApiResponse;
import app.carservice.model.UnhandledTicket;
import com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
public class IgnoredTicketsCallback implements Callback<ApiResponse<List<String>>> {

    public IgnoredTicketsCallback(CarServiceFillInTicketActivity activity, List tickets) {
        this.activity = activity;
        this.tickets = tickets;
    }

    public final CarServiceFillInTicketActivity activity;
    public final List<UnhandledTicket> tickets;

    @Override
    public void onResponse(Call<ApiResponse<List<String>>> call, Response<ApiResponse<List<String>>> response) {
        ApiResponse<List<String>> body = response.body();
        if (body == null || body.getData() == null || body.getData().isEmpty()) {
            return;
        }
        List<String> data = body.getData();
        // Matches are appended to the activity's lists without clearing them first, and they keep
        // the input order.
        for (UnhandledTicket t : tickets) {
            if (data.contains(t.getTicket())) {
                activity.matchedTickets.add(t);
                activity.matchedTicketNos.add(t.getTicket());
            }
        }

    }

    @Override
    public void onFailure(Call<ApiResponse<List<String>>> call, Throwable t) {

    }
}
