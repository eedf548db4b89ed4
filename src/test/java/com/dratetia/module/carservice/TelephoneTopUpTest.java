package com.dratetia.module.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.dratetia.module.carservice.ui.activity.telephone_top_up.TelephoneTopUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.carservice.topup.TelephoneTopUpFragment;
import app.rentaria.api.RewardRulesTest;
import miremex.ui.PayWayDialog;
import stubserver.CarServiceEndpoints;
import stubserver.StubServer;

/** Phone top-up: its entrance icon opens its link; the signed-in phone is filled in; number and amount make an order the pay stand-ins leave unpaid. */
@RunWith(RobolectricTestRunner.class)
public class TelephoneTopUpTest {

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void numberAndAmountMakeAnUnpaidOrder() throws Exception {
        StubServer.start(0);
        RewardRulesTest.signIn("13812345678");
        // what the route carservice/recharge?type=1 starts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelephoneTopUpActivity.class).putExtra("type", 0);
        TelephoneTopUpActivity activity = Robolectric.buildActivity(TelephoneTopUpActivity.class, intent).setup().get();
        // the page's entrance icon, named by its layout, opens its link
        await(() -> activity.operationView.isShown() && activity.operationView.imageUrl.endsWith("icon/op5_300_200.png"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(activity.operationView.getHeight() > 0);
        activity.operationView.performClick();
        assertEquals("https://wap.example/recharge/promo", shadowOf(activity).getNextStartedActivity().getStringExtra("news_url"));
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TelephoneTopUpFragment));
        TelephoneTopUpFragment page = (TelephoneTopUpFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TelephoneTopUpFragment).findFirst().get();
        // the signed-in account's phone, shown masked at first, is filled in whole from the user center
        await(() -> "13812345678".equals(page.phoneNumberEditText.getText().toString()));
        await(() -> page.belongCityTextView.getText().length() > 0 && page.payOptionView.getChildCount() > 1);
        assertEquals("中国移动", page.belongCityTextView.getText().toString());
        // the old-customers' 100 yuan offer (order type 56, no coupons) is chosen by itself
        await(() -> page.subtotalView.moneyText.getText().toString().contains("99.00"));
        // the 50 yuan option; the best coupon is chosen by itself
        ((ViewGroup) page.payOptionView.getChildAt(1)).getChildAt(0).performClick();
        await(() -> page.subtotalView.moneyText.getText().toString().contains("44.80"));
        page.subtotalView.payButton.performClick();
        await(() -> page.orderId != null && ShadowDialog.getLatestDialog() instanceof PayWayDialog);
        Map<String, Object> order = CarServiceEndpoints.ORDERS.get(page.orderId);
        assertEquals("13812345678", order.get("charge_mobile"));
        assertEquals("50元", order.get("topup"));
        assertEquals("44.80", order.get("pay_money"));
        // the pay way dialog stands open; nothing paid the order
        assertEquals("unpaid", order.get("state"));
    }
}
