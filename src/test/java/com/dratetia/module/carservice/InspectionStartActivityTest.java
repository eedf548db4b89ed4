package com.dratetia.module.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.CLCSInspectionStartActivity;
import com.dratetia.module.carservice.ui.activity.yearly_inspection.start_yearly_inspection_subscribe.CLCSRemindSettingActivity;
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
import stubserver.CarServiceEndpoints;
import stubserver.StubServer;

/** Inspection home: a car's inspection kind picks the page's offer; another car is picked from the card; the offer rules. */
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
