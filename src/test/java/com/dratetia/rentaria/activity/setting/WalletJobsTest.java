package com.dratetia.rentaria.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.StartTest;
import com.dratetia.rentaria.activity.CommonBrowserActivity;
import com.dratetia.rentaria.activity.main.MainActivity;
import com.dratetia.libraries.clui.tips.PageAlertView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

import app.mine.MineFragment;
import app.rentaria.api.RewardRulesTest;
import app.wallet.fragment.WalletWithdrawFragment;
import app.wallet.fragment.WechatAuthListener;
import stubserver.StubServer;
import stubserver.WalletEndpoints;

/** The mine tab's wallet and the wallet jobs from its wallet entry, against the stub server's wallet. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private static final String USER = "wallet-user";
    /** The wallet hosts get no ac_token from the app, so the stub keeps this wallet as "guest". */
    private static final String SERVER_USER = "guest";
    private Context app;

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        StubServer.STATE.keySet().removeIf(k -> k.startsWith("wallet."));
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("base_userinfo", Context.MODE_PRIVATE).edit().putString("ac_token", USER).commit();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), done.getAsBoolean());
    }

    private static String text(AppCompatActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private <T extends AppCompatActivity> T open(Class<T> type, String enterType, String maxBalance) {
        Intent intent = new Intent(app, type);
        if (enterType != null) intent.putExtra("enter_type_key", enterType).putExtra("extra_max_balance", maxBalance);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Wallet home (opened as the mine tab does): balance and pending refunds; each entry opens its page. */
    @Test
    public void walletHomeEntriesOpenTheirPages() throws Exception {
        UserWalletActivity a = open(UserWalletActivity.class, null, null);
        waitFor(() -> a.findViewById(R.id.balance) != null);
        assertEquals("0.00", text(a, R.id.balance));
        assertEquals("您有1笔退款待处理", text(a, R.id.tv_refund));

        a.getToolbar().getMenu().performIdentifierAction(1, 0);
        assertEquals("enter_type_balance_detail", shadowOf(a).getNextStartedActivity().getStringExtra("enter_type_key"));
        a.findViewById(R.id.tv_refund).performClick();
        assertEquals("enter_type_apply_refund", shadowOf(a).getNextStartedActivity().getStringExtra("enter_type_key"));
        a.findViewById(R.id.withdraw).performClick();
        Intent withdraw = shadowOf(a).getNextStartedActivity();
        assertEquals("enter_type_withdraw_cash_to_main", withdraw.getStringExtra("enter_type_key"));
        assertEquals("0.00", withdraw.getStringExtra("extra_max_balance"));
        a.findViewById(R.id.tv_qa).performClick();
        assertEquals(CommonBrowserActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The mine tab, reached from the start, shows the signed-in user's wallet balance: each of two users their own. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mineTabShowsTheSignedInUsersWallet() throws Exception {
        MainActivity main = StartTest.mainAfterSplash(null);
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        for (String[] user : new String[][]{{"13700005511", "12.50"}, {"13700005522", "3.20"}}) {
            WalletEndpoints.wallet(RewardRulesTest.signIn(user[0])).balance = new BigDecimal(user[1]);
            tabs.getTabAt(0).select();
            ShadowLooper.idleMainLooper();
            tabs.getTabAt(2).select();
            ShadowLooper.idleMainLooper();
            MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("f2");
            waitFor(() -> ("\uffe5" + user[1]).equals(mine.walletTv.getText().toString()));
            StartTest.save(main.getWindow().getDecorView(), "mine-wallet-" + user[0]);
        }
    }

    /** Pending refund put into the wallet: the balance rises and the entry shows in the balance detail. */
    @Test
    public void refundToWalletShowsInBalanceDetail() throws Exception {
        WalletContainActivity refunds = open(WalletContainActivity.class, "enter_type_apply_refund", null);
        waitFor(() -> refunds.findViewById(R.id.ll_tab_2) != null);
        refunds.findViewById(R.id.ll_tab_2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(refunds::isFinishing);
        assertEquals(0, new BigDecimal("25.00").compareTo(WalletEndpoints.wallet(SERVER_USER).balance));

        WalletContainActivity detail = open(WalletContainActivity.class, "enter_type_balance_detail", null);
        waitFor(() -> detail.findViewById(R.id.tv_balance_money) != null);
        assertEquals("+25.00", text(detail, R.id.tv_balance_money));
        assertEquals("退款到钱包-洗车", text(detail, R.id.tv_balance_title));
    }

    /** Withdrawal to WeChat: a wrong SMS code is refused, the sent one withdraws and lowers the balance. */
    @Test
    public void withdrawToWechatNeedsTheSentCode() throws Exception {
        WalletEndpoints.wallet(SERVER_USER).balance = new BigDecimal("25.00");
        WalletContainActivity a = open(WalletContainActivity.class, "enter_type_withdraw_cash_to_wechat", "25.00");
        WalletWithdrawFragment f = (WalletWithdrawFragment) a.getSupportFragmentManager().findFragmentById(R.id.container);
        Bundle auth = new Bundle();
        auth.putString("openid", "wx-openid-1");
        auth.putString("nickname", "车主");
        new WechatAuthListener(f).onComplete(auth);
        assertEquals("车主", text(a, R.id.wallet_wechate_name));

        ((EditText) a.findViewById(R.id.wallet_balance)).setText("10");
        a.findViewById(R.id.wallet_withdraw_cash).performClick();
        waitFor(() -> f.loadingHelper != null);
        f.loadingHelper.listener.onUrlLoaded("wrong");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        String code = WalletEndpoints.lastSmsCode(SERVER_USER);
        assertNotNull(code);
        f.loadingHelper.listener.onUrlLoaded(code);
        waitFor(a::isFinishing);
        assertEquals("enter_type_withdraw_cash_result", shadowOf(a).getNextStartedActivity().getStringExtra("enter_type_key"));
        assertEquals(0, new BigDecimal("15.00").compareTo(WalletEndpoints.wallet(SERVER_USER).balance));
    }
    /** Refund the original way opens its result page; the withdraw method page leads to WeChat; an empty record shows its note. */
    @Test
    public void refundBackWithdrawMethodAndRecordPages() throws Exception {
        WalletContainActivity refunds = open(WalletContainActivity.class, "enter_type_apply_refund", null);
        waitFor(() -> refunds.findViewById(R.id.ll_tab_1) != null);
        refunds.findViewById(R.id.ll_tab_1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(refunds::isFinishing);
        assertTrue(WalletEndpoints.wallet(SERVER_USER).refunds.isEmpty());
        assertEquals(0, WalletEndpoints.wallet(SERVER_USER).balance.signum());
        Intent resultPage = shadowOf(refunds).getNextStartedActivity();
        WalletContainActivity result = Robolectric.buildActivity(WalletContainActivity.class, resultPage).setup().get();
        assertEquals("¥ 25.00", text(result, R.id.tv_money));
        assertEquals("微信", text(result, R.id.tv_channel));

        WalletContainActivity method = open(WalletContainActivity.class, "enter_type_withdraw_cash_to_main", "15.00");
        method.findViewById(R.id.wallet_wechat_row).performClick();
        Intent wechat = shadowOf(method).getNextStartedActivity();
        assertEquals("enter_type_withdraw_cash_to_wechat", wechat.getStringExtra("enter_type_key"));
        assertEquals("15.00", wechat.getStringExtra("extra_max_balance"));

        WalletContainActivity record = open(WalletContainActivity.class, "enter_type_withdraw_cash_detail", null);
        PageAlertView alert = record.findViewById(R.id.alertview);
        waitFor(() -> "暂时没有提现明细哦！".equals(alert.alertText.getText().toString()));
    }
}
