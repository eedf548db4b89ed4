package app.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.carservice.model.RefundOrder;
import app.carservice.util.ChezhuApi;
import app.carservice.util.FileUploadApi;
import app.carservice.util.OrderPayApi;
import app.carservice.util.PhotoUploadApi;
import app.converter.ServiceLocator;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import com.google.gson.Gson;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.carservice.model.CityItem;
import stubserver.CarServiceEndpoints;
import stubserver.StubServer;

/** Inspection orders move through their stages on the papers uploaded, through the app's own upload and order APIs. */
@RunWith(RobolectricTestRunner.class)
public class InspectionOrderStagesTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(0);
    }

    private static ChezhuApi chezhu() {
        return ServiceLocator.getService(ChezhuApi.class);
    }

    private static RequestBody photo() {
        return RequestBody.create(MediaType.parse("multipart/form-data"), new byte[]{1, 2, 3});
    }

    private static String upload() throws Exception {
        return ServiceLocator.getService(PhotoUploadApi.class).uploadPhotoId(1, photo()).execute().body()
                .getAsJsonObject("data").get("temp").getAsString();
    }

    private static RefundOrder order(String code) throws Exception {
        return chezhu().getOrderDetails(code).execute().body().getData();
    }

    @Test
    public void freeCheckOrderNeedsAllThreePapersThenMovesOn() throws Exception {
        String code = CarServiceEndpoints.inspectionOrder(20, "京A12345");
        assertEquals(0, order(code).state);
        String front = upload();
        String back = upload();
        // two papers of three: refused, the order stays at stage 0
        assertEquals(3, chezhu().modifyCarInspectionOrder(code, 2, "北京,北京市", "朝阳路1号", "张三", "13812345678",
                "0", front, back, null).execute().body().getCode());
        String insurance = ServiceLocator.getService(FileUploadApi.class).uploadFile(1, 1, 31, photo()).execute().body()
                .getAsJsonObject("data").get("temp").getAsString();
        assertEquals(0, chezhu().modifyCarInspectionOrder(code, 2, "北京,北京市", "朝阳路1号", "张三", "13812345678",
                "0", front, back, insurance).execute().body().getCode());
        RefundOrder audit = order(code);
        assertEquals(1, audit.state);
        assertEquals("张三", audit.contact.name);
        assertEquals(front, audit.licensefront_img);

        // rejected paper: stage 6 until that paper is uploaded again
        assertTrue(CarServiceEndpoints.moveInspection(code, 6, "licenseback"));
        assertEquals("licenseback", order(code).supplements.get(0).key);
        assertEquals(3, chezhu().submitOrderSupplement(code, null, null, null, null, null).execute().body().getCode());
        assertEquals(0, chezhu().submitOrderSupplement(code, null, upload(), null, null, null).execute().body().getCode());
        assertEquals(1, order(code).state);

        // audit passes: papers posted back by a listed company, then done
        assertTrue(CarServiceEndpoints.moveInspection(code, 2));
        assertEquals(2, chezhu().modifyOrderExpress(code, "9", "SF100").execute().body().getCode());
        assertEquals(0, chezhu().modifyOrderExpress(code, "1", "SF100").execute().body().getCode());
        assertEquals("SF100", order(code).express.number);
        assertTrue(!CarServiceEndpoints.moveInspection(code, 2));
        assertTrue(CarServiceEndpoints.moveInspection(code, 4));
        assertEquals(4, order(code).state);
    }

    @Test
    public void mandateOrderNeedsBothLicenceAndIdCardPhotos() throws Exception {
        String code = CarServiceEndpoints.inspectionOrder(21, "沪B54321");
        String a = upload();
        String b = upload();
        String c = upload();
        assertEquals(3, chezhu().updateOrderAddress(code, "上海,上海市", "南京路2号", "李四", "13912345678", "1",
                a, b, c, "http://elsewhere/x.jpg").execute().body().getCode());
        assertEquals(0, chezhu().updateOrderAddress(code, "上海,上海市", "南京路2号", "李四", "13912345678", "1",
                a, b, c, upload()).execute().body().getCode());
        assertEquals(1, order(code).state);
        // handed in once: a second hand-in is refused
        assertEquals(1, chezhu().updateOrderAddress(code, "上海,上海市", "南京路2号", "李四", "13912345678", "1",
                a, b, c, upload()).execute().body().getCode());
    }

    @Test
    public void takeCarOrderNeedsTheCityFeeAndAFreeSlotThenGoesToPickUp() throws Exception {
        assertEquals(1, chezhu().getCityList(3, "粤B11111", null).execute().body().getCode());
        String fee = chezhu().getCityList(3, "京A12345", null).execute().body().getData().getCost();
        List<CityItem> days = chezhu().getOnlineAvailableTimes().execute().body().getData();
        String slot = days.get(0).getDate() + " " + days.get(0).getTime().get(0);
        Map<String, String> form = new HashMap<>(Map.of("carno", "京A12345", "cityid", "110100", "money", "1.0",
                "licensefront", upload(), "licenseback", upload(), "pick_car_city_location", "北京,北京市",
                "pick_car_city_address", "朝阳路1号", "pick_car_time", slot));
        OrderPayApi pay = ServiceLocator.getService(OrderPayApi.class);
        assertEquals(2, pay.submitOrder(48, new Gson().toJson(form)).execute().body().getCode()); // not the fee
        form.put("money", fee);
        String code = pay.submitOrder(48, new Gson().toJson(form)).execute().body().getData().getOrderNumber();
        // the slot is taken: no longer offered, and a second order for it is refused
        List<CityItem> left = chezhu().getOnlineAvailableTimes().execute().body().getData();
        assertTrue(left.isEmpty() || !(left.get(0).getDate() + " " + left.get(0).getTime().get(0)).equals(slot));
        assertEquals(5, pay.submitOrder(48, new Gson().toJson(form)).execute().body().getCode());

        // audit passes: the car is picked up, and the owner confirms it back
        CarServiceEndpoints.markPaid(code);
        assertEquals(1, chezhu().modifyOrder(code).execute().body().getCode()); // not picked up yet: nothing to confirm
        assertTrue(CarServiceEndpoints.moveInspection(code, 3));
        assertEquals(0, chezhu().modifyOrder(code).execute().body().getCode());
        assertEquals(4, order(code).state);
    }
}
