package app.payresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.ConfirmDialog;
import app.pay.core.net.base.RequestCache;
import app.pay.easypay.PayRequest;
import app.pay.easypay.PayRequestCheckPlugin;
import app.pay.manager.PayManager;
import external.pay.callback.Analytics;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PwdPayTest {

    private PwdPayActivity openBalancePayment() {
        PayRequest request = new PayRequest();
        request.balanceAmount = "1250";
        request.options = new PayRequest.PayMethodState();
        request.options.balanceIsEnable = true;
        request.options.balancePayAmount = "1250";
        RequestCache.getInstance().put("key_pay_request", request);
        PayManager.getInstance().checkPlugin = new PayRequestCheckPlugin();
        return Robolectric.buildActivity(PwdPayActivity.class).setup().get();
    }

    /** The pay-type row opens the pay-way choice; balance chosen, confirm goes back to the password page. */
    @Test
    public void payWayChoiceAnswersThePasswordPage() {
        PwdPayActivity page = openBalancePayment();
        page.paymentLayout.performClick();
        Intent choice = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(101, choice.getIntExtra("from", 0));
        SelectPayWayActivity ways = Robolectric.buildActivity(SelectPayWayActivity.class, choice).setup().get();
        assertTrue(ways.balanceSelect.isSelected() && ways.confirmButton.isEnabled());
        ways.confirmButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(ways).getResultCode());
        assertTrue(ways.isFinishing());
        page.onActivityResult(1000, Activity.RESULT_OK, null);
        assertEquals("余额支付", page.payTypeText.getText().toString());

        // balance off and no bound card: nothing can pay, confirm is off
        SelectPayWayActivity again = Robolectric.buildActivity(SelectPayWayActivity.class, choice).setup().get();
        again.balanceLayout.performClick();
        assertFalse(again.balanceSelect.isSelected() || again.confirmButton.isEnabled());
    }

    /** The wallet opens its password page for a balance payment; six digits pay, the wallet refuses, back abandons unpaid. */
    @Test
    public void sixDigitsPayFromTheBalanceAndTheRefusalShows() throws Exception {
        StubServer.start(0);
        List<Integer> heard = new ArrayList<>();
        Analytics.callback = (code, desc) -> heard.add(code);
        PwdPayActivity page = openBalancePayment();
        assertEquals("¥12.50", page.payPrice.getText().toString());
        assertEquals("余额支付", page.payTypeText.getText().toString());

        page.pwdInputBox.input.setText("12345");
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        page.pwdInputBox.input.setText("123456");
        Dialog shown = null;
        for (long until = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < until; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            shown = ShadowDialog.getLatestDialog();
            if (shown instanceof ConfirmDialog && shown.isShowing()) break;
        }
        assertTrue(((ConfirmDialog) shown).messageView.getText().toString().contains("余额不足"));
        assertEquals("", page.pwdInputBox.getPwd());

        shown.dismiss();
        page.onBackPressed();
        ConfirmDialog abandon = (ConfirmDialog) ShadowDialog.getLatestDialog();
        abandon.positiveButton.performClick();
        assertEquals(List.of(2), heard);
    }
}
