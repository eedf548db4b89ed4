package cn.branonex.clbussinesscommon.normalwidget.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dratetia.rentaria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;

import app.network.priority.PriceSummary;
import stubserver.StubServer;
import stubserver.WalletEndpoints;

@RunWith(RobolectricTestRunner.class)
public class CLBCPaymentChannelsViewTest {

    private CLBCPaymentChannelsView channels;
    private CLBCSubtotalView subtotal;

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        channels = new CLBCPaymentChannelsView(activity, null);
        subtotal = new CLBCSubtotalView(activity, null);
        channels.setSubtotalView(subtotal);
    }

    private void fetch(int orderType, double money, String balance) throws InterruptedException {
        WalletEndpoints.wallet("guest").balance = new BigDecimal(balance);
        PriceSummary order = new PriceSummary();
        order.setTotalMoney(money);
        order.setActualMoney(money);
        subtotal.moneyView.setText("");
        channels.fetchPayChannels(orderType, order);
        long until = System.currentTimeMillis() + 10_000;
        while (subtotal.moneyView.length() == 0 && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void cashierListsServerChannelsWithWalletPartAndSwitchesChannel() throws Exception {
        fetch(51, 20, "5.00");

        // weixin, alipay shown, then "more" (cmb_ywt, union_widget wait); wallet is its own row
        assertEquals(3, channels.channelContainer.getChildCount());
        assertEquals(4, channels.channelViews.size());
        assertEquals("余额 ¥5.00", channels.walletSubtitleView.getText().toString());
        assertEquals("weixin", channels.payState.getPayChannel());
        assertEquals("微信: ¥15.00", subtotal.moneyView.getText().toString());
        View alipay = channels.channelContainer.findViewWithTag("alipay");
        assertEquals("支付宝立减0.5元", ((TextView) alipay.findViewById(R.id.clcs_payment_channel_discount)).getText().toString());

        alipay.performClick();
        assertEquals("支付宝: ¥15.00", subtotal.moneyView.getText().toString());
        assertTrue(alipay.findViewById(R.id.clcs_payment_channel_check).isSelected());

        // a channel behind "more" is found there and the rest of the list opens
        assertTrue(channels.selectChannel("union_widget"));
        assertEquals(4, channels.channelContainer.getChildCount());
    }

    @Test
    public void walletCoveringTheOrderTakesItWholeAndOrderTypeChoosesList() throws Exception {
        fetch(51, 8, "30.00");
        assertEquals("wallet", channels.payState.getPayChannel());
        assertEquals(8.0, channels.payState.getBalance(), 0);
        assertEquals(0, channels.channelContainer.getChildCount());
        assertEquals("实付: ¥0.00", subtotal.moneyView.getText().toString());

        // no balance: the wallet row hides and the channels come back
        channels.payState.setPayChannel("");
        channels.payState.setBalance(0);
        fetch(51, 8, "0");
        assertEquals(View.GONE, channels.walletView.getVisibility());
        assertEquals("微信: ¥8.00", subtotal.moneyView.getText().toString());

        // order type 56 offers its own list, without the wallet
        channels.payState.setPayChannel("");
        fetch(56, 8, "30.00");
        assertEquals(2, channels.channelContainer.getChildCount());
        assertEquals("alipay", channels.payState.getPayChannel());
    }
}
