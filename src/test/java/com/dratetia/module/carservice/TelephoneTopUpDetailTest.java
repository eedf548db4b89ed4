package com.dratetia.module.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dratetia.module.carservice.ui.activity.telephone_top_up.TelephoneTopUpDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.carservice.model.OrderBrief;
import app.carservice.util.OrderPayApi;
import app.converter.ServiceLocator;
import stubserver.CarServiceEndpoints;
import stubserver.StubServer;

/** Recharge order detail: what the server holds of a paid, then refunded top-up order. */
@RunWith(RobolectricTestRunner.class)
public class TelephoneTopUpDetailTest {

    @Test
    public void rechargeDetailShowsThePaidThenRefundedOrder() throws Exception {
        StubServer.start(0);
        OrderBrief brief = ServiceLocator.getService(OrderPayApi.class).submitOrder(41,
                "{\"charge_mobile\":\"18912345678\",\"charge_type\":\"1\",\"isp_type\":\"3\",\"price_index\":\"1\"}")
                .execute().body().getData();
        CarServiceEndpoints.markPaid(brief.getOrderNumber());
        CarServiceEndpoints.refund(brief.getOrderNumber(), "运营商维护");
        // as the pay handler opens it once an order is paid
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelephoneTopUpDetailActivity.class)
                .putExtra("orderId", brief.getOrderNumber()).putExtra("isFromPayment", true);
        TelephoneTopUpDetailActivity detail = Robolectric.buildActivity(TelephoneTopUpDetailActivity.class, intent).setup().get();
        TelephoneTopUpTest.await(() -> detail.telephoneNumberView.getText().length() > 0);
        assertEquals("18912345678", detail.telephoneNumberView.getText().toString());
        assertEquals("100元", detail.descriptionView.getText().toString());
        assertEquals("已退款", detail.payStatusView.getText().toString());
        assertTrue(detail.paySumView.getText().toString().contains("¥99.50"));
        assertEquals(1, detail.refundInfoLayout.getChildCount());
        assertTrue(((TextView) detail.refundInfoLayout.getChildAt(0)).getText().toString().contains("运营商维护"));
    }
}
