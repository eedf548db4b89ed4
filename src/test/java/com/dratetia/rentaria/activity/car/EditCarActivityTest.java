package com.dratetia.rentaria.activity.car;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.CarModel;
import com.dratetia.rentaria.model.CarNumberType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.carinfo.CarInfoDao;
import stubserver.StubServer;

/** Editing the stored car: a changed engine number is saved; delete (after confirming) removes it. */
@RunWith(RobolectricTestRunner.class)
public class EditCarActivityTest {

    private CarModel car;

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        for (CarModel old : CarInfoDao.instance.queryCars(100)) CarInfoDao.instance.deleteCar(old);
        CarInfoDao.instance.insertCar(new CarModel(null, null, "京A12345", CarNumberType.Small.INSTANCE, null, null, null, null, null, null, null, "111111", null, null));
        car = CarInfoDao.instance.queryCars(1).get(0);
    }

    private EditCarActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCarActivity.class).putExtra("carId", car.getId());
        EditCarActivity a = Robolectric.buildActivity(EditCarActivity.class, intent).setup().get();
        CarPickTest.await(() -> "111111".equals(((EditText) a.findViewById(R.id.engine_number_input)).getText().toString()));
        return a;
    }

    @Test
    public void changedEngineNumberIsSaved() throws Exception {
        EditCarActivity a = open();
        a.getEngineNumberEditText().setText("222222");
        a.saveMenuItem.getActionView().performClick();
        CarPickTest.await(() -> "222222".equals(CarInfoDao.instance.queryCars(1).get(0).getEngineNumber()));
    }

    @Test
    public void deleteAfterConfirmRemovesTheCar() throws Exception {
        EditCarActivity a = open();
        a.findViewById(R.id.car_delete).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Fragment dialog = a.getSupportFragmentManager().getFragments().get(a.getSupportFragmentManager().getFragments().size() - 1);
        dialog.requireView().findViewById(R.id.clui_dialog_common_positive_button).performClick();
        CarPickTest.await(() -> CarInfoDao.instance.queryCars(10).isEmpty());
        CarPickTest.await(a::isFinishing);
    }
}
