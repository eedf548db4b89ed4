package com.dratetia.module.carservice.ui.activity.yearly_inspection.start_yearly_inspection_subscribe;

import static com.dratetia.rentaria.activity.car.CarPickTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dratetia.rentaria.model.CarModel;
import com.dratetia.rentaria.model.CarNumberType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.carinfo.CarInfoDao;
import stubserver.StubServer;

/** Yearly inspection reminder: register date, seats and reminder saved for the user's car, and read back. */
@RunWith(RobolectricTestRunner.class)
public class RemindSettingTest {

    private static CLCSRemindSettingActivity open() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CLCSRemindSettingActivity.start(host, "沪A12345", "补充信息");
        CLCSRemindSettingActivity a = Robolectric.buildActivity(CLCSRemindSettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> a.seatsNumberView.getText().length() > 0);
        return a;
    }

    @Test
    public void settingsAreSavedAndReadBack() throws Exception {
        StubServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("base_userinfo", Context.MODE_PRIVATE)
                .edit().putString("ac_token", "user-1").putString("phone", "13812345678").commit();
        CarInfoDao.instance.insertCar(new CarModel(null, null, "沪A12345", CarNumberType.Small.INSTANCE, null, null, "1012", null, null, null, null, "111111", null, null));
        CLCSRemindSettingActivity a = open();
        assertEquals("5座", a.seatsNumberView.getText().toString());

        a.seatsNumberBaseView.performClick();
        AlertDialog seats = (AlertDialog) ShadowDialog.getLatestDialog();
        seats.getListView().performItemClick(null, 2, 2);
        a.registerDateView.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2020, 4, 1);
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        a.applyView.performClick();
        await(a::isFinishing);

        CLCSRemindSettingActivity again = open();
        assertEquals("6座", again.seatsNumberView.getText().toString());
        assertEquals("2020-05", again.tvRegis.getText().toString());
        assertTrue(CLCSRemindSettingActivity.getRemindSwitch(again).isChecked());
        assertEquals("被提醒手机号138****5678", again.tvPhone.getText().toString());
    }
}
