package app.violation.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.dratetia.rentaria.model.CarModel;
import com.dratetia.rentaria.model.CarNumberType;
import com.dratetia.rentaria.model.ViolationsQueryResultModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.carinfo.CarInfoDao;
import app.result.PayResult;
import stubserver.StubServer;

/** The home tab's violation query: the selected car is queried at the stub server and cached in car_info. */
@RunWith(RobolectricTestRunner.class)
public class ViolationQueryTest {

    private final List<Object> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
    }

    private static CarModel car(String plate) {
        CarModel car = new CarModel(null, null, plate, CarNumberType.Small.INSTANCE, null, null, null, null, null, null, null, "123456", null, null);
        CarInfoDao.instance.insertCar(car);
        for (CarModel c : CarInfoDao.instance.queryCars(100)) if (c.getCarNumber().equals(plate)) return c;
        throw new AssertionError("car not stored");
    }

    private <T> T await(LiveData<T> data) throws InterruptedException {
        seen.clear();
        data.observeForever(seen::add);
        for (int i = 0; i < 100 && seen.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        @SuppressWarnings("unchecked") T value = (T) (seen.isEmpty() ? null : seen.get(seen.size() - 1));
        return value;
    }

    @Test
    public void selectedCarIsQueriedCountedAndCached() throws Exception {
        ViolationViewModel3 vm = new ViolationViewModel3();
        CarModel car = car("京A12345");

        vm.selectCar(car);
        ViolationsQueryResultModel result = await(vm.getViolations());
        assertEquals(2, result.getData().size());
        assertEquals("2", result.getHasNewViolation());
        assertEquals(PayResult.Idle.EMPTY, vm.getState().getValue());
        // the result is stored with the car, and read back as the page result with the query time
        assertTrue(CarInfoDao.instance.getViolations(car.getId()).contains("v2"));
        vm.getSelectedCar().setValue(car);
        kotlin.Pair<Long, ViolationsQueryResultModel> page = await(vm.getPageResult());
        assertTrue(page.getFirst() > 0);
        assertEquals(2, page.getSecond().getData().size());

        // a second query finds nothing new
        vm.selectCar(car);
        seen.clear();
        for (int i = 0; i < 100 && seen.isEmpty(); i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
        assertEquals("0", ((ViolationsQueryResultModel) seen.get(seen.size() - 1)).getHasNewViolation());
    }

    @Test
    public void plateWithoutViolationsEndsTheQuery() throws Exception {
        ViolationViewModel3 vm = new ViolationViewModel3();
        vm.selectCar(car("粤C00000"));
        ViolationsQueryResultModel result = await(vm.getViolations());
        assertTrue(result.getData().isEmpty());
        assertEquals(PayResult.Idle.EMPTY, vm.getState().getValue());
    }

    /** A plate and its new-violation count set as the car status query are reported to the server. */
    @Test
    public void carStatusQueryReportsTheNewViolationCount() throws Exception {
        CarViolationViewModel vm = new CarViolationViewModel();
        vm.getQueryInput().setValue(new kotlin.Triple<>("京A12345", 3, false));
        assertEquals(kotlin.Unit.INSTANCE, await(vm.getRefresh()));
        assertEquals("3", StubServer.STATE.get(stubserver.ViolationEndpoints.REPORTED + ".京A12345"));
    }

    /** A refused query (non-zero code) is a result without data: null, and the query ends without an error. */
    @Test
    public void refusedQueryGivesNull() throws Exception {
        ViolationViewModel3 vm = new ViolationViewModel3();
        vm.selectCar(car(""));
        assertNull(await(vm.getViolations()));
        assertEquals(PayResult.Idle.EMPTY, vm.getState().getValue());
    }
}
