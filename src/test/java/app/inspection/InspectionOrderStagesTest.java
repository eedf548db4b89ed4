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
import app.carservice.util.PhotoUploadApi;
import app.converter.ServiceLocator;
import okhttp3.MediaType;
import okhttp3.RequestBody;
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
}
