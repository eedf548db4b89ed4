package com.dratetia.module.garage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.module.garage.model.CLGarageCarModel;
import com.dratetia.module.garage.ui.widget.CLGarageCarNumberInputView;
import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.car.CarModelListActivity;
import com.dratetia.rentaria.activity.car.CarSeriesListActivity;
import com.dratetia.rentaria.activity.car.CarPickTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.CarEndpoints;
import stubserver.StubServer;

/**
 * The garage module: its car list (pages of the server's garage, series named from the car type catalogue, a car
 * picked is returned) and its add/edit page, whose series and model routes open the app's own series and model pages.
 */
@RunWith(RobolectricTestRunner.class)
public class GarageTest {

    private List<Map<String, Object>> garage;

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        garage = CarEndpoints.garage("guest");
        garage.clear();
    }

    private static Map<String, Object> car(String id, String plate) {
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("garageId", id);
        car.put("carno", plate);
        car.put("cartype", "02");
        car.put("model_id", "101");
        car.put("car_id", "5");
        car.put("car_name", "2020款 40 TFSI");
        return car;
    }

    private static CLGarageCarListActivity openList() throws InterruptedException {
        CLGarageCarListActivity list = Robolectric.buildActivity(CLGarageCarListActivity.class).setup().get();
        CarPickTest.await(() -> list.garageViewModel.getRefreshedCars().getValue() != null
                || list.garageViewModel.getRefreshState().getValue() instanceof app.result.PayResult.Cancelled);
        ShadowLooper.idleMainLooper();
        return list;
    }

    private static CLGarageCarNumberInputView plate(Activity a) {
        return a.findViewById(R.id.clgarage_edit_car_number_input);
    }

    /** The page the edit page started for a result, built, and a row of its list tapped once loaded. */
    private static Activity pick(Activity edit, Class<? extends Activity> page, int list, int row) throws Exception {
        Intent started = shadowOf(edit).peekNextStartedActivityForResult().intent;
        assertEquals(page.getName(), started.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(page, started).setup().get();
        tap(a, list, row);
        return a;
    }

    private static void tap(Activity a, int list, int row) throws Exception {
        CarPickTest.await(() -> ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount() > row);
        laidOut(a, list).findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private static void answer(Activity edit, Activity page) {
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    private static RecyclerView laidOut(Activity a) {
        return laidOut(a, R.id.clgarage_car_list);
    }

    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void carAddedFromTheListIsListedAndPicked() throws Exception {
        CLGarageCarListActivity list = openList();
        assertEquals(2, CLGarageCarListActivity.getAdapter(list).getItemCount()); // empty row + footer

        list.findViewById(R.id.clgarage_car_list_add).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        CLGarageEditCarActivity edit = Robolectric.buildActivity(CLGarageEditCarActivity.class, started.intent).setup().get();
        plate(edit).provinceAbbreviationTextView.setText("京");
        plate(edit).carPlateNumberEditText.setText("A12345");
        // the series row opens the app's series page; the series picked goes on to the app's model page
        edit.findViewById(R.id.clgarage_edit_car_car_series).performClick();
        Activity seriesPage = pick(edit, CarSeriesListActivity.class, R.id.car_series_car_brand_container, 1); // 本田
        tap(seriesPage, R.id.car_series_container, 0); // 雅阁
        answer(edit, seriesPage);
        answer(edit, pick(edit, CarModelListActivity.class, R.id.car_model_list_container, 0));
        assertEquals("260TURBO 精英版", ((TextView) edit.findViewById(R.id.clgarage_edit_car_model)).getText().toString());
        edit.findViewById(R.id.clgarage_edit_car_save).performClick();
        CarPickTest.await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("京A12345", garage.get(0).get("carno"));

        list.onActivityResult(101, Activity.RESULT_OK, null);
        CarPickTest.await(() -> CLGarageCarListActivity.getAdapter(list).items.size() == 1
                && CLGarageCarListActivity.getAdapter(list).items.get(0) instanceof CLGarageCarModel);
        CLGarageCarModel listed = (CLGarageCarModel) CLGarageCarListActivity.getAdapter(list).items.get(0);
        assertEquals("雅阁", listed.getSeriesName()); // named from the car type catalogue
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(list.isFinishing());
        assertEquals("京A12345", ((CLGarageCarModel) shadowOf(list).getResultIntent().getParcelableExtra("car")).getCarNumber());
    }

    @Test
    public void carEditedFromTheListIsSavedAndDeleteAsksFirst() throws Exception {
        garage.add(car("7", "京B54321"));
        CLGarageCarListActivity list = openList();
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clgarage_car_item_edit).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(102, started.requestCode);
        CLGarageEditCarActivity edit = Robolectric.buildActivity(CLGarageEditCarActivity.class, started.intent).setup().get();
        assertEquals("京B54321", ((TextView) edit.findViewById(R.id.clgarage_edit_car_car_number)).getText().toString());
        ((EditText) edit.findViewById(R.id.clgarage_edit_car_mileage)).setText("12000");
        edit.findViewById(R.id.clgarage_edit_car_save).performClick();
        CarPickTest.await(edit::isFinishing);
        assertEquals("12000", garage.get(0).get("mileage"));

        CLGarageEditCarActivity again = Robolectric.buildActivity(CLGarageEditCarActivity.class, started.intent).setup().get();
        again.getToolbar().getMenu().performIdentifierAction(0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, garage.size()); // nothing is deleted before the confirmation
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CarPickTest.await(again::isFinishing);
        assertTrue(garage.isEmpty());
    }

    @Test
    public void nextPageFollowsTheFirstWithoutGapOrRepeat() throws Exception {
        for (int i = 0; i < 21; i++) garage.add(car(String.valueOf(i), "京C" + (10000 + i)));
        CLGarageCarListActivity list = openList();
        assertEquals(20, CLGarageCarListActivity.getAdapter(list).items.size());
        assertEquals("查看更多", CLGarageCarListActivity.getFootView(list).tv.getText().toString());
        CLGarageCarListActivity.getFootView(list).loadMoreListener.onLoadMore();
        CarPickTest.await(() -> CLGarageCarListActivity.getAdapter(list).items.size() == 21);
        assertEquals("京C10020", ((CLGarageCarModel) CLGarageCarListActivity.getAdapter(list).items.get(20)).getCarNumber());
    }

    @Test
    public void plateAndSeriesAreCheckedBeforeSaving() throws Exception {
        CLGarageEditCarActivity edit = Robolectric.buildActivity(CLGarageEditCarActivity.class).setup().get();
        plate(edit).carPlateNumberEditText.setText("A12");
        edit.findViewById(R.id.clgarage_edit_car_save).performClick();
        assertEquals("请输入正确的车牌号码", ShadowToast.getTextOfLatestToast());
        plate(edit).carPlateNumberEditText.setText("A12345");
        edit.findViewById(R.id.clgarage_edit_car_save).performClick();
        assertEquals("请选择车系", ShadowToast.getTextOfLatestToast());
        assertTrue(garage.isEmpty());
    }
}
