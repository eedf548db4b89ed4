package com.dratetia.rentaria.activity.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.setting.WalletContainActivity;
import com.dratetia.rentaria.model.CashWithDrawItemModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.account.LoginChecker;
import app.cashwithdraw.CashWithDrawAdapter;
import app.cashwithdraw.CashWithDrawCountdownTimer;
import app.common.DeviceIdHolder;
import app.converter.ServiceLocator;
import app.rentaria.api.RewardRulesTest;
import app.rentaria.api.WelfareCwzApi;
import app.ui.reward.ViolationCouponDialog;
import stubserver.RewardEndpoints;
import stubserver.StubServer;
import stubserver.WalletEndpoints;

/** The withdraw page as its callers open it, against the stub server, and the rules its amount cards follow. */
@RunWith(RobolectricTestRunner.class)
public class WithDrawJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        StubServer.STATE.keySet().removeIf(k -> k.startsWith("rewards.") || k.startsWith("wallet."));
        app = RuntimeEnvironment.getApplication();
        // the signed-out cash is kept for this device, by the id its requests carry
        DeviceIdHolder.getInstance(app);
        RewardEndpoints.deviceAccount(DeviceIdHolder.deviceUuid).cash = new BigDecimal("1.50");
        // A WeChat account bound on an earlier visit, as the page stores it.
        app.getSharedPreferences("task", Context.MODE_PRIVATE).edit()
                .putString("third_info", System.currentTimeMillis() + ",openid-1").putString("third_info_name", "车主").commit();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private WithDrawActivity open() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WithDrawActivity.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        WithDrawActivity page = Robolectric.buildActivity(WithDrawActivity.class, intent).setup().get();
        await(() -> page.getAdapter().getItemCount() == 4);
        return page;
    }

    /** Open, list the amounts, withdraw the selected one with the SMS code: the server's cash drops and the page shows it. */
    @Test
    public void withdrawSelectedAmount() throws Exception {
        WithDrawActivity page = open();
        assertEquals("1.50", page.getTotalAmountText().getText().toString());
        assertEquals("车主", page.getWxNameBtn().getText().toString());
        page.findViewById(R.id.recycler_view).measure(0, 0);
        page.findViewById(R.id.withdraw_btn).performClick();
        await(() -> page.helper != null && page.helper.codeInput != null);
        // the SMS code typed into the dialog's boxes, a digit each
        String code = WalletEndpoints.lastSmsCode("guest");
        for (int i = 0; i < code.length(); i++) ((EditText) page.helper.codeInput.getChildAt(i)).setText(code.substring(i, i + 1));
        await(page::isFinishing);
        assertEquals(0, new BigDecimal("1.20").compareTo(RewardEndpoints.deviceAccount(DeviceIdHolder.deviceUuid).cash));
        WithDrawActivity again = open();
        assertEquals("1.20", again.getTotalAmountText().getText().toString());
        // Today's withdrawal is done: the covered cards wait for tomorrow with a countdown.
        assertEquals("2", again.getAdapter().items.get(0).getStatus());
        // its record, from the page's menu (signed in), shows it as a deduction
        LoginChecker.saveLoginInfo(app, "ac-w", "rf-w", 7200L);
        again.findViewById(R.id.tv_menu).performClick();
        WalletContainActivity record = Robolectric.buildActivity(WalletContainActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        await(() -> record.findViewById(R.id.tv_balance_money) != null);
        assertEquals("-0.30", ((TextView) record.findViewById(R.id.tv_balance_money)).getText().toString());
    }

    /** The violation coupon's withdraw button animates the card away and opens the withdraw page. */
    @Test
    public void couponDialogOpensWithdrawPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putParcelable("task", RewardRulesTest.data(c -> ServiceLocator.create(WelfareCwzApi.class).submitDailySign(0, 0, 0, c)));
        args.putBoolean("has_new", true);
        ViolationCouponDialog dialog = new ViolationCouponDialog();
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), ViolationCouponDialog.class.getCanonicalName());
        ShadowLooper.idleMainLooper();
        dialog.requireView().findViewById(R.id.withdraw_btn).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(WithDrawActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!dialog.isAdded());
    }

    /** No card, or a card above the cash, is refused on the page; tapping moves the selection but never onto status 3. */
    @Test
    public void amountLimits() throws Exception {
        WithDrawActivity page = open();
        CashWithDrawAdapter adapter = page.getAdapter();
        // 0.30 and 1.00 are covered by 1.50, so the first of them is chosen.
        page.findViewById(R.id.recycler_view).measure(0, 0);
        assertEquals(0, adapter.selectedPosition);
        new app.cashwithdraw.CashWithDrawItemClickListener(adapter, 2, adapter.items.get(2)).onClick(null);
        assertEquals(2, adapter.selectedPosition);
        page.findViewById(R.id.withdraw_btn).performClick();
        assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());
        assertNull(page.helper);
        new app.cashwithdraw.CashWithDrawItemClickListener(adapter, 1, new CashWithDrawItemModel("x", "w", "0.30", "", "3", null)).onClick(null);
        assertEquals(2, adapter.selectedPosition);
        adapter.selectedPosition = -1;
        adapter.items.clear();
        page.findViewById(R.id.withdraw_btn).performClick();
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());
    }

    /** With no WeChat bound, withdrawing asks WeChat first; WeChat is not installed here, so nothing is sent. */
    @Test
    public void withdrawNeedsWeChat() throws Exception {
        app.getSharedPreferences("task", Context.MODE_PRIVATE).edit().clear().commit();
        WithDrawActivity page = open();
        page.findViewById(R.id.recycler_view).measure(0, 0);
        page.findViewById(R.id.withdraw_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(!page.getProgressDialog().isShowing());
        assertNull(page.helper);
    }

    /** A card's countdown shows its title with H:M:S left, and at the end restores the title and reloads the page. */
    @Test
    public void countdown() throws Exception {
        WithDrawActivity page = open();
        CashWithDrawAdapter adapter = page.getAdapter();
        CashWithDrawAdapter.ItemViewHolder holder = (CashWithDrawAdapter.ItemViewHolder) adapter.onCreateViewHolder(page.findViewById(R.id.recycler_view), 0);
        CashWithDrawCountdownTimer timer = new CashWithDrawCountdownTimer(adapter, holder, "明日可提 ", 0, 3725000, 1000);
        timer.onTick(3725000);
        assertEquals("明日可提 01:02:05", holder.label.getText().toString());
        timer.onTick(360000000);
        assertEquals("明日可提 100:00:00", holder.label.getText().toString());
        RewardEndpoints.deviceAccount(DeviceIdHolder.deviceUuid).cash = new BigDecimal("20");
        timer.onFinish();
        assertEquals("明日可提 ", holder.label.getText().toString());
        await(() -> "20.00".equals(page.getTotalAmountText().getText().toString()));
    }
}
