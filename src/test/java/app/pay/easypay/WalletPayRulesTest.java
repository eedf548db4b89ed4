package app.pay.easypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletPayRulesTest {

    @Test
    public void payRequestReadinessAndPayOptions() {
        PayRequest request = new PayRequest();
        request.payScene = "pay_from_balance_charge";
        assertFalse(request.isReady());
        request.balanceAmount = "12.50";
        assertTrue(request.isReady() && request.isBalanceCharge());
        request.payScene = "pay_from_bind_card";
        request.bindCardId = "c1";
        request.balanceTip = "tip";
        assertFalse(request.isReady());
        request.payMode = "easypay";
        assertTrue(request.isReady());

        // with the balance: the card pays the whole total, balance and credit are off with their tips
        Context context = RuntimeEnvironment.getApplication();
        PayRequest.PayMethodState withBalance = request.buildSelectedPayOptions(context, true, false, 0);
        assertEquals("12.50", withBalance.easyPrice);
        assertTrue(withBalance.easypayIsEnable && withBalance.balanceIsEnable);
        assertFalse(withBalance.creditIsEnable);
        assertEquals("暂不支持信用支付", withBalance.creditTip);
        // by credit: credit pays it all, the card is off
        PayRequest.PayMethodState byCredit = request.buildSelectedPayOptions(context, true, true, 0);
        assertEquals("12.50", byCredit.creditPayAmount);
        assertFalse(byCredit.easypayIsEnable || byCredit.balanceIsEnable);
        assertEquals("余额不足，暂不可用", byCredit.balanceTip);
    }

    @Test
    public void bindCardCodesAndTail() {
        BindCardRequest card = new BindCardRequest();
        String[] codes = {"2", "11", "3", "4", "", "6"};
        for (int i = 0; i < codes.length; i++) {
            card.payCode = i;
            assertEquals(codes[i], card.getPayCodeValue());
        }
        card.setCardTail("1234");
        assertEquals("3412", card.cardTail);
        card.setCardTail("12345");
        assertEquals("12345", card.cardTail);
    }
}
