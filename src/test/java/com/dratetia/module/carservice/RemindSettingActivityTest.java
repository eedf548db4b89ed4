package com.dratetia.module.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.start_yearly_inspection_subscribe.CLCSRemindSettingActivity;
import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.CarModel;
import com.dratetia.rentaria.model.CarNumberType;

import app.carinfo.CarInfoDao;
import stubserver.CarServiceEndpoints;
import stubserver.StubServer;

/** Inspection reminder settings: the car's saved data is shown, a new choice is saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class RemindSettingActivityTest {

    @Test
    public void savedSettingsAreShownAndNewOnesSaved() throws Exception {
        StubServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        CarInfoDao.instance.insertCar(new CarModel(null, null, "京B54321", CarNumberType.Small.INSTANCE,
                null, null, "m7", null, null, null, null, null, null, null));
        CarServiceEndpoints.CARS.put("京B54321", new java.util.LinkedHashMap<>(Map.of("regist_time", "1500000000",
                "seat_limit", "7", "is_private", "1", "car_no_accident", "0")));

        android.app.Activity inspectionHome = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CLCSRemindSettingActivity.start(inspectionHome, "京B54321", "补充信息");
        Intent intent = shadowOf(inspectionHome).getNextStartedActivity();
        CLCSRemindSettingActivity screen = Robolectric.buildActivity(CLCSRemindSettingActivity.class, intent).setup().get();
        await(() -> screen.registerDateMillis == 1500000000L);
        assertEquals("7座", screen.seatsNumberView.getText().toString());
        assertTrue(!screen.noAccident.isChecked());

        screen.beforeDays = "30";
        screen.findViewById(R.id.button_apply).performClick();
        await(screen::isFinishing);
        Map<String, Object> saved = CarServiceEndpoints.CARS.get("京B54321");
        assertEquals("30", saved.get("before_days"));
        assertEquals("02", saved.get("car_type"));
        assertEquals("m7", saved.get("car_model"));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
