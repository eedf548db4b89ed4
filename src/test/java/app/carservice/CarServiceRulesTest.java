package app.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;

import app.carservice.model.FineSummary;
import app.carservice.model.InspectionInfo;
import app.carservice.model.OrderBrief;
import app.carservice.model.PayResponse;
import app.carservice.model.RefundOrderInfo;
import app.carservice.model.RegionIsp;
import app.carservice.model.ViolationInfo;
import app.carservice.util.ChezhuApi;
import app.carservice.util.OrderPayApi;
import app.carservice.util.PayTicketApi;
import app.converter.ServiceLocator;
import app.feedback.api.FeedbackApi;
import app.feedback.model.FeedbackListResponse;
import app.feedback.model.FeedbackResponse;
import app.net.model.ApiResponse;
import stubserver.CarServiceEndpoints;
import stubserver.StubServer;

/** The rules the car-service jobs rest on, through the app's own API interfaces and models. */
@RunWith(RobolectricTestRunner.class)
public class CarServiceRulesTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(0);
    }

    private static ChezhuApi chezhu() {
        return ServiceLocator.getService(ChezhuApi.class);
    }

    @Test
    public void phoneNumberAndCarrierChecks() throws Exception {
        ApiResponse<RegionIsp> mobile = chezhu().getPhoneNumberInfo("13812345678").execute().body();
        assertEquals(0, mobile.getCode());
        assertEquals("1", mobile.getData().getIspType());
        assertEquals("3", chezhu().getPhoneNumberInfo("18912345678").execute().body().getData().getIspType());
        assertNotEquals(0, chezhu().getPhoneNumberInfo("1381234567").execute().body().getCode());
        assertNotEquals(0, chezhu().getPhoneNumberInfo("12012345678").execute().body().getCode());
        // an order for a number of another carrier than the one chosen is refused
        ApiResponse<OrderBrief> wrong = ServiceLocator.getService(OrderPayApi.class).submitOrder(41,
                "{\"charge_mobile\":\"13812345678\",\"charge_type\":\"1\",\"isp_type\":\"2\",\"price_index\":\"0\"}")
                .execute().body();
        assertEquals(2, wrong.getCode());
    }

    @Test
    public void fineTotalsAndWhichViolationsCanBePaid() throws Exception {
        PayTicketApi api = ServiceLocator.getService(PayTicketApi.class);
        ApiResponse<FineSummary> two = api.refreshServiceMoney("v1,v2", "02", "京A12345").execute().body();
        assertEquals(0, two.getCode());
        assertEquals("300.00", two.getData().getViolationMoneyTotal());
        // 10 a violation plus 5 a point: (10 + 15) + (10 + 0)
        assertEquals("35.00", two.getData().getServiceMoneyTotal());
        assertEquals("50.00", two.getData().overdueMoneyTotal);
        // a 12-point violation is not paid by proxy; nothing chosen is refused too
        assertEquals(3, api.refreshServiceMoney("v1,v3", "02", "京A12345").execute().body().getCode());
        assertEquals(1, api.refreshServiceMoney("", "02", "京A12345").execute().body().getCode());
    }

    @Test
    public void ticketNumberCheck() throws Exception {
        PayTicketApi api = ServiceLocator.getService(PayTicketApi.class);
        assertEquals(1, api.getTicketInfo("12345", null, null, 0).execute().body().getCode());
        assertEquals(1, api.getTicketInfo("11010120241215A", null, null, 0).execute().body().getCode());
        // well-formed: answered by its issue date (digits 7-14); none when those digits are no date
        assertEquals(2, api.getTicketInfo("1101012024133199", null, null, 0).execute().body().getCode());
        ApiResponse<ViolationInfo> known = api.getTicketInfo("110101202412150", null, null, 0).execute().body();
        assertEquals(0, known.getCode());
        assertEquals("150", api.getTicketInfo("3101012025010703", null, null, 0).execute().body().getData().getViolationMoney());
    }

    @Test
    public void inspectionEligibilityByRegisterDate() throws Exception {
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
        assertEquals("0", inspectionType("京N00001", 0));
        assertEquals("1", inspectionType("京N00002", today.minusYears(3).atStartOfDay(ZoneId.of("Asia/Shanghai")).toEpochSecond()));
        assertEquals("2", inspectionType("京N00003", today.minusYears(8).plusDays(200).atStartOfDay(ZoneId.of("Asia/Shanghai")).toEpochSecond()));
        // due on the 4th anniversary: open 90 days before it, not earlier
        InspectionInfo soon = fetch("京N00004", today.minusYears(4).plusDays(30).atStartOfDay(ZoneId.of("Asia/Shanghai")).toEpochSecond());
        assertEquals("1", soon.inspection_state);
        assertEquals("30", soon.day);
        InspectionInfo later = fetch("京N00005", today.minusYears(4).plusDays(120).atStartOfDay(ZoneId.of("Asia/Shanghai")).toEpochSecond());
        assertEquals("0", later.inspection_state);
        assertEquals("1", later.is_appointment);
    }

    private static String inspectionType(String plate, long registered) throws Exception {
        return fetch(plate, registered).inspection_type;
    }

    private static InspectionInfo fetch(String plate, long registered) throws Exception {
        chezhu().setCarInspection(plate, registered, "02", null, "5", 1, 1, null, null, null, null).execute();
        return chezhu().getCarInspectionByType(plate, 21).execute().body().getData();
    }

    @Test
    public void orderStagesAndCouponTotals() throws Exception {
        OrderPayApi pay = ServiceLocator.getService(OrderPayApi.class);
        OrderBrief brief = pay.submitOrder(41,
                "{\"charge_mobile\":\"13812345678\",\"charge_type\":\"1\",\"isp_type\":\"1\",\"price_index\":\"1\"}")
                .execute().body().getData();
        assertEquals("49.80", brief.getOriginalPrice());
        PayResponse withCoupon = pay.createOrder(41, "c5", brief.getOrderNumber()).execute().body().getData();
        assertEquals("44.80", withCoupon.getPayMoney());
        // a coupon below its minimum sum does not apply
        assertEquals("49.80", pay.createOrder(41, "c10", brief.getOrderNumber()).execute().body().getData().getPayMoney());

        assertEquals("待支付", status(brief.getOrderNumber()));
        assertTrue(!CarServiceEndpoints.refund(brief.getOrderNumber(), "用户取消"));
        CarServiceEndpoints.markPaid(brief.getOrderNumber());
        assertEquals("充值中", status(brief.getOrderNumber()));
        assertTrue(CarServiceEndpoints.refund(brief.getOrderNumber(), "充值失败"));
        RefundOrderInfo refunded = chezhu().getRechargeOrder(brief.getOrderNumber()).execute().body().getData();
        assertEquals("已退款", refunded.getDesc().getStatusInfo().getText());
        assertEquals(1, refunded.getRefundInfoList().size());
    }

    @Test
    public void unpaidOrderTimesOutAfterItsPayWindow() throws Exception {
        OrderPayApi pay = ServiceLocator.getService(OrderPayApi.class);
        String number = pay.submitOrder(41,
                "{\"charge_mobile\":\"13912345678\",\"charge_type\":\"1\",\"isp_type\":\"1\",\"price_index\":\"0\"}")
                .execute().body().getData().getOrderNumber();
        assertEquals(0, pay.createOrder(41, null, number).execute().body().getCode());
        // 15 minutes to pay, counted from when the order was made
        CarServiceEndpoints.ORDERS.get(number).put("created", System.currentTimeMillis() - 15 * 60_000L - 1000);
        assertEquals(5, pay.createOrder(41, null, number).execute().body().getCode());
        CarServiceEndpoints.markPaid(number);
        assertEquals("已超时关闭", status(number));
    }

    private static String status(String orderNumber) throws Exception {
        return chezhu().getRechargeOrder(orderNumber).execute().body().getData().getDesc().getStatusInfo().getText();
    }

    @Test
    public void emptyFeedbackIsRefusedAndSubmittedFeedbackIsListed() throws Exception {
        FeedbackApi api = ServiceLocator.getService(FeedbackApi.class);
        FeedbackResponse empty = api.submitFeedback("京A12345", "1", "11", null, "  ", null, "", "{}").execute().body();
        assertEquals(1, empty.getCode());
        FeedbackResponse sent = api.submitFeedback("京A12345", "1", "11", null, "查询结果不对", "13812345678", "", "{}")
                .execute().body();
        assertEquals(0, sent.getCode());
        FeedbackListResponse list = api.getFeedbackList("1", "10").execute().body();
        assertEquals("查询结果不对", list.getData().getList().get(0).getContent());
        assertEquals(sent.getData().getId(), String.valueOf(list.getData().getList().get(0).getId()));
    }
}
