package cn.branonex.clbussinesscommon.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.router.CourierRouter;
import app.router.RouteRequest;
import app.ui.dialog2.ConfirmDialogFragment;
import order.pay.dialog.PayFailedDialog;
import stubserver.PayEndpoints;
import stubserver.StubServer;
import stubserver.WalletEndpoints;

@RunWith(RobolectricTestRunner.class)
public class MireMexOrderActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        WalletEndpoints.wallet("guest").balance = BigDecimal.ZERO;
    }

    /** An unpaid order of 12.50 the server keeps, opened five seconds ago. */
    private static Map<String, Object> order(String number) {
        Map<String, Object> o = PayEndpoints.order(number);
        o.put("pay_money", "12.50");
        o.put("created", System.currentTimeMillis() - 5_000);
        return o;
    }

    private static MireMexOrderActivity open(String number) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouteRequest.Builder builder = new RouteRequest.Builder();
        builder.module = "MireMexOrder";
        Bundle extras = new Bundle();
        extras.putInt("order_type", 51);
        extras.putString("order_number", number);
        builder.extras = extras;
        assertTrue(CourierRouter.instance.open(host, builder.build()));
        Intent next = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(MireMexOrderActivity.class, next).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void payPageShowsOrderListsChannelsAndPaysThroughChosenChannelUnpaid() throws Exception {
        order("CL-pay");
        MireMexOrderActivity page = open("CL-pay");
        await(() -> page.payButton.isEnabled());

        assertEquals("12.50", page.moneyTextView.getText().toString());
        assertTrue(page.timeRemainingTextView.getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals("weixin", page.payChannelInfo.getPayChannel());
        page.channelsView.channelContainer.findViewWithTag("alipay").performClick();

        // the server says the order may be paid; Alipay answers without paying: the order stays unpaid
        page.payButton.performClick();
        await(() -> page.getSupportFragmentManager().findFragmentByTag(PayFailedDialog.class.getSimpleName()) != null);
        assertEquals("alipay", PayEndpoints.order("CL-pay").get("channel"));
        assertEquals("unpaid", PayEndpoints.order("CL-pay").get("state"));
    }

    @Test
    public void backAsksToAbandonAndKeepsThePayPageOpen() throws Exception {
        order("CL-back");
        MireMexOrderActivity page = open("CL-back");
        page.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(!page.isFinishing());
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag(ConfirmDialogFragment.class.getCanonicalName()));
    }

    @Test
    public void cancelledOrderIsNotPaidAndExpiredOrderSaysSoAtOnce() throws Exception {
        order("CL-cancelled");
        MireMexOrderActivity page = open("CL-cancelled");
        await(() -> page.payButton.isEnabled());
        PayEndpoints.order("CL-cancelled").put("state", "cancelled");
        page.payButton.performClick();
        await(() -> page.getSupportFragmentManager().findFragmentByTag(ConfirmDialogFragment.class.getCanonicalName()) != null);
        assertNull(PayEndpoints.order("CL-cancelled").get("channel"));

        // an order whose pay time is over shows 00:00 and the expiry notice without a tap
        order("CL-old").put("created", 0L);
        MireMexOrderActivity old = open("CL-old");
        await(() -> old.getSupportFragmentManager().findFragmentByTag(ConfirmDialogFragment.class.getCanonicalName()) != null);
        assertEquals("00:00", old.timeRemainingTextView.getText().toString());
        assertNotNull(old.getSupportFragmentManager().findFragmentByTag(ConfirmDialogFragment.class.getCanonicalName()));
    }
}
