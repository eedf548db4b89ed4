package com.dratetia.module.carservice.ui.activity.yearly_inspection.yearly_inspection_remote_take_car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.CLCSInspectionStartActivity;
import com.dratetia.module.carservice.ui.activity.yearly_inspection.SelectRegionActivity;
import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.CarModel;
import com.dratetia.rentaria.model.CarNumberType;

import app.account.LoginChecker;
import app.carinfo.CarInfoDao;
import app.carservice.checkout.ui.DoubleNumberPickerDialog;
import app.carservice.remoteinspection.ui.TakeCarInspectionPaymentFragment;
import stubserver.CarServiceEndpoints;
import miremex.ui.VerificationCodeDialog;
import stubserver.StubServer;
import stubserver.WalletEndpoints;

/**
 * Remote take-car inspection: the city's fee, a free pick-up time, the region picked, both licence photos; paying makes
 * the order, which stays unpaid (the pay stand-ins answer unpaid). The inspection home's order paid from the wallet opens the page.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeCarInspectionTest {

    @Test
    public void takeCarOrderIsMadeWithTimeAndRegionAndStaysUnpaid() throws Exception {
        StubServer.start(0);
        // signed in with the app's SMS login
        signIn("13900002222");
        Intent intent = new Intent().putExtra("carNumber", "京A12345");
        CarServiceTakeCarRemoteInspectionActivity screen =
                Robolectric.buildActivity(CarServiceTakeCarRemoteInspectionActivity.class, intent).setup().get();
        TakeCarInspectionPaymentFragment page = screen.firstFragment;
        await(() -> page.serviceChargeText.length() > 0 && page.cityList != null);
        assertEquals(screen.getString(R.string.clcs_money_unit, "199.0"), page.serviceChargeText.getText().toString());

        // time: the picker offers the free slots; OK takes the first
        page.takeTimeLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DoubleNumberPickerDialog picker = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DoubleNumberPickerDialog) picker = (DoubleNumberPickerDialog) f;
        }
        picker.getView().findViewById(R.id.clcs_double_number_picker_ok_tv).performClick();
        assertEquals(page.cityList.get(0).getDate() + " " + page.cityList.get(0).getTime().get(0), page.pickTime);

        // region: the region page opened from the city row, province, city and district tapped
        page.selectCityLayout.performClick();
        Intent regionIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectRegionActivity regions = Robolectric.buildActivity(SelectRegionActivity.class, regionIntent).setup().get();
        await(() -> regions.adapter.getItemCount() > 0);
        tap(regions.recyclerView, 0);
        tap(regions.recyclerView, 0);
        tap(regions.recyclerView, 1);
        shadowOf(screen).receiveResult(regionIntent, Activity.RESULT_OK, shadowOf(regions).getResultIntent());
        assertEquals("北京,北京市,朝阳区", page.selectCityText.getText().toString());

        page.addressEdit.setText("朝阳路1号");
        for (android.view.View slot : List.of(page.frontImageView, page.backImageView)) {
            slot.performClick(); // the picture dialog for that licence page
            page.onPhotosSelected(List.of(photo()));
        }
        page.subtotalView.payButton.performClick();
        await(() -> order(page.pickTime) != null);
        Map<String, Object> order = order(page.pickTime);
        assertEquals("unpaid", order.get("state"));
        assertEquals("北京,北京市,朝阳区", order.get("pick_car_city_location"));
        // the pay stand-ins answer unpaid: the page stays at payment
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.framelayout_content) == page);
        // the front page taken again is uploaded again for the next payment (at the day's other slot, the first is booked)
        page.frontImageView.performClick();
        page.onPhotosSelected(List.of(photo()));
        page.takeTimeLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DoubleNumberPickerDialog again = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DoubleNumberPickerDialog) again = (DoubleNumberPickerDialog) f;
        }
        again.timePicker.setValue(1);
        again.getView().findViewById(R.id.clcs_double_number_picker_ok_tv).performClick();
        page.subtotalView.payButton.performClick();
        await(() -> CarServiceEndpoints.ORDERS.values().stream().anyMatch(o -> page.pickTime.equals(o.get("pick_car_time"))
                && !order.get("licensefront_img").equals(o.get("licensefront_img"))));

        // once paid, its page is the audit, asking the signed-in phone to stay reachable
        stubserver.PayEndpoints.markPaid((String) order.get("order_number"));
        CarServiceTakeCarRemoteInspectionActivity audit = Robolectric.buildActivity(CarServiceTakeCarRemoteInspectionActivity.class,
                new Intent().putExtra("orderId", (String) order.get("order_number"))).setup().get();
        await(() -> audit.secondFragment != null && audit.secondFragment.explanationView != null);
        assertTrue(audit.secondFragment.explanationView.getText().toString().contains("请确认电话 13900002222 保持通畅"));
    }

    /** A picked-up car: the owner confirms it back and the page moves to its done step. */
    @Test
    public void pickedUpCarConfirmedBackEndsTheOrder() throws Exception {
        StubServer.start(0);
        String code = CarServiceEndpoints.inspectionOrder(48, "京A12345");
        CarServiceEndpoints.ORDERS.get(code).put("stage", 1);
        assertTrue(CarServiceEndpoints.moveInspection(code, 3));
        CarServiceTakeCarRemoteInspectionActivity screen = Robolectric.buildActivity(
                CarServiceTakeCarRemoteInspectionActivity.class, new Intent().putExtra("orderId", code)).setup().get();
        await(() -> screen.thirdFragment != null && screen.thirdFragment.completeText != null);
        screen.thirdFragment.completeText.performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> screen.defaultFragment != null && screen.defaultFragment.isAdded());
        assertEquals(4, ((Number) CarServiceEndpoints.ORDERS.get(code).get("stage")).intValue());
    }

    /**
     * The inspection home's on-line check (pick-up way), paid from a signed-in user's wallet balance covering it (SMS code
     * typed), opens the take-car page its route names with the order, at its audit step; the home closes.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void homesOnlineCheckPaidFromTheWalletOpensItsTakeCarOrder() throws Exception {
        StubServer.start(0);
        signIn("13900004444");
        String uid = (String) ((Map<String, Map<String, Object>>) StubServer.STATE.get("login.accounts")).get("13900004444").get("uid");
        WalletEndpoints.wallet(uid).balance = new BigDecimal("500.00");
        // a garage car registered in 2012, in a take-car city: the yearly on-line check is offered
        CarInfoDao.instance.insertCar(new CarModel(null, null, "京C20120", CarNumberType.Small.INSTANCE,
                null, null, null, null, null, null, null, null, null, null));
        CarServiceEndpoints.CARS.put("京C20120", new java.util.HashMap<>(Map.of("regist_time", "1330000000")));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CLCSInspectionStartActivity.start(host, "京C20120");
        CLCSInspectionStartActivity home = Robolectric.buildActivity(CLCSInspectionStartActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> home.payCardView.getTipView().getText().toString().equals("实付: ¥0.00"));

        home.payCardView.getActionView().performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof VerificationCodeDialog);
        String sms = WalletEndpoints.lastSmsCode(uid);
        for (int i = 0; i < sms.length(); i++) {
            ((EditText) ((VerificationCodeDialog) ShadowDialog.getLatestDialog()).codeInput.getChildAt(i)).setText(sms.substring(i, i + 1));
        }
        await(home::isFinishing);
        Intent opened = shadowOf(home).getNextStartedActivity();
        Map<String, Object> order = CarServiceEndpoints.ORDERS.get(opened.getStringExtra("orderId"));
        assertEquals("paid", order.get("state"));
        assertEquals(0, new BigDecimal("500.00").subtract(new BigDecimal((String) order.get("pay_money"))).compareTo(WalletEndpoints.wallet(uid).balance));
        CarServiceTakeCarRemoteInspectionActivity screen = Robolectric.buildActivity(
                CarServiceTakeCarRemoteInspectionActivity.class, opened).setup().get();
        await(() -> screen.secondFragment != null && screen.secondFragment.isAdded());
        assertEquals("审核中", screen.secondFragment.checkStatusView.getText().toString());
        assertTrue(screen.secondFragment.explanationView.getText().toString().contains("请确认电话 13900004444 保持通畅"));
    }

    /** The home's on-line check: the amount to pay follows the coupon picked and the wallet switch. */
    @Test
    public void homesOnlineCheckAmountFollowsTheCouponPickedAndTheWalletSwitch() throws Exception {
        StubServer.start(0);
        signIn("13900005555");
        @SuppressWarnings("unchecked")
        String uid = (String) ((Map<String, Map<String, Object>>) StubServer.STATE.get("login.accounts")).get("13900005555").get("uid");
        WalletEndpoints.wallet(uid).balance = new BigDecimal("20.00");
        CarInfoDao.instance.insertCar(new CarModel(null, null, "京C20121", CarNumberType.Small.INSTANCE,
                null, null, null, null, null, null, null, null, null, null));
        CarServiceEndpoints.CARS.put("京C20121", new java.util.HashMap<>(Map.of("regist_time", "1330000000")));
        CLCSInspectionStartActivity home = Robolectric.buildActivity(CLCSInspectionStartActivity.class,
                new Intent().putExtra("carNumber", "京C20121")).setup().get();
        // check fee 120 + pick-up 99, less the 10 coupon and the 20 wallet balance
        await(() -> home.payCardView.getTipView().getText().toString().equals("实付: ¥189.00"));

        android.view.View remote = home.flContent.getChildAt(0);
        remote.findViewById(R.id.clcs_inspection_remote_inspection_discount).performClick();
        android.widget.ListView coupons = (android.widget.ListView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        coupons.performItemClick(null, 0, 0); // 不使用优惠
        assertEquals("实付: ¥199.00", home.payCardView.getTipView().getText().toString());
        remote.findViewById(R.id.clcs_inspection_remote_inspection_wallet_switch).performClick(); // wallet off
        assertEquals("实付: ¥219.00", home.payCardView.getTipView().getText().toString());
    }

    /** Signs the phone in with the app's SMS login. */
    private static void signIn(String phone) throws Exception {
        app.platform.api.LoginApi login = app.converter.ServiceLocator.getService(app.platform.api.LoginApi.class);
        login.getSmsCaptcha(phone, null, null, null, 0).execute();
        login.data.AuthResponse auth = login.loginWithCaptcha(phone, stubserver.LoginEndpoints.issuedCode(phone), null, null, null, null).execute().body();
        LoginChecker.saveLoginInfo(RuntimeEnvironment.getApplication(), auth.getData().getAc_token(), auth.getData().getRf_token(), 7200L);
    }

    private static Map<String, Object> order(String pickTime) {
        for (Map<String, Object> o : CarServiceEndpoints.ORDERS.values()) {
            if (pickTime != null && pickTime.equals(o.get("pick_car_time"))) return o;
        }
        return null;
    }

    private static String photo() throws Exception {
        File photo = File.createTempFile("licence", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo.getPath();
    }

    private static void tap(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
