package com.dratetia.rentaria.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridLayout;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.CarModel;
import com.dratetia.rentaria.model.CarNumberType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.carinfo.CarInfoDao;
import app.garage.carlist.CarNumberKeyboard;
import stubserver.CarEndpoints;
import stubserver.StubServer;

/** Adding a car: the plate and engine number are checked, the car is saved (at the garage when logged in). */
@RunWith(RobolectricTestRunner.class)
public class AddCarActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
    }

    private AddCarActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCarActivity.class).putExtra("type", 3);
        ActivityController<AddCarActivity> c = Robolectric.buildActivity(AddCarActivity.class, intent).setup();
        return c.get();
    }

    private static void submit(AddCarActivity a, String plate, String engine) {
        ((EditText) a.findViewById(R.id.clgarage_car_input_car_number)).setText(plate);
        a.getEngineNumberEditText().setText(engine);
        a.findViewById(R.id.car_input_confirm).performClick();
    }

    private static CarModel stored(String plate) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            for (CarModel c : CarInfoDao.instance.queryCars(100)) if (c.getCarNumber().equals(plate)) return c;
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void carIsSavedLocallyWhenLoggedOut() throws Exception {
        AddCarActivity a = open();
        submit(a, "A12345", "123456");
        CarModel car = stored("京A12345");
        assertNotNull(car);
        assertEquals("123456", car.getEngineNumber());
        assertEquals(null, car.getGarageId());
        for (int i = 0; i < 100 && !a.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void loggedInCarGoesToTheGarageFirst() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("base_userinfo", Context.MODE_PRIVATE)
                .edit().putString("ac_token", "user-1").commit();
        AddCarActivity a = open();
        submit(a, "B66666", "654321");
        CarModel car = stored("京B66666");
        assertNotNull(car);
        assertNotNull(car.getGarageId());
        boolean listed = false;
        for (Map.Entry<String, Object> e : StubServer.STATE.entrySet()) {
            if (!e.getKey().startsWith("car.garage.")) continue;
            for (Map<String, Object> g : CarEndpoints.garage(e.getKey().substring("car.garage.".length()))) {
                if (car.getGarageId().equals(g.get("garageId"))) listed |= "京B66666".equals(g.get("carno")) && "654321".equals(g.get("ecode"));
            }
        }
        assertTrue(listed);
    }

    @Test
    public void sampleDialogFillsNoEngineNumber() throws Exception {
        AddCarActivity a = open();
        a.findViewById(R.id.engine_number_question).performClick();
        ShadowLooper.idleMainLooper();
        app.ui.reward.CarInputSampleDialog dialog = (app.ui.reward.CarInputSampleDialog) a.getSupportFragmentManager()
                .findFragmentByTag(app.ui.reward.CarInputSampleDialog.class.getCanonicalName());
        dialog.requireView().findViewById(R.id.dialog_car_input_sample_no_engine_number).performClick();
        assertEquals("无", a.getEngineNumberEditText().getText().toString());
        submit(a, "C88888", "无");
        assertEquals("*NOECODE*", stored("京C88888").getEngineNumber());
    }

    /** The plate type picked reads on its label, and the car is saved as that type. */
    @Test
    public void pickedPlateTypeReadsOnItsLabel() throws Exception {
        AddCarActivity a = open();
        TextView label = a.findViewById(R.id.car_number_car_type);
        assertEquals("小车", label.getText().toString());
        label.performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        assertEquals("大车", label.getText().toString());
        submit(a, "D12345", "123456");
        assertEquals(CarNumberType.Large.INSTANCE, stored("京D12345").getCarNumberType());
    }

    /** The plate's province comes from the province list: the first one, or the one of the stored location. */
    @Test
    public void provinceIsTakenFromTheProvinceList() throws Exception {
        TextView province = open().findViewById(R.id.clgarage_car_input_province_abbreviation);
        assertEquals("京", province.getText().toString());
        android.content.SharedPreferences location = app.cache.CacheProvider.getPreferences(RuntimeEnvironment.getApplication());
        location.edit().putString("pre_location_province", "广东省").commit();
        try {
            province = open().findViewById(R.id.clgarage_car_input_province_abbreviation);
            assertEquals("粤", province.getText().toString());
        } finally {
            location.edit().remove("pre_location_province").commit(); // the preferences outlive the test
        }
    }

    /** The province keyboard shows its keys with room, and the key tapped is the plate's province. */
    @Test
    public void provinceIsPickedOnTheKeyboard() throws Exception {
        TextView province = open().findViewById(R.id.clgarage_car_input_province_abbreviation);
        for (String picked : new String[]{"粤", "川"}) {
            province.performClick();
            ShadowLooper.idleMainLooper();
            GridLayout keys = ShadowDialog.getLatestDialog().findViewById(R.id.clgarage_keyboard_provinces);
            View key = keys.getChildAt(Arrays.asList(CarNumberKeyboard.PROVINCES).indexOf(picked));
            assertTrue(key.getWidth() > 0);
            key.performClick();
            assertEquals(picked, province.getText().toString());
        }
    }

    /** A plate that tints its box (seven characters, green; a Hong Kong one, black) paints only the box's and the 港 label's border behind its text. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tintedPlateReadsOnItsBox() throws Exception {
        AddCarActivity a = open();
        EditText number = a.findViewById(R.id.clgarage_car_input_car_number);
        for (char c : "bd54321".toCharArray()) number.getText().append(c);
        ShadowLooper.idleMainLooper();
        assertEquals(0xFF71BF45, number.getCurrentTextColor());
        assertNotEquals(number.getCurrentTextColor(), paintedBehind(a.getCarNumberInputView()));
        a.findViewById(R.id.car_number_car_type).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(3);
        ShadowLooper.idleMainLooper();
        TextView extra = a.findViewById(R.id.clgarage_edit_car_car_number_extra);
        assertEquals("港", extra.getText().toString());
        assertNotEquals(extra.getCurrentTextColor(), paintedBehind(extra));
        assertNotEquals(number.getCurrentTextColor(), paintedBehind(a.getCarNumberInputView()));
    }

    /** The colour the view's background paints at its middle. */
    private static int paintedBehind(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Drawable background = v.getBackground();
        background.setBounds(0, 0, v.getWidth(), v.getHeight());
        background.draw(new Canvas(bitmap));
        return bitmap.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    @Test
    public void plateAndEngineNumberAreChecked() throws Exception {
        AddCarActivity a = open();
        submit(a, "12345", "123456");
        assertEquals("请输入正确的车牌号码", ShadowToast.getTextOfLatestToast());
        submit(a, "A12345", " ");
        assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        List<CarModel> cars = CarInfoDao.instance.queryCars(100);
        assertTrue(cars.isEmpty() || cars.stream().noneMatch(c -> c.getCarNumber().equals("京12345")));
    }
}
