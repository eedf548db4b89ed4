package com.dratetia.module.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dratetia.module.carservice.ui.activity.carwash.CarWashOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.CarServiceEndpoints;
import stubserver.StubServer;

/** Car-wash order detail: the paid order shows its shop and the current 6-digit wash code. */
@RunWith(RobolectricTestRunner.class)
public class CarWashOrderDetailActivityTest {

    @Test
    public void paidOrderShowsShopAndWashCode() throws Exception {
        StubServer.start(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarWashOrderDetailActivity.class)
                .putExtra("orderId", "W20241215001");
        CarWashOrderDetailActivity activity = Robolectric.buildActivity(CarWashOrderDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && activity.shopNameText.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("洁亮洗车(朝阳店)", activity.shopNameText.getText().toString());
        assertEquals("券码5分钟内有效", activity.explainText2.getText().toString());
        assertTrue(activity.payAmountText.getText().toString().contains("25.00"));

        @SuppressWarnings("unchecked")
        Map<String, Object> code = (Map<String, Object>) CarServiceEndpoints.ORDERS.get("W20241215001").get("wash_code");
        String shown = "" + activity.codeDigit1Text.getText() + activity.codeDigit2Text.getText() + activity.codeDigit3Text.getText()
                + activity.codeDigit4Text.getText() + activity.codeDigit5Text.getText() + activity.codeDigit6Text.getText();
        assertEquals(code.get("code"), shown);
    }
}
