package app.payresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.pay.callback.PayListener;
import app.pay.channel.BaiduChannel;
import app.pay.channel.PayMethod;
import app.pay.channel.PayState;
import app.pay.core.net.base.RequestCache;
import app.pay.easypay.PayRequest;
import app.pay.manager.PayManager;
import external.pay.callback.Analytics;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    private final List<String> heard = new ArrayList<>();

    /** The result page of a Baidu wallet payment; its button leaves the cashier through the channel's callback. */
    private PayResultActivity show(boolean success, String errorMessage) {
        PayState.callback = new PayListener() {
            public void onSuccess() { heard.add("paid"); }
            public void onFinish() { }
            public void onResult(PayMethod payType) { }
            public void onCancel() { heard.add("cancelled"); }
            public void onError(int errcode, String errinfo) { heard.add("error " + errcode); }
        };
        Analytics.callback = new BaiduChannel().walletCallback;
        PayRequest request = new PayRequest();
        request.balanceAmount = "12.50";
        RequestCache.getInstance().put("key_pay_request", request);
        PayResultActivity.PayResultData result = new PayResultActivity.PayResultData();
        result.success = success;
        result.realMoney = success ? "12.50" : null;
        result.errorMessage = errorMessage;
        PayManager.getInstance().payResult = result;
        ActivityController<PayResultActivity> page = Robolectric.buildActivity(PayResultActivity.class).setup();
        return page.get();
    }

    @Test
    public void paidAndUnpaidResultsShowAndReportThroughTheChannel() {
        PayResultActivity paid = show(true, null);
        assertEquals("支付成功", paid.mainTipView.getText().toString());
        assertEquals("¥12.50", paid.realMoneyText.getText().toString());
        paid.confirmButton.performClick();
        assertTrue(paid.isFinishing());

        PayResultActivity failed = show(false, "余额不足");
        assertEquals("支付处理中", failed.mainTipView.getText().toString());
        assertEquals("余额不足", failed.subTipView.getText().toString());
        assertEquals(View.GONE, failed.moneyLayout.getVisibility());
        failed.confirmButton.performClick();
        assertTrue(failed.isFinishing());

        assertEquals(List.of("paid", "cancelled"), heard);
    }

    /** A cached payment without its result: the page leaves the cashier with nothing paid instead of crashing. */
    @Test
    public void paymentWithoutResultReportsNothingPaid() {
        show(true, null);
        PayManager.getInstance().payResult = null; // the request stays cached, its result is gone
        PayResultActivity page = Robolectric.buildActivity(PayResultActivity.class).setup().get();
        page.confirmButton.performClick();
        assertTrue(page.isFinishing());
        assertEquals(List.of(), heard);
    }
}
