package app.pay.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.pay.callback.PayListener;
import miremex.result.PaymentInfo;
import miremex.ui.PayWayDialog;
import stubserver.PayEndpoints;
import stubserver.StubServer;
import stubserver.WalletEndpoints;

@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {

    /** What the pay listener heard, in order. */
    static class Heard implements PayListener {
        final List<String> events = new CopyOnWriteArrayList<>();

        public void onSuccess() { events.add("paid"); }
        public void onFinish() { events.add("finish"); }
        public void onResult(PayMethod payType) { events.add("chose " + payType); }
        public void onCancel() { events.add("cancelled"); }
        public void onError(int errcode, String errinfo) { events.add("error " + errcode); }
    }

    private Activity activity;
    private final Heard heard = new Heard();

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        StubServer.STATE.remove("login.devices"); // each test's device starts signed out
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private PayFlowController flow(String amount, String orderNo, String... channels) {
        PayFlowController controller = new PayFlowController();
        PayBuilder builder = controller.createParams(activity, amount, orderNo);
        builder.setChannels(channels);
        builder.listener = heard;
        return controller;
    }

    @Test
    public void weixinGetsPayParamsFromServerThenNeedsWeChatInstalled() throws Exception {
        flow("12.50", "P-wx", "weixin").startPay(PayMethod.WECHAT, false);
        await(() -> !heard.events.isEmpty());

        assertEquals(List.of("error 2003"), heard.events);
        assertEquals("wx-stub-appid", PayState.appId);
        assertEquals("weixin", PayEndpoints.order("P-wx").get("channel"));
        assertEquals("unpaid", PayEndpoints.order("P-wx").get("state"));
    }

    @Test
    public void walletPayAsksSmsCodeAndPaysFromBalance() throws Exception {
        WalletEndpoints.Wallet wallet = WalletEndpoints.wallet("guest");
        wallet.balance = new BigDecimal("30.00");
        PayFlowController controller = flow("8", "P-wallet", "wallet");
        controller.startPay(PayMethod.WALLET, false);
        await(() -> controller.captchaDialog != null && controller.captchaDialog.isShowing());
        assertTrue(controller.captchaDialog.phone.contains("138****0000"));

        // a wrong code is refused and the boxes are emptied for another try
        type(controller, "0000".equals(wallet.smsCodes.get(controller.retIdx)) ? "1111" : "0000");
        await(() -> controller.captchaDialog.errorTip != null && heard.events.contains("error 2011"));
        assertEquals("unpaid", PayEndpoints.order("P-wallet").get("state"));

        type(controller, wallet.smsCodes.get(controller.retIdx));
        await(() -> heard.events.contains("paid"));
        assertEquals("paid", PayEndpoints.order("P-wallet").get("state"));
        assertEquals(0, new BigDecimal("22.00").compareTo(wallet.balance));
    }

    /** A signed-in user's car-service order is paid from that user's wallet under the serial its checkout hands out (as the top-up page pays it): the order is paid. */
    @Test
    public void walletPaysTheCarServiceOrderItsSerialNames() throws Exception {
        String user = app.rentaria.api.RewardRulesTest.signIn("13800004321");
        WalletEndpoints.wallet(user).balance = new BigDecimal("200.00");
        app.carservice.util.OrderPayApi api = app.converter.ServiceLocator.getService(app.carservice.util.OrderPayApi.class);
        String number = api.submitOrder(41, "{\"charge_mobile\":\"13812345678\",\"charge_type\":\"1\",\"isp_type\":\"1\",\"price_index\":\"1\"}")
                .execute().body().getData().getOrderNumber();
        app.carservice.model.PayResponse pay = api.createOrder(41, null, number).execute().body().getData();
        PayFlowController controller = flow(pay.getPayMoney(), pay.getPayInfo().getSerialNumber(), "wallet");
        controller.startPay(PayMethod.WALLET, false);
        await(() -> controller.captchaDialog != null && controller.captchaDialog.isShowing());
        assertTrue(controller.captchaDialog.phone.contains("138****4321"));
        type(controller, WalletEndpoints.wallet(user).smsCodes.get(controller.retIdx));
        await(() -> heard.events.contains("paid"));
        assertEquals("paid", stubserver.CarServiceEndpoints.ORDERS.get(number).get("state"));
        assertEquals(0, new BigDecimal("200.00").subtract(new BigDecimal(pay.getPayMoney())).compareTo(WalletEndpoints.wallet(user).balance));
    }

    private static void type(PayFlowController controller, String code) {
        LinearLayout boxes = controller.captchaDialog.codeInput;
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void payWayDialogListsChannelsAndBalanceThenCancels() throws Exception {
        WalletEndpoints.wallet("guest").balance = new BigDecimal("5.00");
        PayFlowController controller = flow("20", "P-dialog", "alipay", "weixin", "wallet", "baidu");
        controller.restartPay();
        PayWayDialog dialog = controller.walletDialog;
        await(() -> !dialog.loading);

        LinearLayout rows = dialog.findViewById(R.id.ll_channels);
        assertEquals(3, rows.getChildCount());
        assertEquals("5.00", dialog.balance);
        assertEquals(android.view.View.VISIBLE, dialog.balanceLayout.getVisibility());


        PayFlowController again = flow("20", "P-dialog", "alipay");
        again.restartPay();
        again.walletDialog.findViewById(R.id.miremex_payway_select_cancel).performClick();
        assertEquals("cancelled", heard.events.get(heard.events.size() - 1));
    }

    /** The captcha dialog hides the pay-way dialog; paying again shows it again. */
    @Test
    public void restartAfterCaptchaShowsThePayWayDialogAgain() throws Exception {
        PayFlowController controller = flow("20", "P-again", "alipay");
        controller.restartPay();
        await(() -> !controller.walletDialog.loading);
        PayFlowController.showCaptchaDialog(controller, PayMethod.WALLET);
        controller.captchaDialog.dismiss();

        controller.restartPay();
        assertTrue(controller.walletDialog.isShowing());
    }

    @Test
    public void weChatCallbackMapsPaidCancelledFailed() {
        String[] expected = {"paid", "cancelled", "error 2007"};
        int[] codes = {0, -2, -1};
        for (int i = 0; i < codes.length; i++) {
            PayState.callback = heard;
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            entry.onResp(resp);
            assertEquals(expected[i], heard.events.get(i));
            assertTrue(entry.isFinishing());
            assertNull(PayState.callback);
        }
    }

    @Test
    public void channelRulesAndOrderChecks() {
        PayFlowController controller = new PayFlowController();
        for (PayMethod m : PayMethod.values()) {
            assertTrue(m.name, controller.isChannelAvailable(m));
        }

        PaymentInfo info = new PayBuilder(controller, activity, "9.90", "P-9")
                .setChannels("alipay", "wallet", "huafei", "nope").build();
        assertEquals(2, info.channels.size());
        assertEquals(PayMethod.ALIPAY, info.channels.get(0).result);
        assertEquals(PayMethod.HUAFEI, info.channels.get(1).result);
        assertTrue(info.enabled);

        // no order number: 2002; zero amount: nothing to pay, reported as done
        controller.dispatchPay(activity, PayMethod.ALIPAY, false, new PaymentInfo(), heard);
        PaymentInfo free = new PayBuilder(controller, activity, "0.00", "P-0").build();
        controller.dispatchPay(activity, PayMethod.ALIPAY, false, free, heard);
        assertEquals(List.of("error 2002", "paid"), heard.events);
        assertNotNull(controller.orderInfo);
    }
}
