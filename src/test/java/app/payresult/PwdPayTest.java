package app.payresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.pay.core.net.base.RequestCache;
import app.pay.easypay.PayRequest;
import app.pay.easypay.PayRequestCheckPlugin;
import app.pay.manager.PayManager;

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

    /** Opened in the default flow (no "from"), the pay-way page shows: no card bound, so it offers adding one. */
    @Test
    public void defaultFlowPayWayPageOffersAddingACard() {
        openBalancePayment();
        SelectPayWayActivity ways = Robolectric.buildActivity(SelectPayWayActivity.class, new Intent()).setup().get();
        assertEquals(View.VISIBLE, ways.addCardItem.getVisibility());
        assertFalse(ways.confirmButton.isEnabled());
    }
}
