package com.dratetia.module.carservice.ui.activity.violation_pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.carservice.model.OrderBrief;
import app.carservice.util.OrderPayApi;
import app.converter.ServiceLocator;
import app.net.model.ApiResponse;
import stubserver.StubServer;

/** Ticket orders: made by the pay pages' submit (type 51 paper ticket, 52 violations, 54 parking) and shown on the ticket order page. */
@RunWith(RobolectricTestRunner.class)
public class TicketOrderDetailTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(0);
    }

    private static ApiResponse<OrderBrief> submit(int type, String business) throws Exception {
        return ServiceLocator.getService(OrderPayApi.class).submitOrder(type, business).execute().body();
    }

    @Test
    public void paperTicketOrderShowsItsNumberAndTotal() throws Exception {
        String number = submit(51, "{\"ticket_number\":\"110101202412150\"}").getData().getOrderNumber();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CLCSTicketOrderDetailActivity.class)
                .putExtra("orderNumber", number);
        CLCSTicketOrderDetailActivity activity = Robolectric.buildActivity(CLCSTicketOrderDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && activity.getTicketNumberTextView().getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("110101202412150", activity.getTicketNumberTextView().getText().toString());
        assertEquals("待支付", activity.getOrderStatusTextView().getText().toString());
        // fine 200 + service fee 15 + no overdue fine
        assertTrue(activity.getTotalMoneyTextView().getText().toString().contains("215.00"));
    }

    @Test
    public void ordersAreMadeOnlyFromPayableViolationsAndKnownTickets() throws Exception {
        assertEquals(0, submit(52, "{\"carno\":\"京A12345\",\"uniqueList\":\"v1\"}").getCode());
        assertEquals(3, submit(52, "{\"carno\":\"京A12345\",\"uniqueList\":\"v3\"}").getCode());
        assertEquals(1, submit(51, "{\"ticket_number\":\"1101012024121\"}").getCode());
        assertEquals(2, submit(54, "{\"ticket_number\":\"P1\",\"violation_money\":\"\"}").getCode());
        assertEquals(0, submit(54, "{\"ticket_number\":\"P1\",\"violation_money\":\"150\"}").getCode());
    }
}
