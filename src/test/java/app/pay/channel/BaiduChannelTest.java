package app.pay.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.baidu.wallet.api.BaiduWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.keyboard.ConfirmDialog;
import app.payresult.PwdPayActivity;
import login.LoginActivity2;
import sdk.wallet.account.SessionManager;
import stubserver.PayEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BaiduChannelTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long until = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < until; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }

    /** Starts a Baidu payment of 12.50 from a page and waits for the page the wallet opens. */
    private static PayFlowTest.Heard payFromPage(Activity activity, String orderId) throws InterruptedException {
        PayFlowTest.Heard heard = new PayFlowTest.Heard();
        PayFlowController controller = new PayFlowController();
        controller.createParams(activity, "12.50", orderId).setChannels("baidu");
        controller.params.listener = heard;
        controller.startPay(PayMethod.BAIDU, false);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return heard;
    }

    /** Baidu channel → the wallet's cashier → six digits → the wallet refuses → abandon: unpaid; only the test's own call pays. */
    @Test
    public void baiduPaysThroughTheWalletCashier() throws Exception {
        StubServer.start(0);
        SessionManager.getInstance().setSessionValue("bduss", "test-bduss");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayFlowTest.Heard heard = payFromPage(activity, "P-bd");
        assertEquals("baidu", PayEndpoints.order("P-bd").get("channel"));

        Intent cashier = shadowOf(activity).getNextStartedActivity();
        PwdPayActivity page = Robolectric.buildActivity(PwdPayActivity.class, cashier).setup().get();
        assertEquals("¥12.50", page.payPrice.getText().toString());
        assertEquals("余额支付", page.payTypeText.getText().toString());
        page.pwdInputBox.input.setText("12345");
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof ConfirmDialog));
        page.pwdInputBox.input.setText("123456");
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(((ConfirmDialog) refused).messageView.getText().toString().contains("余额不足"));
        assertEquals("", page.pwdInputBox.getPwd());
        refused.dismiss();
        page.onBackPressed();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        await(() -> !heard.events.isEmpty());
        assertTrue(page.isFinishing());

        PayFlowController again = new PayFlowController();
        again.createParams(activity, "12.50", "P-bd2").setChannels("baidu");
        again.params.listener = heard;
        BaiduWallet.answerNext(0);
        again.startPay(PayMethod.BAIDU, false);
        await(() -> heard.events.size() > 1);
        assertEquals(List.of("cancelled", "paid"), heard.events);
    }

    /** No Baidu account: the wallet opens its sign-in page, which reports "not logged in"; the pay flow hears unpaid, no cashier. */
    @Test
    public void withoutBaiduAccountSignInFailsUnpaid() throws Exception {
        StubServer.start(0);
        SessionManager.getInstance().setSessionValue("bduss", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayFlowTest.Heard heard = payFromPage(activity, "P-bdl");

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity2.class.getName(), login.getComponent().getClassName());
        LoginActivity2 page = Robolectric.buildActivity(LoginActivity2.class, login).setup().get();
        await(() -> !heard.events.isEmpty());
        assertTrue(page.isFinishing());
        assertNull(LoginActivity2.loginCallback);
        assertEquals(List.of("cancelled"), heard.events);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
