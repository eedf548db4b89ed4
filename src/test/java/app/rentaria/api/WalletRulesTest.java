package app.rentaria.api;

import static app.rentaria.api.RewardRulesTest.code;
import static app.rentaria.api.RewardRulesTest.data;
import static org.junit.Assert.assertEquals;

import com.dratetia.rentaria.model.OrderListItemModel;
import com.dratetia.rentaria.model.OrderListModel;
import com.dratetia.rentaria.model.WalletCaptchaModel;
import com.dratetia.rentaria.model.WalletInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.converter.ServiceLocator;
import stubserver.StubServer;
import stubserver.WalletEndpoints;

/** The wallet and order rules the jobs rest on, through the app's WalletApi, PayApi and OrderListApi. */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {

    private WalletApi wallet;
    private PayApi pay;

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        StubServer.STATE.keySet().removeIf(k -> k.startsWith("wallet.") || k.equals("orders"));
        wallet = ServiceLocator.create(WalletApi.class);
        pay = ServiceLocator.create(PayApi.class);
    }

    private WalletInfo info() throws Exception {
        return data(wallet::fetchUserWallet);
    }

    /** A refund into the wallet raises the balance; one sent back the original way does not; a withdrawal lowers it. */
    @Test
    public void balanceFollowsRefundsAndWithdrawals() throws Exception {
        assertEquals("1", info().getApply_total());
        assertEquals(0, wallet.refundToWallet("r1", "25.00", "SN1002").execute().body().getCode());
        assertEquals("25.00", info().getMoney());
        assertEquals("0", info().getApply_total());
        assertEquals(1, wallet.backtrackRefund("r1", "o1002", "3").execute().body().getCode());

        WalletCaptchaModel sms = data(c -> pay.sendWalletCaptcha("withdraw", c));
        String sent = WalletEndpoints.wallet("guest").smsCodes.get(sms.getRet_idx());
        assertEquals(4, code(c -> pay.withdrawWallet("30.00", sent, sms.getRet_idx(), "openid", c)));
        assertEquals(1, code(c -> pay.withdrawWallet("10.00", sent, sms.getRet_idx(), "openid", c)));
        assertEquals("15.00", info().getMoney());
    }

    /** A wrong or used SMS code refuses the withdrawal and leaves the balance as it was. */
    @Test
    public void smsCodeErrorPath() throws Exception {
        wallet.refundToWallet("r1", "25.00", "SN1002").execute();
        WalletCaptchaModel sms = data(c -> pay.sendWalletCaptcha("withdraw", c));
        assertEquals(2, code(c -> pay.withdrawWallet("5.00", "000000x", sms.getRet_idx(), "openid", c)));
        assertEquals(2, code(c -> pay.withdrawWallet("5.00", "123456", "s99", "openid", c)));
        assertEquals("25.00", info().getMoney());
    }

    /** A status tab lists only its orders; the first tab lists them all. */
    @Test
    public void orderTabFilter() throws Exception {
        OrderListApi orders = ServiceLocator.create(OrderListApi.class);
        OrderListModel all = data(c -> orders.fetchOrderList("0", null, null, c));
        OrderListModel unpaid = data(c -> orders.fetchOrderList("1", null, null, c));
        // the three kept orders and the car-wash order the car-service data seeds
        assertEquals(4, all.getOrders().size());
        assertEquals(1, unpaid.getOrders().size());
        OrderListItemModel order = unpaid.getOrders().get(0);
        assertEquals("o1001", order.getDetail().getId());
    }
}
