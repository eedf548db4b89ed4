package com.dratetia.module.carservice.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.CLCSInspectionStartActivity;
import com.dratetia.module.carservice.ui.activity.telephone_top_up.TelephoneTopUpActivity;
import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSViolationOrderDetailActivity;
import com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;
import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentOrderActivity;
import com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionFreeCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.violation.car2.DeepLinkRouter;

/** The app's deep links reach the car-service pages through the module App registers. */
@RunWith(RobolectricTestRunner.class)
public class CarServiceRoutesTest {

    /** The page a link opens; the link counts as handled, so a browser page doesn't also hand it to the system. */
    private Intent open(Activity activity, String link) {
        assertTrue(DeepLinkRouter.handleUri(DeepLinkRouter.INSTANCE, activity, Uri.parse(link), null, -1));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachCarServiceLinkOpensItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(CLCSInspectionStartActivity.class.getName(),
                open(activity, "dratetia://carservice/inspection/home").getComponent().getClassName());
        Intent ticket = open(activity, "dratetia://toolkit/ticketorder?fadanhao=1234567890");
        assertEquals(CarServiceFillInTicketActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals("1234567890", ticket.getStringExtra("ticketNumber"));
        Intent recharge = open(activity, "dratetia://carservice/recharge?type=3");
        assertEquals(TelephoneTopUpActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(2, recharge.getIntExtra("type", -1));
        assertEquals(PaymentOrderActivity.class.getName(),
                open(activity, "dratetia://carservice/violation/pay").getComponent().getClassName());
        assertEquals(TicketPaymentOrderActivity.class.getName(),
                open(activity, "dratetia://carservice/ticket/pay").getComponent().getClassName());
        Intent quick = open(activity, "dratetia://carservice/quickinspection?carno=京A12345");
        assertEquals(CLCSInspectionStartActivity.class.getName(), quick.getComponent().getClassName());
        assertEquals("京A12345", quick.getStringExtra("carNumber"));
        Intent freeCheck = open(activity, "dratetia://carservice/order/inspection?orderType=20&orderid=7");
        assertEquals(CLCSInspectionFreeCheckActivity.class.getName(), freeCheck.getComponent().getClassName());
        assertEquals(CLCSViolationOrderDetailActivity.class.getName(),
                open(activity, "dratetia://violation/order?orderId=9").getComponent().getClassName());
        // an order link without its number is consumed and opens nothing
        assertEquals(null, open(activity, "dratetia://ticket/order"));
        assertFalse(DeepLinkRouter.handleUri(DeepLinkRouter.INSTANCE, activity,
                Uri.parse("dratetia://carservice/inspection/subscribe"), null, -1));
    }
}
