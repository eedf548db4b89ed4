package com.dratetia.module.carservice.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.dratetia.module.carservice.TelephoneTopUpTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import app.account.LoginChecker;
import stubserver.StubServer;
import stubserver.WalletEndpoints;

/** Checkout widgets joined as the pay pages join them: coupon, wallet and the chosen channel give the subtotal. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutWidgetsTest {

    @Test
    public void couponChannelAndWalletMakeTheSubtotal() throws Exception {
        StubServer.start(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginChecker.saveLoginInfo(activity, "ac-checkout", "rf-checkout", 7200L);
        WalletEndpoints.wallet("guest").balance = new BigDecimal("10.00");
        CLCSPreferentialView preferential = new CLCSPreferentialView(activity, null);
        CLCSPaymentChannelsView channels = new CLCSPaymentChannelsView(activity, null);
        CLCSSubtotalView subtotal = new CLCSSubtotalView(activity, null);
        LinearLayout page = new LinearLayout(activity);
        page.addView(preferential);
        page.addView(channels);
        page.addView(subtotal);
        activity.setContentView(page);
        channels.setSubtotalView(subtotal);
        preferential.setPaymentChannelsView(channels);
        preferential.initialize(52, 11, 49.8, null, 1);

        // the 5-off coupon and 10 from the wallet: 49.80 - 5 - 10
        TelephoneTopUpTest.await(() -> channels.channelContainer.findViewWithTag("alipay") != null
                && subtotal.discountText.getVisibility() == View.VISIBLE);
        channels.channelContainer.findViewWithTag("alipay").performClick();
        assertEquals(View.VISIBLE, channels.walletView.getVisibility());
        assertEquals("余额 ¥10.00", channels.walletSubtitle.getText().toString());
        assertEquals("支付宝: ¥34.80", subtotal.moneyText.getText().toString());
        channels.channelContainer.findViewWithTag("weixin").performClick();
        assertEquals("微信: ¥34.80", subtotal.moneyText.getText().toString());
        assertTrue(channels.channelContainer.findViewWithTag("weixin").findViewById(com.dratetia.rentaria.R.id.clcs_payment_channel_check).isSelected());
    }
}
