package cn.branonex.clbussinesscommon.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.dratetia.rentaria.R;

import app.converter.ServiceLocator;
import app.model.CLBCOrderItem;
import app.model.CLBCOrderService;
import app.network.priority.OrderInfo;
import app.pay.api2.OrderApi;
import app.router.CourierRouter;
import app.router.RouteRequest;
import app.ui.dialog2.ConfirmDialogFragment;
import order.pay.dialog.PayFailedDialog;
import stubserver.CarServiceEndpoints;
import stubserver.StubServer;

/** Submit a business order (form, coupon, channels) and pay it; the total follows the services and the coupon; an order's pay page. */
@RunWith(RobolectricTestRunner.class)
public class SubmitAndPayOrderTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(0);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ClSubmitOrderActivity open() throws InterruptedException {
        HashMap<String, String> business = new HashMap<>();
        business.put("shop_id", "s1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClSubmitOrderActivity.class)
                .putExtra("key_map", business).putExtra("key_order_type", 64).putExtra("key_coupon_type", 1);
        ClSubmitOrderActivity activity = Robolectric.buildActivity(ClSubmitOrderActivity.class, intent).setup().get();
        await(() -> activity.preferentialView.priceCalculator.getCLBCCoupon() != null);
        return activity;
    }


    @Test
    public void submittedOrderIsPaidThroughTheChosenChannel() throws Exception {
        ClSubmitOrderActivity activity = open();
        assertEquals(88.0, activity.getAmount(), 0.001);
        assertEquals("c5", activity.preferentialView.priceCalculator.getCLBCCoupon().getWelfareId());
        await(() -> "weixin".equals(activity.payChannelView.payState.getPayChannel()));
        activity.subtotalView.payView.performClick();
        // WeChat is not installed here: the submitted order stays unpaid and the page says the payment failed
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(PayFailedDialog.class.getSimpleName()) != null);
        Map<String, Object> order = CarServiceEndpoints.ORDERS.get(activity.orderId);
        assertEquals("83.00", order.get("pay_money"));
        assertEquals("weixin", order.get("channel"));
        assertEquals("unpaid", order.get("state"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void totalFollowsServicesAndCoupon() throws Exception {
        ClSubmitOrderActivity activity = open();
        // ticking the wax service adds 30: 118 reaches the 100 minimum of the 10 coupon
        CheckBox wax = activity.orderView.getChildAt(activity.orderView.getChildCount() - 1).findViewById(R.id.clbc_order_view_check_box);
        wax.setChecked(true);
        await(() -> "c10".equals(activity.preferentialView.priceCalculator.getCLBCCoupon().getWelfareId()));
        assertEquals(118.0, activity.getAmount(), 0.001);
        activity.subtotalView.payView.performClick();
        await(() -> activity.orderId != null);
        Map<String, Object> order = CarServiceEndpoints.ORDERS.get(activity.orderId);
        assertEquals("118.00", order.get("original_price"));
        assertEquals("108.00", order.get("pay_money"));
    }

    @Test
    public void tickingAServiceWithoutAValueLeavesTheTotal() throws Exception {
        ClSubmitOrderActivity activity = open();
        CLBCOrderItem base = new CLBCOrderItem(true, "base", null, "¥88.00", null, "标准美容", "map", "88", false);
        CLBCOrderItem wash = new CLBCOrderItem(true, "wash", null, "免费", null, "洗车", "map", null, false);
        CLBCOrderItem check = new CLBCOrderItem(true, "check", null, "免费", null, "安全检查", "radio", null, false);
        activity.orderView.setData(List.of(new CLBCOrderService(List.of(base, wash, check), "服务项目")));
        CheckBox box = activity.orderView.getChildAt(activity.orderView.getChildCount() - 1).findViewById(R.id.clbc_order_view_check_box);
        box.setChecked(true);
        assertEquals(88.0, activity.getAmount(), 0.001);
        box.setChecked(false);
        assertEquals(88.0, activity.getAmount(), 0.001);
    }

    @Test
    public void timedOutOrderClosesItsPayPage() throws Exception {
        OrderInfo info = ServiceLocator.getService(OrderApi.class).submitOrder(66, "{}").execute().body().getData();
        // base 199 plus the filter ticked by default
        assertEquals("244.00", info.getOriginalPrice());
        CarServiceEndpoints.ORDERS.get(info.getOrderNumber()).put("created", 0L);
        Bundle order = new Bundle();
        order.putInt("order_type", 66);
        order.putString("order_number", info.getOrderNumber());
        RouteRequest.Builder route = new RouteRequest.Builder();
        route.module = "MireMexOrder";
        route.extras = order;
        CourierRouter.instance.open(RuntimeEnvironment.getApplication(), route.build());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MireMexOrderActivity pay = Robolectric.buildActivity(MireMexOrderActivity.class, intent).setup().get();
        await(() -> pay.moneyTextView.getText().length() > 0);
        assertEquals("00:00", pay.timeRemainingTextView.getText().toString());
        ConfirmDialogFragment expired = (ConfirmDialogFragment) pay.getSupportFragmentManager().getFragments().get(0);
        expired.getView().findViewById(R.id.clui_dialog_common_positive_button).performClick();
        assertTrue(pay.isFinishing());
    }
}
