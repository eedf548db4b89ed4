package com.dratetia.module.carservice.ui.activity.violation_pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

import app.account.LoginChecker;
import app.carinfo.CarInfoDao;
import com.dratetia.rentaria.model.CarModel;
import com.dratetia.rentaria.model.CarNumberType;
import app.common.util.AppUtils;
import app.violation.car2.DeepLinkRouter;
import com.dratetia.rentaria.activity.CommonBrowserActivity;
import com.dratetia.rentaria.activity.car.CarSelectActivity;
import miremex.ui.VerificationCodeDialog;
import stubserver.CarServiceEndpoints;
import stubserver.StubServer;
import stubserver.WalletEndpoints;

/** Paying fines and tickets, each page started as its car-service route starts it. */
@RunWith(RobolectricTestRunner.class)
public class FinesJobsTest {

    @BeforeClass
    public static void setUp() throws Exception {
        StubServer.start(0);
    }

    private static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        LoginChecker.saveLoginInfo(app, "ac-fines", "rf-fines", 7200L);
        CarInfoDao.instance.insertCar(new CarModel(null, null, "京A12345", CarNumberType.Small.INSTANCE,
                null, null, "m1", null, null, null, null, null, null, null));
        return app;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** "carservice/violation/pay" reopens the unpaid fine order kept on the phone and prices it. */
    @Test
    public void payFinesOfTheKeptOrder() throws Exception {
        Application app = app();
        AppUtils.saveUnpaidOrderData(app, 52, "{\"carNumber\":\"京A12345\",\"type\":1,\"itemCount\":2,\"fineAmount\":300,"
                + "\"selectedPaymentList\":[{\"unique\":\"v1\"},{\"unique\":\"v2\"}],\"unselectedPaymentList\":[]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.handleUri(DeepLinkRouter.INSTANCE, home, Uri.parse("autopaiwz://carservice/violation/pay"), null, 0);
        Intent route = shadowOf(home).getNextStartedActivity();
        assertEquals(PaymentOrderActivity.class.getName(), route.getComponent().getClassName());
        PaymentOrderActivity page = Robolectric.buildActivity(PaymentOrderActivity.class, route).setup().get();
        await(() -> "35.00".equals(page.serviceCharge));
        assertEquals("300.00", page.baseAmount);
        assertEquals(page.getString(com.dratetia.rentaria.R.string.clcs_money_unit, "35.00"), page.serviceChargeTv.getText().toString());
        assertEquals("代缴违章 2条", page.violationCountTv.getText().toString());

        // paying makes the order; the payment stand-in answers unpaid, and "payorder/detail" shows it
        page.submitPayment();
        await(() -> page.orderNumber != null);
        assertTrue(!page.paid);
        // the order's chosen and unchosen lists, sent with its pay serial number, are kept on it
        await(() -> CarServiceEndpoints.ORDERS.get(page.orderNumber).containsKey("selected"));
        assertEquals(java.util.List.of("v1", "v2"), CarServiceEndpoints.ORDERS.get(page.orderNumber).get("selected"));
        PaymentOrderDetailActivity.launch(page, page.orderNumber, null, "fromSystemMessage");
        PaymentOrderDetailActivity detail = Robolectric.buildActivity(PaymentOrderDetailActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        await(() -> detail.orderStatusText.getText().length() > 0);
        assertEquals(page.getString(com.dratetia.rentaria.R.string.clcs_payment_order_id, page.orderNumber), detail.orderIdText.getText().toString());
        assertEquals("待支付", detail.orderStatusText.getText().toString());
    }

    /** A kept order with an overdue fine, paid from a wallet that just covers it, costs what its page shows as 实付. */
    @Test
    public void walletIsChargedWhatThePageShows() throws Exception {
        WalletEndpoints.Wallet wallet = WalletEndpoints.wallet(app.rentaria.api.RewardRulesTest.signIn("13800002929"));
        wallet.balance = new BigDecimal("324.00"); // fines 300, discount -1, fee 35, coupon -10; the overdue 50 shown apart
        Application app = app();
        AppUtils.saveUnpaidOrderData(app, 52, "{\"carNumber\":\"京A12345\",\"type\":1,\"itemCount\":2,\"fineAmount\":300,"
                + "\"selectedPaymentList\":[{\"unique\":\"v1\"},{\"unique\":\"v2\"}],\"unselectedPaymentList\":[]}");
        PaymentOrderActivity page = Robolectric.buildActivity(PaymentOrderActivity.class, new Intent(app, PaymentOrderActivity.class)).setup().get();
        await(() -> page.payChannelsView.walletDiscount.length() > 0);
        assertEquals(page.getString(com.dratetia.rentaria.R.string.clcs_money_unit, "50.00"), page.overdueTv.getText().toString());
        assertEquals("¥ -324.00", page.payChannelsView.walletDiscount.getText().toString());
        assertEquals("实付: ¥0.00", page.subtotalView.moneyText.getText().toString());
        page.subtotalView.payButton.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof VerificationCodeDialog);
        String code = wallet.smsCodes.values().iterator().next();
        for (int i = 0; i < code.length(); i++) {
            ((EditText) ((VerificationCodeDialog) ShadowDialog.getLatestDialog()).codeInput.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        await(() -> page.paid);
        assertEquals(0, wallet.balance.signum());
    }

    /** A kept order of a 12-point violation: the pay page's pricing refuses it and says why. */
    @Test
    public void twelvePointViolationIsRefusedWithItsMessage() throws Exception {
        Application app = app();
        AppUtils.saveUnpaidOrderData(app, 52, "{\"carNumber\":\"京A12345\",\"type\":1,\"itemCount\":1,\"fineAmount\":2000,"
                + "\"selectedPaymentList\":[{\"unique\":\"v3\"}],\"unselectedPaymentList\":[]}");
        PaymentOrderActivity page = Robolectric.buildActivity(PaymentOrderActivity.class, new Intent(app, PaymentOrderActivity.class)).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("所选违章暂不支持代缴", ShadowToast.getTextOfLatestToast());
        assertEquals("0", page.serviceCharge);
    }

    /** The protocol box's button, cleared on the laid-out pay page, gives up its room. */
    @Test
    public void protocolButtonClearedGivesUpItsRoom() {
        Application app = app();
        AppUtils.saveUnpaidOrderData(app, 52, "{\"carNumber\":\"京A12345\",\"type\":1,\"itemCount\":1,\"fineAmount\":100,"
                + "\"selectedPaymentList\":[{\"unique\":\"v1\"}],\"unselectedPaymentList\":[]}");
        PaymentOrderActivity page = Robolectric.buildActivity(PaymentOrderActivity.class, new Intent(app, PaymentOrderActivity.class)).setup().get();
        page.protocolLayout.setVisibility(android.view.View.VISIBLE); // as the config "show_privacy_protocol_pay_violation" 1 shows it
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(page.protocolCheckBox.getWidth() > 0);
        page.protocolCheckBox.setButtonDrawable(0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0, page.protocolCheckBox.getWidth());
    }

    /** The fill-in form's toolbar, its divider shown but given no colour, still builds with the divider. */
    @Test
    public void toolbarDividerWithoutColourBuilds() {
        CarServiceFillInTicketActivity page = fillInPage();
        com.dratetia.libraries.clui.toolbar.ClToolbar bar = new com.dratetia.libraries.clui.toolbar.ClToolbar(page,
                Robolectric.buildAttributeSet().addAttribute(com.dratetia.rentaria.R.attr.clToolbarShowDivider, "true").build());
        assertEquals(bar, bar.divider.getParent());
    }

    /** A view added to the fill-in form's toolbar with plain layout params is laid out on the bar. */
    @Test
    public void toolbarLaysOutAViewWithPlainParams() {
        CarServiceFillInTicketActivity page = fillInPage();
        TextView label = new TextView(page);
        label.setText("帮助");
        page.toolbar.addView(label, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(label.isLaidOut() && label.getWidth() > 0);
    }

    /** "toolkit/ticketorder" with a ticket number looks it up and goes on to pay that ticket. */
    @Test
    public void payAPaperTicketByItsNumber() throws Exception {
        Application app = app();
        CarServiceFillInTicketActivity page = Robolectric.buildActivity(CarServiceFillInTicketActivity.class,
                new Intent(app, CarServiceFillInTicketActivity.class).putExtra("ticketNumber", "310101202501073")).setup().get();
        page.submitButton.performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(TicketPaymentOrderActivity.class.getName(), next.getComponent().getClassName());
        TicketPaymentOrderActivity pay = Robolectric.buildActivity(TicketPaymentOrderActivity.class, next).setup().get();
        await(() -> pay.serviceMoney >= 0 && pay.subtotalView.moneyText.getText().toString().contains("¥"));
        assertEquals(150f, pay.violationMoney, 0.001);
        assertEquals(15f, pay.serviceMoney, 0.001);
        // the intent order the page sent as it loaded is kept by its ticket number
        await(() -> StubServer.STATE.containsKey(CarServiceEndpoints.INTENT + "310101202501073"));
        assertEquals("150.0", ((java.util.Map<?, ?>) StubServer.STATE.get(CarServiceEndpoints.INTENT + "310101202501073")).get("violationMoney"));

        // its order, still unpaid, is what "payorder/ticket" shows
        TicketPaymentOrderActivity.submitPayment(pay);
        await(() -> pay.orderNumber != null);
        TicketPaymentDetailActivity.start(pay, pay.orderNumber, null, "");
        TicketPaymentDetailActivity detail = Robolectric.buildActivity(TicketPaymentDetailActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        await(() -> detail.orderIdText.getText().length() > 0);
        assertEquals("待支付", detail.ticketStatusText.getText().toString());
        assertEquals("310101202501073", detail.ticketNumberText.getText().toString());
        assertEquals(pay.getString(com.dratetia.rentaria.R.string.clcs_money_unit, "150.00"), detail.fineSumText.getText().toString());
    }

    /** The form as "toolkit/ticketorder" opens it. */
    private static CarServiceFillInTicketActivity fillInPage() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.handleUri(DeepLinkRouter.INSTANCE, home, Uri.parse("autopaiwz://toolkit/ticketorder?fadanhao=310101202501073"), null, 0);
        return Robolectric.buildActivity(CarServiceFillInTicketActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The form's menu opens its help page; the number field shows its tips while focused; the toolbar's divider fades in as the form scrolls, the bar itself staying. */
    @Test
    @Config(qualifiers = "h320dp") // a screen the form overflows, as with the keyboard up
    public void fillInFormMenuTipsAndFadingToolbarDivider() {
        CarServiceFillInTicketActivity page = fillInPage();
        page.findViewById(com.dratetia.rentaria.R.id.clcs_fill_ticket_help).performClick();
        Intent help = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonBrowserActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("https://short.example/url/j8iNMB", help.getStringExtra("news_url"));

        page.ticketNumberView.requestFocus();
        assertTrue(page.tipsView.isShown());
        assertEquals("罚单编号在哪里？", page.tipsView.getTitleView().getText().toString());
        page.ticketNumberView.clearFocus();
        assertEquals(android.view.View.GONE, page.tipsView.getVisibility());

        androidx.core.widget.NestedScrollView scroll = page.findViewById(com.dratetia.rentaria.R.id.clcs_fill_ticket_scroll);
        scroll.scrollTo(0, 30); // 40dp is 40px at the test's density
        assertEquals(0.75f, page.toolbar.divider.getAlpha(), 0.01f);
        scroll.scrollTo(0, 50);
        assertEquals(1f, page.toolbar.getAlpha(), 0f); // the arrow, 罚单代缴 and 帮助 stay
        assertEquals(1f, page.toolbar.divider.getAlpha(), 0.01f);
    }

    /** Ticket comments show under the form, turning every four seconds; a tap opens the page of all of them. */
    @Test
    public void fillInFormShowsTicketComments() throws Exception {
        CarServiceFillInTicketActivity page = fillInPage();
        await(() -> page.commentsView.isShown());
        TextView comment = page.boobSwitch.getCurrentView().findViewById(com.dratetia.rentaria.R.id.boob_name);
        assertEquals("京A车主：罚单编号一填就查到了，当天缴完", comment.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        comment = page.boobSwitch.getCurrentView().findViewById(com.dratetia.rentaria.R.id.boob_name);
        assertEquals("沪B车主：不用跑银行，很方便", comment.getText().toString());
        page.commentsView.performClick();
        Intent all = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonBrowserActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("https://help.example/ticket/comments", all.getStringExtra("news_url"));
    }

    /** An unknown ticket number stays on the form. */
    @Test
    public void unknownTicketNumberOpensNothing() throws Exception {
        Application app = app();
        CarServiceFillInTicketActivity page = Robolectric.buildActivity(CarServiceFillInTicketActivity.class,
                new Intent(app, CarServiceFillInTicketActivity.class).putExtra("ticketNumber", "12345")).setup().get();
        page.submitButton.performClick();
        await(() -> false);
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    /** The illegal-parking form checks the ticket and opens its payment (type 2) for the amount. */
    @Test
    public void illegalParkingTicketGoesToPayment() throws Exception {
        Application app = app();
        CLCSFillIllegalParkingInfoActivity page = Robolectric.buildActivity(CLCSFillIllegalParkingInfoActivity.class,
                new Intent(app, CLCSFillIllegalParkingInfoActivity.class).putExtra("ticketNumber", "T1")).setup().get();
        java.util.Calendar day = new java.util.GregorianCalendar();
        day.add(java.util.Calendar.DAY_OF_MONTH, -1);
        day.set(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH), 9, 30, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        page.timeLayout.performClick(); // date, then time
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 30);
        ((android.app.TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(day.getTime()), page.timeText.getText().toString());
        page.moneyEdit.setText("150");
        page.nextButton.performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PaymentOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals(150f, next.getFloatExtra("fineAmount", 0), 0.001);
        assertEquals(day.getTimeInMillis() / 1000, next.getLongExtra("time", 0));
    }

    /** The form's payment (order kind 54) has no chosen violations: their section hides, its charges and points show. */
    @Test
    public void illegalParkingPaymentShowsItsCharges() throws Exception {
        CLCSFillIllegalParkingInfoActivity form = Robolectric.buildActivity(CLCSFillIllegalParkingInfoActivity.class,
                new Intent(app(), CLCSFillIllegalParkingInfoActivity.class)).setup().get();
        PaymentOrderActivity.launch(form, 150f, "京A12345", 1700000000L, "T1", form.params); // as the form opens it
        PaymentOrderActivity page = Robolectric.buildActivity(PaymentOrderActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        await(() -> !"0".equals(page.serviceCharge) && page.violationPointsTv.getText().length() > 0);
        assertEquals(android.view.View.GONE, page.violationLayout.getVisibility());
        assertTrue(page.violationMoneyTv.isShown() && page.serviceChargeTv.isShown() && page.violationPointsTv.isShown());
        assertEquals("驾驶证扣0分", page.violationPointsTv.getText().toString());
    }

    /** Tapping the form's car row opens the car picker; the plate picked there is the form's car. */
    @Test
    public void illegalParkingFormPicksItsCar() {
        Application app = app();
        CarInfoDao.instance.insertCar(new CarModel(null, null, "沪B67890", CarNumberType.Small.INSTANCE,
                null, null, "m2", null, null, null, null, null, null, null));
        CLCSFillIllegalParkingInfoActivity page = Robolectric.buildActivity(CLCSFillIllegalParkingInfoActivity.class,
                new Intent(app, CLCSFillIllegalParkingInfoActivity.class)).setup().get();
        assertEquals("京A12345", page.carNumberText.getText().toString());
        page.carNumberLayout.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CarSelectActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        CarSelectActivity picker = Robolectric.buildActivity(CarSelectActivity.class, started.intent).setup().get();
        assertEquals("选择车辆", picker.getSupportActionBar().getTitle().toString());
        ListView list = picker.getListView();
        int last = list.getCount() - 1; // the car store outlives each test of this class
        assertEquals("沪B67890", list.getItemAtPosition(last));
        list.performItemClick(null, last, last);
        assertTrue(picker.isFinishing());
        shadowOf(page).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("沪B67890", page.carNumberText.getText().toString());
    }
}
