package com.dratetia.module.carservice.ui.activity.yearly_inspection.yearly_inspection_remote_take_car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.SelectRegionActivity;
import com.dratetia.rentaria.R;

import app.account.LoginChecker;
import app.annual.order.OrderOnlineCallback;
import app.annual.order.RemoteTakeCarView;
import app.carservice.model.OrderBrief;
import app.carservice.checkout.ui.DoubleNumberPickerDialog;
import app.carservice.remoteinspection.ui.TakeCarInspectionPaymentFragment;
import stubserver.CarServiceEndpoints;
import stubserver.StubServer;

/**
 * Remote take-car inspection: the city's fee, a free pick-up time, the region picked, both licence photos; paying makes
 * the order, which stays unpaid (the pay stand-ins answer unpaid). The inspection home's paid order opens the page.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeCarInspectionTest {

    @Test
    public void takeCarOrderIsMadeWithTimeAndRegionAndStaysUnpaid() throws Exception {
        StubServer.start(0);
        // signed in with the app's SMS login
        app.platform.api.LoginApi login = app.converter.ServiceLocator.getService(app.platform.api.LoginApi.class);
        login.getSmsCaptcha("13900002222", null, null, null, 0).execute();
        login.data.AuthResponse auth = login.loginWithCaptcha("13900002222", stubserver.LoginEndpoints.issuedCode("13900002222"), null, null, null, null).execute().body();
        LoginChecker.saveLoginInfo(RuntimeEnvironment.getApplication(), auth.getData().getAc_token(), auth.getData().getRf_token(), 7200L);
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
     * The inspection home's on-line check, once paid (the pay flow's success, which only a test may give), opens the
     * take-car page its route names with the order, at the order's audit step; the home closes.
     */
    @Test
    public void paidOnlineCheckOpensItsTakeCarOrder() throws Exception {
        StubServer.start(0);
        String code = CarServiceEndpoints.inspectionOrder(48, "京A12345");
        CarServiceEndpoints.ORDERS.get(code).put("stage", 1);
        Activity home = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        OrderBrief brief = new OrderBrief();
        brief.setOrderNumber(code);
        new OrderOnlineCallback(new RemoteTakeCarView(home), brief).onStart();
        assertTrue(home.isFinishing());
        Intent opened = shadowOf(home).getNextStartedActivity();
        CarServiceTakeCarRemoteInspectionActivity screen = Robolectric.buildActivity(
                CarServiceTakeCarRemoteInspectionActivity.class, opened).setup().get();
        await(() -> screen.secondFragment != null && screen.secondFragment.isAdded());
        assertEquals(code, screen.orderId);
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
