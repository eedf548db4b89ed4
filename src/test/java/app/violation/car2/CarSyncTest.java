package app.violation.car2;

import static org.junit.Assert.assertEquals;

import com.dratetia.rentaria.model.CarModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import app.carinfo.CarInfoDao;
import app.rentaria.api.RewardRulesTest;
import com.dratetia.rentaria.activity.car.CarPickTest;
import stubserver.CarEndpoints;
import stubserver.StubServer;

/** After login the account's garage cars replace the local car store, named from the brand/series data. */
@RunWith(RobolectricTestRunner.class)
public class CarSyncTest {

    @Test
    public void loggedInSyncStoresTheGarageCar() throws Exception {
        StubServer.start(0);
        for (CarModel old : CarInfoDao.instance.queryCars(100)) CarInfoDao.instance.deleteCar(old);
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("garageId", "9001");
        car.put("carno", "粤B12345");
        car.put("cartype", "02");
        car.put("model_id", "201");
        car.put("car_id", "2011");
        car.put("car_name", "260TURBO 精英版");
        car.put("ecode", "654321");
        // the account signed in through the app's SMS login holds the car and a second one in its garage on the server
        String uid = RewardRulesTest.signIn("13600006666");
        CarEndpoints.garage(uid).add(car);
        CarEndpoints.garage(uid).add(new LinkedHashMap<>(Map.of("garageId", "9002", "carno", "粤B67890", "cartype", "02")));

        CarSyncManager.INSTANCE.syncCars();

        CarPickTest.await(() -> CarInfoDao.instance.queryCars(10).size() == 2);
        CarModel synced = CarInfoDao.instance.queryCars(10).get(0);
        assertEquals("粤B12345", synced.getCarNumber());
        assertEquals("9001", synced.getGarageId());
        assertEquals("雅阁", synced.getSeriesName());
        assertEquals("本田", synced.getBrandName());
        assertEquals("654321", synced.getEngineNumber());
    }
}
