package com.dratetia.module.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.CLCSInspectionStartActivity;
import com.dratetia.module.carservice.ui.activity.yearly_inspection.start_yearly_inspection_subscribe.CLCSRemindSettingActivity;
import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.CarModel;
import com.dratetia.rentaria.model.CarNumberType;

import app.account.LoginChecker;
import app.annual.order.CouponPayView;
import app.annual.order.NullInspectionView;
import app.annual.order.UnavailableTakeCarView;
import app.annual.order.UnavailableView;
import app.carservice.model.InspectionInfo;
import app.annual.order.RemoteTakeCarView;
import app.carinfo.CarInfoDao;
import app.ui.dialog2.ConfirmDialogFragment;
import app.violation.car2.DeepLinkRouter;
import stubserver.CarServiceEndpoints;
import stubserver.StubServer;

/** Inspection home: a car's inspection kind picks the page's offer; another car is picked from the card; the offer rules; a handled cycle. */
@RunWith(RobolectricTestRunner.class)
public class InspectionStartActivityTest {

    @Test
    public void carsInspectionKindPicksTheOfferAndAnotherCarCanBePicked() throws Exception {
        StubServer.start(0);
        car("京C20120", "1330000000");
        car("京D00000", null);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CLCSInspectionStartActivity.start(host, "京C20120");
        Intent intent = shadowOf(host).getNextStartedActivity();
        CLCSInspectionStartActivity home = Robolectric.buildActivity(CLCSInspectionStartActivity.class, intent).setup().get();

        // registered in 2012: older than six years, so the yearly on-line check is offered
        await(() -> home.inspectionData != null);
        assertEquals("2", home.inspectionData.inspection_type);
        RemoteTakeCarView remote = (RemoteTakeCarView) home.flContent.getChildAt(0);
        assertEquals("立即支付", home.payCardView.getActionView().getText().toString());
        // its ways to go: pick-up is checked, priced with the check fee, its coupon and channel
        assertEquals("上门取车", remote.getFirstTitleView().getText().toString());
        assertEquals("自驾前往", remote.getSecondTitleView().getText().toString());
        await(() -> home.payCardView.getTipView().getText().toString().startsWith("实付"));

        // the card's car picker: a car with no registration date asks for it
        home.carInfoView.listener.onChangeCarClick("京D00000");
        await(() -> "京D00000".equals(home.inspectionData.carno));
        assertTrue(home.flContent.getChildAt(0) instanceof NullInspectionView);
        home.payCardView.getActionView().performClick();
        Intent remind = shadowOf(home).getNextStartedActivity();
        assertEquals(CLCSRemindSettingActivity.class.getName(), remind.getComponent().getClassName());
    }

    @Test
    public void offerFollowsAppointmentFeeAndCityAndBackAsksForMissingDate() throws Exception {
        StubServer.start(0);
        car("京E30000", null);
        CLCSInspectionStartActivity home = Robolectric.buildActivity(CLCSInspectionStartActivity.class,
                new Intent().putExtra("carNumber", "京E30000")).setup().get();
        await(() -> home.inspectionData != null);
        InspectionInfo data = home.inspectionData;

        // not yet due: the coupons on offer, one picture each
        data.is_appointment = "1";
        data.coupon_list = new ArrayList<>(List.of(new InspectionInfo.InspectionCoupon(), new InspectionInfo.InspectionCoupon()));
        data.coupon_list.get(1).id = "ins_online_50";
        CLCSInspectionStartActivity.bindInspectionData(home);
        CouponPayView offer = (CouponPayView) home.flContent.getChildAt(0);
        assertEquals(2, offer.getFlowLayout().getChildCount());
        // bought by a signed-in user: an order at the coupon's offered price
        LoginChecker.saveLoginInfo(home, "ac-ins", "rf-ins", 7200L);
        ((ViewGroup) offer.getFlowLayout().getChildAt(1)).getChildAt(0).performClick();
        await(() -> CarServiceEndpoints.ORDERS.values().stream().anyMatch(o -> "100.00".equals(o.get("pay_money"))
                && "京E30000".equals(o.get("carno"))));

        // free-check seal with no fee, and on-line check where the city has none: nothing to buy
        data.is_appointment = "0";
        data.inspection_type = "1";
        data.inspection_seal_money = "0";
        CLCSInspectionStartActivity.bindInspectionData(home);
        assertTrue(home.flContent.getChildAt(0) instanceof UnavailableView);
        assertFalse(home.payCardView.getActionView().isEnabled());
        data.inspection_type = "2";
        data.is_open_inspectCar = "0";
        CLCSInspectionStartActivity.bindInspectionData(home);
        assertTrue(home.flContent.getChildAt(0) instanceof UnavailableTakeCarView);
        assertEquals("当前城市无此服务", home.payCardView.getTipView().getText().toString());

        // leaving without a registration date asks for it; "later" leaves
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialogFragment ask = (ConfirmDialogFragment) home.getSupportFragmentManager().getFragments().get(home.getSupportFragmentManager().getFragments().size() - 1);
        ask.negativeListener.onClick(home.flContent);
        assertTrue(home.isFinishing());
    }

    @Test
    public void operationDialogAndEntranceIconShowServersIconsAndOpenTheirLinks() throws Exception {
        StubServer.start(0);
        car("京F40000", null);
        CLCSInspectionStartActivity home = Robolectric.buildActivity(CLCSInspectionStartActivity.class,
                new Intent().putExtra("carNumber", "京F40000")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        await(() -> home.getOperationDialog().isShowing());
        assertTrue(home.getOperationDialog().imageUrl.endsWith("icon/op3_600_800.png"));
        home.getOperationDialog().adImage.performClick();
        assertFalse(home.getOperationDialog().isShowing());
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("https://wap.example/inspection", opened.getStringExtra("news_url"));
        // the page's entrance icon, named by its layout
        await(() -> home.operateView.isShown() && home.operateView.imageUrl.endsWith("icon/op4_300_200.png"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(home.operateView.getHeight() > 0);
        home.operateView.performClick();
        assertEquals("https://wap.example/inspection/guide", shadowOf(home).getNextStartedActivity().getStringExtra("news_url"));
    }

    @Test
    public void handledInspectionShowsTheNextCycleAndAnUnknownCarIsRefused() throws Exception {
        StubServer.start(0);
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
        // both due in 30 days: the 4-year-old car's next check is 2 years on, the 10-year-old's 1 year on
        LocalDate young = today.minusYears(4).plusDays(30);
        LocalDate old = today.minusYears(10).plusDays(30);
        CLCSInspectionStartActivity seal = home("京G40000", young);
        CLCSInspectionStartActivity online = home("京H10000", old);
        CLCSInspectionStartActivity gone = home("京J20000", young);
        handled(seal, R.id.clcs_dis_text);
        handled(online, R.id.rtc_dis_text);
        await(() -> "距年检可办理还有".equals(seal.carInfoView.introView.getText().toString())
                && "距年检可办理还有".equals(online.carInfoView.introView.getText().toString()));
        assertEquals(String.valueOf(ChronoUnit.DAYS.between(today, young.plusYears(6).minusDays(90))), seal.carInfoView.dayView.getText().toString());
        assertEquals(String.valueOf(ChronoUnit.DAYS.between(today, old.plusYears(11).minusDays(90))), online.carInfoView.dayView.getText().toString());

        // a car the server no longer holds: its message
        CarServiceEndpoints.CARS.remove("京J20000");
        handled(gone, R.id.clcs_dis_text);
        await(() -> "未查询到该车辆信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The inspection home the car's link opens, in the car's inspection window. */
    private static CLCSInspectionStartActivity home(String plate, LocalDate registered) throws Exception {
        car(plate, String.valueOf(registered.atStartOfDay(ZoneId.of("Asia/Shanghai")).toEpochSecond()));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.handleUri(DeepLinkRouter.INSTANCE, host, Uri.parse("autopaiwz://carservice/quickinspection?carno=" + plate), null, 0);
        CLCSInspectionStartActivity home = Robolectric.buildActivity(CLCSInspectionStartActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> "距离年检到期还有".equals(home.carInfoView.introView.getText().toString()));
        return home;
    }

    /** 此年检周期我已办理, then 确定. */
    private static void handled(CLCSInspectionStartActivity home, int button) {
        home.findViewById(button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void car(String plate, String registered) {
        CarInfoDao.instance.insertCar(new CarModel(null, null, plate, CarNumberType.Small.INSTANCE,
                null, null, null, null, null, null, null, null, null, null));
        Map<String, Object> car = new LinkedHashMap<>();
        if (registered != null) {
            car.put("regist_time", registered);
        }
        CarServiceEndpoints.CARS.put(plate, car);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
