package com.dratetia.module.carservice.ui.activity.violation_pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.carservice.util.ChezhuApi;
import app.ui.dialog2.ConfirmDialogFragment;
import app.converter.ServiceLocator;
import stubserver.CarServiceEndpoints;
import stubserver.StubServer;

/** Fine order detail: the order made from the chosen violations shows its sums and follows payment and refund. */
@RunWith(RobolectricTestRunner.class)
public class ViolationOrderDetailTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(0);
    }

    /** Orders v1 and v2 of the seeded car as the payment page does, and returns the order's number. */
    private static String order() throws Exception {
        ServiceLocator.getService(ChezhuApi.class)
                .submitViolationOrderCheck("02", "京A12345", "", "", "v1,v2", "v1,v2", new HashMap<>()).execute();
        String number = null;
        for (Map<String, Object> o : CarServiceEndpoints.ORDERS.values()) {
            if ("v1,v2".equals(o.get("uniques")) && (number == null || number.compareTo((String) o.get("order_number")) < 0)) {
                number = (String) o.get("order_number");
            }
        }
        return number;
    }

    /** Opens the page the "violation/order" route opens and waits for the detail to show. */
    private static CLCSViolationOrderDetailActivity open(String number) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CLCSViolationOrderDetailActivity.class)
                .putExtra("orderNumber", number);
        CLCSViolationOrderDetailActivity activity =
                Robolectric.buildActivity(CLCSViolationOrderDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && activity.getOrderStatusTextView().getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void unpaidOrderShowsFineFeeAndTotalAndCanBeCancelled() throws Exception {
        CLCSViolationOrderDetailActivity activity = open(order());
        assertEquals("待支付", activity.getOrderStatusTextView().getText().toString());
        assertEquals("2", activity.getViolationCountsTextView().getText().toString());
        // fines 200 + 100, fee (10 + 3 x 5) + 10, overdue 50 (not charged), less 1 as its pay page asks
        assertEquals(activity.getString(com.dratetia.rentaria.R.string.clcs_money_unit, "300.00"), activity.getFineTextView().getText().toString());
        assertEquals(activity.getString(com.dratetia.rentaria.R.string.clcs_money_unit, "35.00"), activity.getServiceMoneyTextView().getText().toString());
        assertEquals(activity.getString(com.dratetia.rentaria.R.string.clcs_money_unit, "334.00"), activity.getTotalMoneyTextView().getText().toString());
        assertEquals(View.VISIBLE, activity.getPayTextView().getVisibility());

        // cancelling it through the page's confirm dialog closes the order
        activity.getCancelOrderTextView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialogFragment) {
                ((ConfirmDialogFragment) f).positiveListener.onClick(null);
            }
        }
        for (int i = 0; i < 100 && !"已取消".contentEquals(activity.getOrderStatusTextView().getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("已取消", activity.getOrderStatusTextView().getText().toString());
    }

    @Test
    public void refundAndShareRewardNeedPaymentFirst() throws Exception {
        String number = order();
        assertEquals(false, CarServiceEndpoints.refund(number, "交管系统已处理"));
        ChezhuApi api = ServiceLocator.getService(ChezhuApi.class);
        assertEquals(1, api.getShareWardMoney(52, number).execute().body().getCode());
        CarServiceEndpoints.markPaid(number);
        assertEquals("5.00", api.getShareWardMoney(52, number).execute().body().getData().getPrice());
        CLCSViolationOrderDetailActivity paid = open(number);
        assertEquals("办理中", paid.getOrderStatusTextView().getText().toString());
        // a paid order is neither paid again nor cancelled from its page
        assertEquals(View.INVISIBLE, paid.getPayTextView().getVisibility());
        assertEquals(true, CarServiceEndpoints.refund(number, "交管系统已处理"));
        assertEquals("已退款", open(number).getOrderStatusTextView().getText().toString());
    }

    /** The refund broadcast reloads the fine order's payment detail; its refund message still shows once. */
    @Test
    public void refundReloadShowsTheRefundMessageOnce() throws Exception {
        String number = order();
        CarServiceEndpoints.markPaid(number);
        assertEquals(true, CarServiceEndpoints.refund(number, "交管系统已处理"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentOrderDetailActivity.class).putExtra("orderId", number);
        PaymentOrderDetailActivity detail = Robolectric.buildActivity(PaymentOrderDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && detail.refundInfoLayout.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, detail.refundInfoLayout.getChildCount());

        LocalBroadcastManager.getInstance(detail).sendBroadcast(new Intent("cn.branonex.wzsearch.FILL_DATA_REFUND"));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && detail.progressDialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, detail.refundInfoLayout.getChildCount());
    }
}
