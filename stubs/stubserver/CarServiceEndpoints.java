package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import com.google.gson.reflect.TypeToken;

/**
 * Car services (inspection, fines and tickets, phone top-up, car wash, checkout) and feedback.
 * Orders made here are the ones later shown; their fees are computed from stubserver/data/carservice.json
 * and their state moves on with payment (PayEndpoints or a test calls {@link #markPaid}) and refund.
 */
public final class CarServiceEndpoints {
    static final String CHEZHU = "carowner.example";
    static final String PAYPROXY = "payproxy.example";
    static final String TICKET = "violation-app.example";
    static final String FEEDBACK = "promotion.app.example";
    static final String UPLOAD = "upload.app.example";
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    static final Pattern TICKET_NO = Pattern.compile("\\d{15,16}");
    /** STATE key prefix of a ticket's intent order, by its ticket number. */
    public static final String INTENT = "carservice.intent.";

    private static final AtomicLong SEQ = new AtomicLong(1000);
    /** order number -> order (a map shaped like the app's models, plus "kind", "state"). */
    public static final Map<String, Map<String, Object>> ORDERS = new ConcurrentHashMap<>();
    public static final List<Map<String, Object>> FEEDBACKS = Collections.synchronizedList(new ArrayList<>());
    /** plate -> registration time (seconds) and other inspection settings. */
    public static final Map<String, Map<String, Object>> CARS = new ConcurrentHashMap<>();
    static Map<String, Object> data;

    private CarServiceEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static <T> T d(String key) {
        if (data == null) {
            data = StubServer.data("carservice.json", Map.class);
        }
        return (T) data.get(key);
    }

    static Map<String, Object> ok(Object payload) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "");
        m.put("data", payload);
        return m;
    }

    /** The order checks answer 19 when the order may go ahead. */
    static Map<String, Object> passed(Object payload) {
        Map<String, Object> m = ok(payload);
        m.put("code", 19);
        return m;
    }

    static Map<String, Object> err(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal num(Object o) {
        return o == null || String.valueOf(o).isEmpty() ? BigDecimal.ZERO : new BigDecimal(String.valueOf(o));
    }

    static String newOrderNumber(String prefix) {
        return prefix + SEQ.incrementAndGet();
    }

    public static void register() {
        StubServer.STATE.put("carservice.orders", ORDERS);
        StubServer.STATE.put("carservice.feedbacks", FEEDBACKS);
        registerFeedback();
        registerTopUp();
        registerFines();
        registerFineOrders();
        registerInspection();
        registerCommon();
        registerShareCoupons();
        registerCity();
        registerBusinessOrders();
    }

    // ---------------------------------------------------------------- feedback

    static void registerFeedback() {
        StubServer.route(FEEDBACK, "feedBack/getCategories", r -> ok(d("feedback_categories")));
        StubServer.route(FEEDBACK, "feedBack/submit", r -> {
            String content = r.param("content");
            if (content == null || content.trim().isEmpty()) {
                return err(1, "请填写反馈内容");
            }
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("id", FEEDBACKS.size() + 1);
            f.put("type", 1);
            f.put("carNumber", r.param("carNumber"));
            f.put("category", r.param("category"));
            f.put("subCategory", r.param("subCategory"));
            f.put("subCategory3", r.param("subCategory3"));
            f.put("content", content);
            f.put("phone", r.param("contactInfo"));
            String images = r.param("imageUrl");
            f.put("imageUrl", images == null || images.isEmpty() ? new ArrayList<>() : List.of(images.split(",")));
            f.put("cTime", System.currentTimeMillis() / 1000);
            f.put("replyList", new ArrayList<>());
            f.put("read", Boolean.TRUE);
            FEEDBACKS.add(0, f);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("id", String.valueOf(f.get("id")));
            return ok(res);
        });
        StubServer.route(FEEDBACK, "feedBack/getList", r -> {
            int page = Math.max(1, Integer.parseInt(r.params.getOrDefault("currentPage", "1")));
            int size = Math.max(1, Integer.parseInt(r.params.getOrDefault("pageSize", "10")));
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (FEEDBACKS) {
                for (int i = (page - 1) * size; i < Math.min(FEEDBACKS.size(), page * size); i++) {
                    FEEDBACKS.get(i).put("read", Boolean.TRUE);
                    list.add(FEEDBACKS.get(i));
                }
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("list", list);
            res.put("page", page);
            return ok(res);
        });
        StubServer.route(FEEDBACK, "feedBack/isReadCheck", r -> {
            boolean unread = false;
            synchronized (FEEDBACKS) {
                for (Map<String, Object> f : FEEDBACKS) {
                    unread |= !Boolean.TRUE.equals(f.get("read"));
                }
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("read_status", String.valueOf(unread));
            return ok(res);
        });
        StubServer.route(UPLOAD, "upload3.php", r -> {
            if (r.body.length == 0) {
                return err(1, "没有图片");
            }
            String name = "photo" + SEQ.incrementAndGet() + ".jpg";
            StubServer.STATE.put("upload/" + name, r.body);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("temp", StubServer.baseUrl() + "/" + UPLOAD + "/files/" + name);
            return ok(res);
        });
        StubServer.route(UPLOAD, "files", r -> StubServer.STATE.get("upload/" + r.path.substring(r.path.indexOf('/') + 1)));
    }

    /** Adds the customer service's reply to a feedback, so the records show it unread. */
    public static void reply(int feedbackId, String content) {
        synchronized (FEEDBACKS) {
            for (Map<String, Object> f : FEEDBACKS) {
                if (((Number) f.get("id")).intValue() == feedbackId) {
                    Map<String, Object> reply = new LinkedHashMap<>();
                    reply.put("fid", feedbackId);
                    reply.put("content", content);
                    reply.put("cTime", System.currentTimeMillis() / 1000);
                    reply.put("userName", "客服");
                    @SuppressWarnings("unchecked") List<Object> replies = (List<Object>) f.get("replyList");
                    replies.add(reply);
                    f.put("read", Boolean.FALSE);
                }
            }
        }
    }

    // ---------------------------------------------------------------- phone top-up

    /** Carrier of a mobile number by its first three digits: "1" mobile, "2" unicom, "3" telecom; null if unknown. */
    public static String carrierOf(String phone) {
        if (phone == null || !PHONE.matcher(phone).matches()) {
            return null;
        }
        Map<String, List<String>> prefixes = d("isp_prefixes");
        for (Map.Entry<String, List<String>> e : prefixes.entrySet()) {
            if (e.getValue().contains(phone.substring(0, 3))) {
                return e.getKey();
            }
        }
        return null;
    }

    static void registerTopUp() {
        StubServer.route(CHEZHU, "MobileRecharge/info", r -> ok(d("topup_info")));
        StubServer.route(CHEZHU, "MobileRecharge/phone_number_info", r -> {
            String phone = r.param("phone_number");
            String isp = carrierOf(phone);
            if (isp == null) {
                return err(1, "请输入正确的手机号码");
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("isp_type", isp);
            Map<String, String> names = d("isp_names");
            res.put("area", names.get(isp));
            return ok(res);
        });
        // the user-center fields a page asks for (the top-up page: "phone"), from the signed-in account
        StubServer.route(CHEZHU, "UserCenter/getUserInfo", r -> {
            Map<String, Object> account = LoginEndpoints.current(r);
            if (account == null) {
                return err(1, "请先登录");
            }
            Map<String, Object> fields = new LinkedHashMap<>();
            for (String field : String.valueOf(r.param("fields")).split(",")) {
                if (account.get(field) instanceof String) {
                    fields.put(field, account.get(field));
                }
            }
            return ok(fields);
        });
        StubServer.route(CHEZHU, "MobileRecharge/order", r -> {
            Map<String, Object> o = ORDERS.get(r.param("id"));
            if (o == null) {
                return err(1, "订单不存在");
            }
            closeIfTimedOut(o);
            Map<String, Object> desc = new LinkedHashMap<>();
            desc.put("title", o.get("title"));
            desc.put("order_code", o.get("order_number"));
            desc.put("order_time", o.get("order_time"));
            desc.put("actual_fee", o.get("pay_money"));
            desc.put("recharge_mobile_title", "充值号码");
            desc.put("recharge_mobile", o.get("charge_mobile"));
            desc.put("recharge_quantity_title", "充值面额");
            desc.put("recharge_quantity", o.get("topup"));
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("text", o.get("status_name"));
            status.put("color", "paid".equals(o.get("state")) ? "#2EB82E" : "#FF4B4B");
            desc.put("status_name", status);
            desc.put("status_memo", List.of(String.valueOf(o.get("status_name"))));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("desc", desc);
            res.put("refund_info", o.getOrDefault("refund_info", new ArrayList<>()));
            return ok(res);
        });
    }

    /** Price of the option a top-up order names, or null when the carrier or index has none. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> topUpOption(String chargeType, String isp, int index) {
        Map<String, Object> info = d("topup_info");
        List<Map<String, Object>> groups = (List<Map<String, Object>>) info.get("2".equals(chargeType) ? "flow" : "bill");
        for (Map<String, Object> g : groups) {
            if (String.valueOf(g.get("id")).equals(isp)) {
                List<Map<String, Object>> options = (List<Map<String, Object>>) g.get("list");
                return index >= 0 && index < options.size() ? options.get(index) : null;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- checkout (OrderPayApi)

    /** Coupon of the checkout by its welfare id: its money and the order sum it needs. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> coupon(String id) {
        if (id == null) {
            return null;
        }
        for (Map<String, Object> c : (List<Map<String, Object>>) d("coupons")) {
            if (id.equals(String.valueOf(c.get("welfareId")))) {
                return c;
            }
        }
        return null;
    }

    /** What is left to pay after a coupon: the coupon applies only from its minimum sum and never below 0.01. */
    public static BigDecimal afterCoupon(BigDecimal price, String couponId) {
        Map<String, Object> c = coupon(couponId);
        if (c == null || price.compareTo(num(c.get("minAmount"))) < 0) {
            return price;
        }
        BigDecimal left = price.subtract(num(c.get("money")));
        return left.compareTo(new BigDecimal("0.01")) < 0 ? new BigDecimal("0.01") : left;
    }

    static void registerCommonCheckout() {
        StubServer.route(PAYPROXY, "Order/GetPayChannel", r -> {
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("channels", d("pay_channels"));
            return ok(res);
        });
        StubServer.route(PAYPROXY, "Order/submit", r -> {
            int orderType = Integer.parseInt(r.params.getOrDefault("order_type", "0"));
            Map<String, String> biz = StubServer.GSON.fromJson(r.params.getOrDefault("business_data", "{}"),
                    new TypeToken<Map<String, String>>() { }.getType());
            if (orderType == 41 || orderType == 42 || orderType == 56) {
                String phone = biz.get("charge_mobile");
                String isp = carrierOf(phone);
                if (isp == null) {
                    return err(1, "请输入正确的手机号码");
                }
                if (!isp.equals(biz.get("isp_type"))) {
                    return err(2, "手机号码与运营商不符");
                }
                Map<String, Object> option = topUpOption(biz.get("charge_type"), isp,
                        Integer.parseInt(biz.getOrDefault("price_index", "-1")));
                if (option == null) {
                    return err(3, "该面额暂不可充值");
                }
                Map<String, Object> o = newOrder("phone", orderType, num(option.get("price")), biz.get("coupon_id"));
                o.put("charge_mobile", phone);
                o.put("topup", option.get("topup"));
                o.put("title", "话费充值");
                return ok(brief(o));
            }
            if (orderType == 49) {
                // an inspection coupon bought ahead, at the price the home page offers it for
                for (Map<String, Object> c : (List<Map<String, Object>>) StubServer.data("inspstart_offers.json", Map.class).get("coupons")) {
                    if (c.get("id").equals(biz.get("product_id"))) {
                        Map<String, Object> o = newOrder("inspection", orderType, num(c.get("now_price")), null);
                        o.put("carno", biz.get("carno"));
                        o.put("title", c.get("text"));
                        return ok(brief(o));
                    }
                }
                return err(5, "该代金券已下架");
            }
            if (orderType == 51 || orderType == 52 || orderType == 54) {
                return fineOrder(orderType, biz);
            }
            if (orderType == 48) {
                return takeCarOrder(biz, LoginEndpoints.current(r));
            }
            return err(4, "暂不支持该业务");
        });
        StubServer.route(PAYPROXY, "Order/Create", r -> {
            Map<String, Object> o = ORDERS.get(r.param("order_number"));
            if (o == null) {
                return err(1, "订单不存在");
            }
            if (closeIfTimedOut(o)) {
                return err(5, "订单已超时，请重新下单");
            }
            if (r.param("coupon_id") != null && !r.param("coupon_id").isEmpty()) {
                o.put("coupon_id", r.param("coupon_id"));
                o.put("pay_money", money(afterCoupon(num(o.get("original_price")), r.param("coupon_id"))));
            }
            Map<String, Object> payInfo = new LinkedHashMap<>();
            payInfo.put("channels", d("pay_channels"));
            payInfo.put("serial_number", "S" + o.get("order_number"));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("ac_token", "token-" + o.get("order_number"));
            res.put("payInfo", payInfo);
            res.put("payMoney", o.get("pay_money"));
            return ok(res);
        });
        StubServer.route(PAYPROXY, "Member/Info", r -> ok(d("member_info")));
        // The checkout widgets' WalletApi: the user's wallet balance, answered the pay host's way (code 1).
        StubServer.route("wallet.example", "api.php", r -> PayEndpoints.ok(Map.of("money",
                WalletEndpoints.wallet(RewardEndpoints.user(r)).balance.setScale(2).toPlainString())));
        StubServer.Handler coupons = r -> {
            BigDecimal total = num(r.param("totalAmount"));
            List<Map<String, Object>> usable = new ArrayList<>();
            for (Map<String, Object> c : CarServiceEndpoints.<List<Map<String, Object>>>d("coupons")) {
                if (total.compareTo(num(c.get("minAmount"))) >= 0) {
                    usable.add(c);
                }
            }
            return ok(usable);
        };
        StubServer.route(CHEZHU, "CheZhuPrivilege/GetCoupons", coupons);
        StubServer.route(BIZ, "CheZhuPrivilege/GetCoupons", coupons);
    }

    static Map<String, Object> newOrder(String kind, int orderType, BigDecimal price, String couponId) {
        Map<String, Object> o = new LinkedHashMap<>();
        String number = newOrderNumber(kind.substring(0, 1).toUpperCase());
        o.put("kind", kind);
        o.put("order_number", number);
        o.put("order_type", orderType);
        o.put("original_price", money(price));
        o.put("coupon_id", couponId);
        o.put("pay_money", money(afterCoupon(price, couponId)));
        o.put("state", "unpaid");
        o.put("status", "0");
        o.put("status_name", "待支付");
        o.put("order_time", LocalDate.now(ZONE).toString());
        o.put("created", System.currentTimeMillis());
        ORDERS.put(number, o);
        return o;
    }

    static Map<String, Object> brief(Map<String, Object> o) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("order_number", o.get("order_number"));
        b.put("order_type", o.get("order_type"));
        b.put("original_price", o.get("original_price"));
        return b;
    }

    /** Seconds left to pay an unpaid order: its pay window (carservice.json) from when it was made; 0 once over. */
    public static long remainSeconds(Map<String, Object> o) {
        if (!"unpaid".equals(o.get("state")) || o.get("created") == null) {
            return 0;
        }
        long end = ((Number) o.get("created")).longValue() + num(d("pay_window_minutes")).longValue() * 60_000L;
        return Math.max(0, (end - System.currentTimeMillis() + 999) / 1000);
    }

    /** An unpaid order whose pay window is over is closed and can't be paid any more. */
    static synchronized boolean closeIfTimedOut(Map<String, Object> o) {
        if ("unpaid".equals(o.get("state")) && remainSeconds(o) == 0) {
            o.put("state", "closed");
            o.put("status", "4");
            o.put("status_name", "已超时关闭");
        }
        return "closed".equals(o.get("state"));
    }

    /** Moves an order to paid (the payment part's channel or a test's own call); a timed-out one stays closed. */
    public static void markPaid(String orderNumber) {
        Map<String, Object> o = ORDERS.get(orderNumber);
        if (o != null && !closeIfTimedOut(o) && "unpaid".equals(o.get("state"))) {
            o.put("state", "paid");
            o.put("status", "1");
            o.put("status_name", "phone".equals(o.get("kind")) ? "充值中" : "办理中");
        }
    }

    /** Refunds a paid order; an unpaid one can't be refunded. */
    public static boolean refund(String orderNumber, String reason) {
        Map<String, Object> o = ORDERS.get(orderNumber);
        if (o == null || !"paid".equals(o.get("state"))) {
            return false;
        }
        o.put("state", "refunded");
        o.put("status", "3");
        o.put("status_name", "已退款");
        o.put("refund_money", o.get("pay_money"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("message", "退款¥" + o.get("pay_money") + "：" + reason);
        info.put("url", "");
        o.put("refund_info", List.of(info));
        return true;
    }

    // ---------------------------------------------------------------- fines and tickets

    /** The plate's violations that may be paid here: unpaid, and fewer than 12 points each. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> violations(String plate) {
        Map<String, List<Map<String, Object>>> all = d("violations");
        return all.getOrDefault(plate, new ArrayList<>());
    }

    static boolean payable(Map<String, Object> v) {
        return num(v.get("point")).intValue() < 12 && !Boolean.TRUE.equals(v.get("paid"));
    }

    /** Service fee of one violation: the base fee, plus the per-point fee for each point. */
    static BigDecimal serviceFee(Map<String, Object> v) {
        Map<String, Object> fees = d("fine_fees");
        return num(fees.get("base")).add(num(fees.get("per_point")).multiply(num(v.get("point"))));
    }

    /** Sums of the chosen violations, or an error when one can't be paid here. */
    public static Map<String, Object> fineSummary(String plate, String uniqueList) {
        BigDecimal fine = BigDecimal.ZERO;
        BigDecimal fee = BigDecimal.ZERO;
        BigDecimal overdue = BigDecimal.ZERO;
        List<String> uniques = uniqueList == null || uniqueList.isEmpty() ? List.of() : List.of(uniqueList.split(","));
        if (uniques.isEmpty()) {
            return err(1, "请选择要缴纳的违章");
        }
        for (String u : uniques) {
            Map<String, Object> v = null;
            for (Map<String, Object> c : violations(plate)) {
                if (u.equals(c.get("unique"))) {
                    v = c;
                }
            }
            if (v == null) {
                return err(2, "违章不存在");
            }
            if (!payable(v)) {
                return err(3, "所选违章暂不支持代缴");
            }
            fine = fine.add(num(v.get("money")));
            overdue = overdue.add(num(v.get("overdue_money")));
            fee = fee.add(serviceFee(v));
        }
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("violationMoneyTotal", money(fine));
        s.put("serviceMoneyTotal", money(fee));
        s.put("overdueMoneyTotal", money(overdue));
        s.put("is_bus", 0);
        return ok(s);
    }

    /**
     * What the fine pay page (PaymentOrderActivity.refreshSubtotal) asks for its answered sums: the fines, its
     * discount of -1 and the service fee (no urgent fee is answered); the overdue fine shows on its own row, not added.
     */
    static BigDecimal pagePrice(BigDecimal fine, BigDecimal fee) {
        return fine.subtract(BigDecimal.ONE).add(fee);
    }

    /** A paper ticket number is 15 or 16 digits. */
    public static boolean validTicketNumber(String number) {
        return number != null && TICKET_NO.matcher(number).matches();
    }

    /**
     * A well-formed ticket by its number: issued on the date its digits 7-14 give (yyyyMMdd), with the fine of
     * ticket_rule its last digit picks; null when those digits are no date up to today (no such ticket).
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> ticket(String number) {
        Map<String, Object> rule = d("ticket_rule");
        LocalDate issued;
        try {
            issued = LocalDate.parse(number.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
        if (issued.isAfter(LocalDate.now(ZONE))) {
            return null;
        }
        List<String> fines = (List<String>) rule.get("fines");
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("violationMoney", fines.get((number.charAt(number.length() - 1) - '0') % fines.size()));
        t.put("violationTime", String.valueOf(issued.atTime(12, 0).atZone(ZONE).toEpochSecond()));
        t.put("overdueMoney", rule.get("overdue_money"));
        t.put("serviceMoney", rule.get("service_money"));
        return t;
    }

    static void registerFines() {
        StubServer.route(TICKET, "pay/refresh_service_money",
                r -> fineSummary(r.param("carno"), r.param("uniqueList")));
        StubServer.route(CHEZHU, "PublicCarLimit/check", r -> {
            Map<String, Object> sw = new LinkedHashMap<>();
            sw.put("is_open", 0);
            sw.put("content", "");
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("privatecar", sw);
            res.put("tipscontent", "");
            return ok(res);
        });
        StubServer.route(CHEZHU, "PublicCarLimit/check_udesk", r -> {
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("udesk_icon", 1);
            return ok(res);
        });
        StubServer.route(CHEZHU, "OrderList/waitPayOrderReport", r -> ok(null));
        StubServer.route(CHEZHU, "ViolationOrder/orderCheck", r -> {
            String plate = r.param("carno");
            Map<String, Object> sum = fineSummary(plate, r.param("uniqueList"));
            if (((Number) sum.get("code")).intValue() == 3) {
                // known violations that can't be paid here: the pay page's pricing (pay/refresh_service_money) refuses them with its message
                return passed(Map.of("button_show", 0, "uis", List.of()));
            }
            if (((Number) sum.get("code")).intValue() != 0) {
                return sum;
            }
            @SuppressWarnings("unchecked") Map<String, Object> s = (Map<String, Object>) sum.get("data");
            BigDecimal total = pagePrice(num(s.get("violationMoneyTotal")), num(s.get("serviceMoneyTotal")));
            Map<String, Object> o = newOrder("violation", 23, total, r.param("coupon_id"));
            o.put("carno", plate);
            o.put("car_type", r.param("cartype"));
            o.put("violation_money", s.get("violationMoneyTotal"));
            o.put("service_money", s.get("serviceMoneyTotal"));
            o.put("overdue_money", s.get("overdueMoneyTotal"));
            o.put("uniques", r.param("uniqueList"));
            Map<String, Object> popup = new LinkedHashMap<>();
            popup.put("order_number", o.get("order_number"));
            popup.put("button_show", 0);
            popup.put("uis", new ArrayList<>());
            return passed(popup);
        });
        // the share reward of a fine or ticket order exists once the order is paid
        StubServer.route(CHEZHU, "ShareWardMoney/ward", r -> {
            Map<String, Object> o = ORDERS.get(r.param("order_no"));
            if (o == null || !"paid".equals(o.get("state"))) {
                return err(1, "订单未支付");
            }
            // the prize dialog's words and colours (share_ward), its content naming the price
            Map<String, Object> ward = new LinkedHashMap<>(d("share_ward"));
            ward.put("price", d("share_ward_money"));
            ward.put("content", String.format((String) ward.get("content"), ward.get("price")));
            return ok(ward);
        });
        // an illegal-parking ticket passes its check with a positive amount and a date not in the future
        StubServer.route(TICKET, "pay/testOrderParking", r -> {
            BigDecimal money = num(r.param("violation_money"));
            long date = num(r.param("violation_date")).longValue();
            if (money.signum() <= 0) {
                return err(1, "请填写正确的罚单金额");
            }
            if (date <= 0 || date > System.currentTimeMillis() / 1000) {
                return err(2, "请选择正确的处罚时间");
            }
            Map<String, Object> popup = new LinkedHashMap<>();
            popup.put("button_show", 0);
            popup.put("uis", new ArrayList<>());
            return passed(popup);
        });
        // an illegal-parking ticket's sums on its pay page: the fine entered, the base service fee, no overdue fine (as its order, type 54)
        StubServer.route(TICKET, "pay/refreshServiceMoneyParking", r -> {
            BigDecimal fine = num(r.param("violation_money"));
            if (fine.signum() <= 0) {
                return err(1, "请填写正确的罚单金额");
            }
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("violationMoneyTotal", money(fine));
            s.put("serviceMoneyTotal", money(num(CarServiceEndpoints.<Map<String, Object>>d("fine_fees").get("base"))));
            s.put("overdueMoneyTotal", money(BigDecimal.ZERO));
            s.put("is_bus", 0);
            return ok(s);
        });
        StubServer.route(TICKET, "pay/orderDetail", r -> {
            Map<String, Object> o = ORDERS.get(r.param("orderNumber"));
            if (o == null) {
                return err(1, "订单不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>(o);
            info.put("orderNumber", o.get("order_number"));
            info.put("orderTime", o.get("order_time"));
            info.put("statusName", o.get("status_name"));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("orderInfo", info);
            List<Map<String, Object>> records = new ArrayList<>();
            String uniques = (String) o.getOrDefault("uniques", "");
            for (Map<String, Object> v : violations(String.valueOf(o.get("carno")))) {
                if (List.of(uniques.split(",")).contains(String.valueOf(v.get("unique")))) {
                    Map<String, Object> rec = new LinkedHashMap<>();
                    rec.put("carno", o.get("carno"));
                    rec.put("order_number", o.get("order_number"));
                    rec.put("detail", v.get("detail"));
                    rec.put("point", String.valueOf(v.get("point")));
                    rec.put("position", v.get("address"));
                    rec.put("status", o.get("status"));
                    rec.put("statusName", o.get("status_name"));
                    rec.put("violation_money", String.valueOf(v.get("money")));
                    rec.put("service_money", money(serviceFee(v)));
                    records.add(rec);
                }
            }
            // a ticket order's one record is its ticket
            if ("ticket".equals(o.get("kind"))) {
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("carno", o.get("carno"));
                rec.put("order_number", o.get("order_number"));
                rec.put("ticket_number", o.get("ticket_number"));
                rec.put("status", o.get("status"));
                rec.put("statusName", o.get("status_name"));
                rec.put("violation_money", o.get("violation_money"));
                rec.put("service_money", o.get("service_money"));
                records.add(rec);
            }
            res.put("violationList", records);
            return ok(res);
        });
        StubServer.route(TICKET, "pay/updateOrder", r -> {
            Map<String, Object> o = ORDERS.get(r.param("order_number"));
            if (o == null) {
                return err(1, "订单不存在");
            }
            Map<String, Object> popup = new LinkedHashMap<>();
            popup.put("button_show", 0);
            popup.put("popup_msg", "paid".equals(o.get("state")) ? "" : "订单尚未支付");
            return ok(popup);
        });
        // the fines pay page's chosen and unchosen lists, sent with its order's pay serial number: kept on the order
        StubServer.route(TICKET, "pay/submitOrderStat", r -> {
            for (Map<String, Object> o : ORDERS.values()) {
                if (("S" + o.get("order_number")).equals(r.param("orderNumber"))) {
                    String chosen = r.param("selectUniqueList");
                    String unchosen = r.param("unselectUniqueList");
                    o.put("selected", chosen == null || chosen.isEmpty() ? List.of() : List.of(chosen.split(",")));
                    o.put("unselected", unchosen == null || unchosen.isEmpty() ? List.of() : List.of(unchosen.split(",")));
                    return ok(null);
                }
            }
            return err(1, "订单不存在");
        });
        // the ticket pay page's intent order, sent as the page loads: kept by its ticket number
        StubServer.route(TICKET, "pay_ticket/intentwithheldorder", r -> {
            Map<String, String> intent = new LinkedHashMap<>();
            for (String field : new String[]{"type", "violationMoney", "violationTime", "ticketNumber", "carno", "username"}) {
                intent.put(field, r.param(field));
            }
            StubServer.STATE.put(INTENT + r.param("ticketNumber"), intent);
            return ok(null);
        });
        StubServer.route(TICKET, "pay_ticket/getTicketInfo", r -> {
            String number = r.param("ticketNumber");
            if (!validTicketNumber(number)) {
                return err(1, "请输入正确的15或16位罚单编号");
            }
            Map<String, Object> t = ticket(number);
            if (t == null) {
                return err(2, "未查询到该罚单信息");
            }
            return ok(t);
        });
        // the comments on an order kind (51: tickets) and the link to all of them, from the data
        StubServer.route(TICKET, "pay_ticket/comments", r -> ok(CarServiceEndpoints.<Map<String, Object>>d("ticket_comments").get(r.param("order_type"))));
    }

    // ---------------------------------------------------------------- annual inspection

    /**
     * Inspection of a car from its registration date. Cars up to 6 years old get the
     * free-check seal (type "1") every 2 years; older ones go online (type "2") each year; no
     * date gives type "0". The window opens 90 days before the due date; a cycle recorded as
     * done (recordFinishInspection) is past, so the next one is due.
     */
    public static Map<String, Object> inspection(String plate, LocalDate registered, LocalDate today) {
        Map<String, Object> i = new LinkedHashMap<>();
        i.put("carno", plate);
        if (registered == null) {
            i.put("registdate", "0");
            i.put("inspection_type", "0");
            i.put("inspection_state", "0");
            i.put("is_appointment", "0");
            i.put("day", "");
            return i;
        }
        Object done = CARS.get(plate).get("inspected");
        LocalDate due = registered.plusYears(2);
        while (due.isBefore(today) || done != null && due.atStartOfDay(ZONE).toEpochSecond() <= Long.parseLong(String.valueOf(done))) {
            due = due.plusYears(ChronoUnit.YEARS.between(registered, due) < 6 ? 2 : 1);
        }
        long ageAtDue = ChronoUnit.YEARS.between(registered, due);
        LocalDate opens = due.minusDays(90);
        boolean open = !today.isBefore(opens);
        i.put("registdate", String.valueOf(registered.atStartOfDay(ZONE).toEpochSecond()));
        i.put("expiredate", String.valueOf(due.atStartOfDay(ZONE).toEpochSecond()));
        i.put("inspection_type", ageAtDue <= 6 ? "1" : "2");
        i.put("inspection_state", open ? "1" : "0");
        i.put("is_appointment", open ? "0" : "1");
        i.put("day", String.valueOf(ChronoUnit.DAYS.between(today, open ? due : opens)));
        i.put("inspection_seal_money", ageAtDue <= 6 ? d("seal_money") : "0");
        // what the page offers: coupons to buy ahead while not yet due, the on-line check's fee and ways
        Map<String, Object> offers = StubServer.data("inspstart_offers.json", Map.class);
        if (!open) {
            for (String k : List.of("book_title", "book_subtitle", "book_tips")) {
                i.put(k, offers.get(k));
            }
            i.put("coupon_list", offers.get("coupons"));
        }
        if (ageAtDue > 6) {
            i.put("is_open_inspectCar", "1");
            i.put("online_inspection", offers.get("online_inspection"));
            // the take-car city serving the plate, which the home's on-line check order names
            Map<String, Object> city = takeCarCity(plate);
            i.put("online_cityid", city == null ? null : city.get("id"));
        }
        return i;
    }

    static LocalDate registered(String plate) {
        Map<String, Object> car = CARS.get(plate);
        Object t = car == null ? null : car.get("regist_time");
        if (t == null || num(t).longValue() <= 0) {
            return null;
        }
        return java.time.Instant.ofEpochSecond(num(t).longValue()).atZone(ZONE).toLocalDate();
    }

    static void registerInspection() {
        Map<String, Map<String, Object>> seeds = d("cars");
        for (Map.Entry<String, Map<String, Object>> e : seeds.entrySet()) {
            CARS.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
        }
        StubServer.route(CHEZHU, "CarInspectionInfo/inspection",
                r -> ok(inspection(r.param("carno"), registered(r.param("carno")), LocalDate.now(ZONE))));
        StubServer.route(CHEZHU, "CarInspectionInfo/getInspectionInfo", r -> {
            Map<String, Object> car = CARS.get(r.param("carno"));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("carno", r.param("carno"));
            res.put("regist_time", car == null ? 0 : num(car.get("regist_time")).longValue());
            res.put("is_private", car == null ? 1 : num(car.getOrDefault("is_private", 1)).intValue());
            res.put("car_no_accident", car == null ? 1 : num(car.getOrDefault("car_no_accident", 1)).intValue());
            res.put("seat_limit", car == null ? "5" : car.getOrDefault("seat_limit", "5"));
            if (car != null && car.get("set_remind") != null) {
                // the reminder as last saved by setInspection
                Map<String, Object> remind = new LinkedHashMap<>();
                remind.put("remind_status", num(car.get("set_remind")).intValue());
                remind.put("phone", car.get("phone"));
                remind.put("before_days", car.get("before_days"));
                remind.put("remind_times", car.get("remind_times"));
                res.put("remind_info", remind);
            }
            return ok(res);
        });
        StubServer.route(CHEZHU, "CarInspectionInfo/setInspection", r -> {
            String plate = r.param("carno");
            if (plate == null || plate.isEmpty()) {
                return err(1, "缺少车牌号");
            }
            Map<String, Object> car = CARS.computeIfAbsent(plate, k -> new LinkedHashMap<>());
            for (String k : List.of("regist_time", "car_type", "car_model", "seat_limit", "is_private",
                    "car_no_accident", "set_remind", "phone", "before_days", "remind_times")) {
                if (r.param(k) != null) {
                    car.put(k, r.param(k));
                }
            }
            // an empty object: the app reads a JsonResult<Unit> with data as success
            return ok(new LinkedHashMap<>());
        });
        StubServer.route(CHEZHU, "CarInspectionInfo/recordFinishInspection", r -> {
            String plate = r.param("carno");
            if (plate == null || !CARS.containsKey(plate)) {
                return err(1, "未查询到该车辆信息");
            }
            if (registered(plate) == null) {
                return err(2, "请先补充行驶证注册日期");
            }
            // this cycle's inspection is done: its due date is kept, and the next cycle is shown
            CARS.get(plate).put("inspected", inspection(plate, registered(plate), LocalDate.now(ZONE)).get("expiredate"));
            return ok(new LinkedHashMap<>());
        });
        StubServer.route(CHEZHU, "CarInspectionInfo/intensify", r -> {
            Map<String, Object> i = inspection(r.param("carno"), registered(r.param("carno")), LocalDate.now(ZONE));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("message", "距年检到期还有<font color='#FF5A1F'>" + i.get("day") + "</font>天");
            res.put("state", "1".equals(i.get("inspection_state")) ? "3" : "1");
            return ok(res);
        });
        StubServer.route(CHEZHU, "region/alllist", r -> regions());
        StubServer.route(CHEZHU, "region/onlineCityList", r -> regions());
        StubServer.route(CHEZHU, "express/alllist", r -> ok(d("express")));
        StubServer.route(CHEZHU, "order/details", r -> {
            Map<String, Object> o = ORDERS.get(r.param("orderCode"));
            if (o == null) {
                return err(1, "订单不存在");
            }
            Map<String, Object> res = new LinkedHashMap<>(o);
            res.put("orderCode", o.get("order_number"));
            res.put("orderstatus", o.get("status"));
            res.put("money", o.get("pay_money"));
            if ("inspection".equals(o.get("kind"))) {
                // the app's RefundOrder.state is the order's stage (0 papers to upload ... 6 papers to upload again)
                res.put("state", o.get("stage"));
                // its audit words by stage (RefundOrder.orderStatus: 0 in audit, 1 passed, 3 in progress, 4 done, 5 papers refused)
                res.put("orderstatus", String.valueOf(new int[] {0, 0, 1, 3, 4, 4, 5}[((Number) o.get("stage")).intValue()]));
                res.put("merchant_contact", d("merchant_contact"));
            }
            return ok(res);
        });
        registerInspectionOrders();
        registerTakeCar();
    }

    // ------------------------------------------------ remote take-car inspection: fee, pick-up times, order

    @SuppressWarnings("unchecked")
    static <T> T takeCar(String key) {
        return (T) StubServer.data("inspfree_takecar.json", Map.class).get(key);
    }

    /** The city serving a plate (by its province character), with its fee; null where take-car isn't offered. */
    static Map<String, Object> takeCarCity(String plate) {
        Map<String, Map<String, Object>> cities = takeCar("cities");
        return plate == null || plate.isEmpty() ? null : cities.get(plate.substring(0, 1));
    }

    /** Pick-up slots from tomorrow on, "date time" each; a slot is gone once as many cars are booked in it as it takes. */
    static List<Map<String, Object>> takeCarTimes() {
        List<Map<String, Object>> days = new ArrayList<>();
        int perSlot = num(takeCar("cars_per_slot")).intValue();
        for (int i = 1; i <= num(takeCar("days_ahead")).intValue(); i++) {
            String date = LocalDate.now(ZONE).plusDays(i).toString();
            List<String> free = new ArrayList<>();
            for (String slot : CarServiceEndpoints.<List<String>>takeCar("slots")) {
                long booked = ORDERS.values().stream().filter(o -> !"closed".equals(o.get("state"))
                        && (date + " " + slot).equals(o.get("pick_car_time"))).count();
                if (booked < perSlot) {
                    free.add(slot);
                }
            }
            if (!free.isEmpty()) {
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("date", date);
                day.put("time", free);
                days.add(day);
            }
        }
        return days;
    }

    static void registerTakeCar() {
        StubServer.route(CHEZHU, "CarInspectionInfo/online_available_time", r -> ok(takeCarTimes()));
        StubServer.route(CHEZHU, "city/alllist", r -> {
            Map<String, Object> city = "3".equals(r.param("ordertype")) ? takeCarCity(r.param("carno")) : null;
            if (city == null) {
                return err(1, "该城市暂未开通取车验车");
            }
            Map<String, Object> fee = new LinkedHashMap<>();
            fee.put("id", city.get("id"));
            fee.put("cost", city.get("cost"));
            return ok(fee);
        });
    }

    /**
     * Order/submit of order type 48: the fee of the plate's city, both licence photos uploaded here, a free pick-up slot; the signed-in account's phone is the one called.
     * The inspection home's on-line check (its way to go under "type") is priced by the home's offer: the check fee and the way's cost.
     */
    @SuppressWarnings("unchecked")
    static synchronized Map<String, Object> takeCarOrder(Map<String, String> biz, Map<String, Object> account) {
        Map<String, Object> city = takeCarCity(biz.get("carno"));
        if (city == null || !String.valueOf(city.get("id")).equals(biz.get("cityid"))) {
            return err(1, "该城市暂未开通取车验车");
        }
        if (biz.containsKey("type")) {
            Map<String, Object> offer = (Map<String, Object>) StubServer.data("inspstart_offers.json", Map.class).get("online_inspection");
            for (Map<String, Object> mode : (List<Map<String, Object>>) offer.get("modes")) {
                if (mode.get("type").equals(biz.get("type")) && num(mode.get("disabled")).signum() == 0) {
                    BigDecimal cost = num(offer.get("testing_cost")).add(num(mode.get("cost")));
                    if (num(biz.get("money")).compareTo(cost) != 0) {
                        return err(2, "服务费已变更，请刷新后重试");
                    }
                    Map<String, Object> o = newOrder("inspection", 48, cost, null);
                    o.put("carno", biz.get("carno"));
                    o.put("title", mode.get("title"));
                    o.put("telephone", account == null ? null : account.get("phone"));
                    // no papers yet: once paid it is in audit, where the service calls the owner
                    o.put("stage", 1);
                    return ok(brief(o));
                }
            }
            return err(6, "该办理方式暂不可选");
        }
        if (num(biz.get("money")).compareTo(num(city.get("cost"))) != 0) {
            return err(2, "服务费已变更，请刷新后重试");
        }
        if (!uploaded(biz.get("licensefront")) || !uploaded(biz.get("licenseback"))) {
            return err(3, "请上传行驶证正副本照片");
        }
        String location = biz.get("pick_car_city_location");
        String address = biz.get("pick_car_city_address");
        if (location == null || location.isEmpty() || address == null || address.isEmpty()) {
            return err(4, "请填写取车地址");
        }
        String time = biz.get("pick_car_time");
        boolean free = false;
        for (Map<String, Object> day : takeCarTimes()) {
            @SuppressWarnings("unchecked") List<String> slots = (List<String>) day.get("time");
            for (String slot : slots) {
                free |= (day.get("date") + " " + slot).equals(time);
            }
        }
        if (!free) {
            return err(5, "该取车时间已约满，请重新选择");
        }
        Map<String, Object> o = newOrder("inspection", 48, num(city.get("cost")), null);
        o.put("carno", biz.get("carno"));
        o.put("title", "取车验车");
        o.put("pick_car_time", time);
        o.put("pick_car_city_location", location);
        o.put("pick_car_city_address", address);
        o.put("licensefront_img", biz.get("licensefront"));
        o.put("licenseback_img", biz.get("licenseback"));
        o.put("telephone", account == null ? null : account.get("phone"));
        // the licence photos come with the order: once paid it is in audit
        o.put("stage", 1);
        return ok(brief(o));
    }

    // ------------------------------------------------ inspection orders: stages and uploaded papers

    static final String PHOTO = "photo-upload.example";
    static final String FILE = "file.example";
    /** Papers the free-check order (service type 20) and the mandate order (21) need, by query name (kept and asked again under the name less "_new"). */
    static final List<String> FREE_CHECK_PAPERS = List.of("licensefront", "licenseback", "insurancepicture_new");
    static final List<String> MANDATE_PAPERS = List.of("licensefront", "licenseback", "idcardfront", "idcardback");

    /** A paid inspection order of the given service type for a plate, at stage 0 (papers to upload). */
    public static String inspectionOrder(int serviceType, String plate) {
        Map<String, Object> o = newOrder("inspection", serviceType, num(d("seal_money")), null);
        o.put("carno", plate);
        o.put("stage", 0);
        o.put("title", serviceType == 21 ? "异地委托书" : "年检盖章");
        markPaid((String) o.get("order_number"));
        return (String) o.get("order_number");
    }

    /**
     * The backend's own stage moves: the audit passes (1 -> 2, papers to post; 1 -> 3, a take-car order's pick-up or a mandate in progress), rejects papers
     * (1 -> 6, with the keys to upload again) or the papers come back (3 -> 4, done).
     */
    public static boolean moveInspection(String orderCode, int to, String... rejectedKeys) {
        Map<String, Object> o = ORDERS.get(orderCode);
        int from = o == null ? -1 : ((Number) o.get("stage")).intValue();
        boolean noPost = o != null && List.of(48, 21).contains(o.get("order_type"));
        // a take-car order goes from audit to its pick-up, a mandate order into progress (1 -> 3); a free check to posting papers (1 -> 2)
        if (!(from == 1 && (to == (noPost ? 3 : 2) || to == 6) || from == 3 && to == 4)) {
            return false;
        }
        if (to == 6) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (String k : rejectedKeys) {
                items.add(new LinkedHashMap<>(Map.of("key", k)));
            }
            o.put("supplements", items);
            o.put("supplement_msg", "照片不清晰，请重新上传");
        }
        o.put("stage", to);
        return true;
    }

    static Map<String, Object> inspectionAt(String orderCode, int stage) {
        Map<String, Object> o = orderCode == null ? null : ORDERS.get(orderCode);
        return o != null && "inspection".equals(o.get("kind")) && ((Number) o.get("stage")).intValue() == stage ? o : null;
    }

    /** Papers handed in at stage 0: contact and address, and every paper the order's type needs, uploaded here. */
    static Map<String, Object> handIn(StubServer.Request r, List<String> papers) {
        Map<String, Object> o = inspectionAt(r.param("orderCode"), 0);
        if (o == null) {
            return err(1, "订单状态不可修改");
        }
        for (String k : List.of("region", "address", "contact", "telephone")) {
            if (r.param(k) == null || r.param(k).isEmpty()) {
                return err(2, "请填写完整的收件信息");
            }
        }
        Map<String, Object> images = new LinkedHashMap<>();
        for (String k : papers) {
            if (!uploaded(r.param(k))) {
                return err(3, "请上传全部证件照片");
            }
            images.put(k.replace("_new", ""), r.param(k));
        }
        Map<String, Object> contact = new LinkedHashMap<>();
        contact.put("nickname", r.param("contact"));
        contact.put("telephone", r.param("telephone"));
        contact.put("postregion", r.param("region"));
        contact.put("postaddress", r.param("address"));
        o.put("contact", contact);
        o.put("papers", images);
        o.put("licensefront_img", images.get("licensefront"));
        o.put("licenseback_img", images.get("licenseback"));
        o.put("stage", 1);
        return ok(null);
    }

    /** A paper counts only when it is the address of a photo uploaded to this server. */
    static boolean uploaded(String url) {
        return url != null && url.contains("/files?name=") && StubServer.STATE.containsKey("upload/" + url.substring(url.indexOf("name=") + 5));
    }

    static Map<String, Object> storeUpload(StubServer.Request r, String host) {
        if (r.body.length == 0) {
            return err(1, "没有图片");
        }
        String name = "paper" + SEQ.incrementAndGet() + ".jpg";
        StubServer.STATE.put("upload/" + name, r.body);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("temp", StubServer.baseUrl() + "/" + host + "/files?name=" + name);
        return ok(res);
    }

    static void registerInspectionOrders() {
        StubServer.route(PHOTO, "upload_id.php", r -> storeUpload(r, PHOTO));
        StubServer.route(PHOTO, "upload3.php", r -> storeUpload(r, PHOTO));
        StubServer.route(FILE, "upload", r -> storeUpload(r, FILE));
        for (String host : List.of(PHOTO, FILE)) {
            StubServer.route(host, "files", r -> StubServer.STATE.get("upload/" + r.param("name")));
        }
        StubServer.route(CHEZHU, "CarInspectionInfo/modifyOrder", r -> handIn(r, FREE_CHECK_PAPERS));
        StubServer.route(CHEZHU, "order/modfiy", r -> {
            if ("2".equals(r.param("ordertype"))) {
                return handIn(r, MANDATE_PAPERS);
            }
            if (r.param("ordertype") == null) {
                // no order type: the owner confirms the take-car order's car is back (stage 3 -> 4)
                Map<String, Object> o = inspectionAt(r.param("orderCode"), 3);
                if (o == null || !Integer.valueOf(48).equals(o.get("order_type"))) {
                    return err(1, "订单状态不可修改");
                }
                o.put("stage", 4);
                return ok(null);
            }
            // ordertype 1: the papers posted back, by a listed express company (stage 2 -> 3)
            Map<String, Object> o = inspectionAt(r.param("orderCode"), 2);
            if (o == null) {
                return err(1, "订单状态不可修改");
            }
            Map<String, Object> company = null;
            List<Map<String, Object>> companies = d("express");
            for (Map<String, Object> c : companies) {
                if (String.valueOf(c.get("id")).equals(r.param("express"))) {
                    company = c;
                }
            }
            if (company == null || r.param("number") == null || r.param("number").isEmpty()) {
                return err(2, "请填写快递公司和单号");
            }
            Map<String, Object> express = new LinkedHashMap<>(company);
            express.put("number", r.param("number"));
            o.put("express", express);
            o.put("stage", 3);
            return ok(null);
        });
        StubServer.route(CHEZHU, "Order/supplement", r -> {
            Map<String, Object> o = inspectionAt(r.param("orderCode"), 6);
            if (o == null) {
                return err(1, "订单无需补传资料");
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> wanted = (List<Map<String, Object>>) o.get("supplements");
            for (Map<String, Object> item : wanted) {
                if (!uploaded(r.param(String.valueOf(item.get("key"))))) {
                    return err(3, "请上传全部需补传的照片");
                }
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> papers = (Map<String, Object>) o.computeIfAbsent("papers", k -> new LinkedHashMap<>());
            for (Map<String, Object> item : wanted) {
                papers.put(String.valueOf(item.get("key")), r.param(String.valueOf(item.get("key"))));
            }
            o.remove("supplements");
            o.put("stage", 1);
            return ok(null);
        });
    }

    static Map<String, Object> regions() {
        Map<String, Object> res = ok(d("regions"));
        res.put("update_time", 1);
        return res;
    }

    // ---------------------------------------------------------------- common

    /** Car-wash orders: the seeded ones and those made here; a paid order holds a 6-digit code renewed when it expires. */
    @SuppressWarnings("unchecked")
    static void registerCarWash() {
        for (Map<String, Object> seed : CarServiceEndpoints.<List<Map<String, Object>>>d("wash_orders")) {
            Map<String, Object> o = new LinkedHashMap<>(seed);
            o.put("kind", "wash");
            ORDERS.put(String.valueOf(o.get("order_number")), o);
        }
        StubServer.route(CHEZHU, "KuanTu/getOrderInfo", r -> {
            Map<String, Object> o = ORDERS.get(r.param("order_id"));
            if (o == null || !"wash".equals(o.get("kind"))) {
                return err(1, "订单不存在");
            }
            Map<String, Object> code = washCode(o);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("order_id", o.get("order_number"));
            info.put("order_num", o.get("order_number"));
            info.put("create_time", String.valueOf(o.get("create_time")));
            info.put("order_status", "paid".equals(o.get("state")) ? "1" : "0");
            info.put("order_status_des", o.get("status_name"));
            info.put("order_title", o.get("title"));
            info.put("order_type_desc", o.get("wash_type"));
            info.put("order_original_price", o.get("original_price"));
            info.put("coupon_price", money(num(o.get("original_price")).subtract(num(o.get("pay_money")))));
            info.put("order_price", o.get("pay_money"));
            info.put("order_wash_code", code == null ? "" : code.get("code"));
            info.put("code_create_time", code == null ? "" : String.valueOf(code.get("createTime")));
            info.put("code_expireIn", code == null ? "" : String.valueOf(code.get("expireIn")));
            info.put("refund_info", o.getOrDefault("refund_info", new ArrayList<>()));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("order_info", info);
            res.put("shop_info", o.get("shop"));
            return ok(res);
        });
        StubServer.route(CHEZHU, "KuanTu/getPayCode", r -> {
            Map<String, Object> o = ORDERS.get(r.param("order_id"));
            if (o == null || !"wash".equals(o.get("kind"))) {
                return err(1, "订单不存在");
            }
            Map<String, Object> code = washCode(o);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("status", code == null ? "0" : "1");
            res.put("status_desc", o.get("status_name"));
            if (code != null) {
                res.putAll(code);
            }
            return ok(res);
        });
    }

    /** The wash code of a paid order, renewed once its 5 minutes are over; null while unpaid or refunded. */
    static synchronized Map<String, Object> washCode(Map<String, Object> o) {
        if (!"paid".equals(o.get("state"))) {
            return null;
        }
        long now = System.currentTimeMillis() / 1000;
        @SuppressWarnings("unchecked") Map<String, Object> code = (Map<String, Object>) o.get("wash_code");
        if (code == null || now >= ((Number) code.get("createTime")).longValue() + ((Number) code.get("expireIn")).longValue()) {
            code = new LinkedHashMap<>();
            code.put("code", String.format("%06d", new java.util.Random().nextInt(1000000)));
            code.put("createTime", now);
            code.put("expireIn", 300);
            o.put("wash_code", code);
        }
        return code;
    }

    static void registerCommon() {
        registerCommonCheckout();
        registerCarWash();
        StubServer.route(CHEZHU, "UdeskCustomerService/get_link", r -> {
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("name", "在线客服");
            res.put("link", "https://udesk.example/im_client/?web_plugin_id=" + r.params.getOrDefault("type", "0"));
            res.put("phone_name", "电话客服");
            res.put("phone", "400-000-0000");
            return ok(res);
        });
        // the messages of a page type; the platform host answers the violation list's banners the same way
        for (String host : new String[]{CHEZHU, "splatform.alpha.example"}) {
            StubServer.route(host, "Message/Gets", r -> {
                Map<String, List<Map<String, Object>>> messages = d("messages");
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("list", messages.getOrDefault(r.params.getOrDefault("type", ""), new ArrayList<>()));
                return ok(res);
            });
        }
        StubServer.route(CHEZHU, "OrderList/detailStatus", r -> {
            Map<String, Object> o = ORDERS.get(r.param("order_number"));
            if (o == null) {
                return err(1, "订单不存在");
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("content", o.get("status_name"));
            res.put("state", o.get("status"));
            res.put("is_show", "paid".equals(o.get("state")) ? "1" : "0");
            res.put("url", "");
            return ok(res);
        });
    }

    // ---------------------------------------------------------------- share coupons (share2)

    /** order number -> gift code claimed through that order's share. */
    public static final Map<String, String> SHARE_CLAIMS = new ConcurrentHashMap<>();

    /** A paid order offers its share and gift list (share2_coupons.json); one gift per order can be claimed. */
    static void registerShareCoupons() {
        StubServer.STATE.put("carservice.shareClaims", SHARE_CLAIMS);
        StubServer.route(CHEZHU, "ShareOrderCoupon/checkCouponByClient", r -> {
            Map<String, Object> o = ORDERS.get(r.param("order_no"));
            if (o == null) {
                return err(1, "订单不存在");
            }
            if (!"paid".equals(o.get("state"))) {
                return ok(null);
            }
            Map<String, Object> cfg = StubServer.data("share2_coupons.json", Map.class);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : (List<Map<String, Object>>) cfg.get("gifts")) {
                list.add(gift(g));
            }
            Map<String, Object> coupon = new LinkedHashMap<>();
            coupon.put("hastoken", SHARE_CLAIMS.containsKey(String.valueOf(o.get("order_number"))));
            coupon.put("list", list);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("shareContent", cfg.get("share"));
            res.put("coupon", coupon);
            return ok(res);
        });
        StubServer.route(CHEZHU, "ShareOrderCoupon/takeGiftPackByClient", r -> {
            String order = r.param("order_no");
            Map<String, Object> cfg = StubServer.data("share2_coupons.json", Map.class);
            Map<String, Object> found = null;
            for (Map<String, Object> g : (List<Map<String, Object>>) cfg.get("gifts")) {
                if (g.get("giftCode").equals(r.param("giftcode")) && num(g.get("status")).intValue() == 1) {
                    found = g;
                }
            }
            Map<String, Object> res = new LinkedHashMap<>();
            if (!ORDERS.containsKey(order) || found == null) {
                res.put("result", 2);
            } else if (SHARE_CLAIMS.putIfAbsent(order, r.param("giftcode")) != null) {
                res.put("result", 3);
            } else {
                res.put("result", 1);
                Map<String, Object> c = gift(found);
                c.put("expired", String.valueOf(c.get("expired")));
                res.put("coupon", c);
            }
            return ok(res);
        });
    }

    static Map<String, Object> gift(Map<String, Object> g) {
        Map<String, Object> m = new LinkedHashMap<>(g);
        m.remove("days");
        m.put("status", num(g.get("status")).intValue());
        m.put("expired", LocalDate.now(ZONE).plusDays(num(g.get("days")).longValue()).atStartOfDay(ZONE).toEpochSecond());
        return m;
    }

    // ---------------------------------------------------------------- fine and ticket order detail (fines)

    /** Status block of an order page: icon 0 unpaid (cancel and pay shown), 1 cancelled or closed, 2 paid, 3 refunded. */
    static Map<String, Object> orderStatus(Map<String, Object> o) {
        closeIfTimedOut(o);
        String state = String.valueOf(o.get("state"));
        int icon = "unpaid".equals(state) ? 0 : "cancelled".equals(state) || "closed".equals(state) ? 1 : "paid".equals(state) ? 2 : 3;
        Map<String, Object> st = new LinkedHashMap<>();
        st.put("icon", icon);
        st.put("name", o.get("status_name"));
        st.put("desc", icon == 0 ? "请在" + (remainSeconds(o) + 59) / 60 + "分钟内完成支付" : icon == 3 ? "退款¥" + o.get("refund_money") + "已原路退回" : "");
        return st;
    }

    /**
     * A fine order as the pay pages submit it: 52 the chosen violations of a car (uniqueList), 51 a paper
     * ticket by its number, 54 an illegal-parking ticket with the fine the user entered. Its total is what its pay
     * page asks (52 and 54: {@link #pagePrice}; 51: fine + service fee + overdue fine), less the coupon.
     */
    static Map<String, Object> fineOrder(int orderType, Map<String, String> biz) {
        Map<String, Object> o;
        if (orderType == 52) {
            Map<String, Object> sum = fineSummary(biz.get("carno"), biz.get("uniqueList"));
            if (((Number) sum.get("code")).intValue() != 0) {
                return sum;
            }
            @SuppressWarnings("unchecked") Map<String, Object> s = (Map<String, Object>) sum.get("data");
            o = newOrder("violation", orderType, pagePrice(num(s.get("violationMoneyTotal")), num(s.get("serviceMoneyTotal"))),
                    biz.get("couponId"));
            o.put("violation_money", s.get("violationMoneyTotal"));
            o.put("service_money", s.get("serviceMoneyTotal"));
            o.put("overdue_money", s.get("overdueMoneyTotal"));
            o.put("uniques", biz.get("uniqueList"));
        } else {
            String number = biz.getOrDefault("ticket_number", biz.get("ticketNumber"));
            Map<String, Object> t = orderType == 51 && validTicketNumber(number) ? ticket(number) : null;
            if (orderType == 51 && t == null) {
                return err(1, "未查询到该罚单信息");
            }
            BigDecimal fine = num(t != null ? t.get("violationMoney") : biz.get("violation_money"));
            if (fine.signum() <= 0) {
                return err(2, "请填写罚单金额");
            }
            Map<String, Object> fees = d("fine_fees");
            BigDecimal fee = t != null ? num(t.get("serviceMoney")) : num(fees.get("base"));
            BigDecimal overdue = t != null ? num(t.get("overdueMoney")) : BigDecimal.ZERO;
            o = newOrder("ticket", orderType, t != null ? fine.add(fee).add(overdue) : pagePrice(fine, fee), biz.get("couponId"));
            o.put("ticket_number", number);
            o.put("violation_money", money(fine));
            o.put("service_money", money(fee));
            o.put("overdue_money", money(overdue));
        }
        o.put("carno", biz.get("carno"));
        return ok(brief(o));
    }

    static void registerFineOrders() {
        StubServer.route(CHEZHU, "ViolationOrder/orderDetail", r -> {
            Map<String, Object> o = ORDERS.get(r.param("order_number"));
            if (o == null || !("violation".equals(o.get("kind")) || "ticket".equals(o.get("kind")))) {
                return err(1, "订单不存在");
            }
            Map<String, Object> service = new LinkedHashMap<>();
            service.put("carno", o.get("carno"));
            service.put("ticket_number", o.get("ticket_number"));
            service.put("violation_money", o.get("violation_money"));
            service.put("service_money", o.get("service_money"));
            service.put("overdue_money", o.get("overdue_money"));
            service.put("coupon_money", money(num(o.get("original_price")).subtract(num(o.get("pay_money")))));
            service.put("pay_money", o.get("pay_money"));
            List<Map<String, Object>> rows = new ArrayList<>();
            List<String> uniques = List.of(String.valueOf(o.getOrDefault("uniques", "")).split(","));
            for (Map<String, Object> v : violations(String.valueOf(o.get("carno")))) {
                if (uniques.contains(String.valueOf(v.get("unique")))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("violation_money", money(num(v.get("money"))));
                    row.put("point", num(v.get("point")).intValue());
                    row.put("service_money", money(serviceFee(v)));
                    row.put("violation_time", v.get("time"));
                    rows.add(row);
                }
            }
            service.put("violation_nums", rows.size());
            Map<String, Object> common = new LinkedHashMap<>();
            common.put("order_number", o.get("order_number"));
            common.put("order_time", o.get("order_time"));
            common.put("delivery_type", "线上代办");
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("status", orderStatus(o));
            detail.put("service", service);
            detail.put("violations", rows);
            detail.put("commonInfo", common);
            detail.put("info", common);
            return ok(detail);
        });
    }

    // ---------------------------------------------------------------- business-common city list

    static final String PLATFORM = "platform.example";
    static final String CITY_UPDATE_TIME = "1";

    /** City/getCityList: the seeded regions as city entries nested down to the asked level; nothing new when the caller's list is current. */
    static void registerCity() {
        StubServer.route(PLATFORM, "City/getCityList", r -> {
            int level = Integer.parseInt(r.param("level") == null ? "2" : r.param("level"));
            Map<String, Object> res = new LinkedHashMap<>();
            List<Map<String, Object>> regions = d("regions");
            res.put("cityList", CITY_UPDATE_TIME.equals(r.param("updateTime")) ? new ArrayList<>() : cities(regions, "0", 1, level));
            res.put("updateTime", CITY_UPDATE_TIME);
            return ok(res);
        });
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> cities(List<Map<String, Object>> regions, String parent, int depth, int level) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> region : regions) {
            Map<String, Object> c = new LinkedHashMap<>();
            String id = String.valueOf(region.get("id"));
            c.put("id", id);
            c.put("address_code", id);
            c.put("city_code", id);
            c.put("city_code_old", id);
            c.put("city_cn", region.get("name"));
            c.put("level", String.valueOf(depth));
            c.put("parent_id", parent);
            List<Map<String, Object>> sub = (List<Map<String, Object>>) region.get("list");
            c.put("subCity", depth < level && sub != null ? cities(sub, id, depth + 1, level) : null);
            list.add(c);
        }
        return list;
    }

    // ---------------------------------------------------------------- business-common submit and pay order

    static final String BIZ = "api.example";
    static final String VENDOR = "payproxy.vendor.example";

    /** The order form of a business type (bizorder_forms.json): its services and the statistics of its pay page. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> bizForm(String orderType) {
        return (Map<String, Object>) StubServer.data("bizorder_forms.json", Map.class).get(orderType);
    }

    /** What the chosen services cost: every counted "map" row, and each "radio" row the business map ticks ("1"), or its default. */
    @SuppressWarnings("unchecked")
    static BigDecimal bizTotal(Map<String, Object> form, Map<String, String> biz) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> section : (List<Map<String, Object>>) form.get("form")) {
            for (Map<String, Object> item : (List<Map<String, Object>>) section.get("items")) {
                if (!Boolean.TRUE.equals(item.get("compute"))) {
                    continue;
                }
                String chosen = biz.get(String.valueOf(item.get("key")));
                boolean counted = "map".equals(item.get("type")) || (chosen == null
                        ? Boolean.TRUE.equals(item.get("default_status")) : "1".equals(chosen));
                if (counted) {
                    total = total.add(num(item.get("value")));
                }
            }
        }
        return total;
    }

    static void registerBusinessOrders() {
        StubServer.route(BIZ, "CheZhuOrder/form", r -> {
            Map<String, Object> form = bizForm(r.param("order_type"));
            return form == null ? err(1, "暂不支持该业务") : ok(form);
        });
        StubServer.route(VENDOR, "Order/GetPayChannel", r -> {
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("channels", d("pay_channels"));
            return ok(res);
        });
        StubServer.route(VENDOR, "Member/Info", r -> ok(d("member_info")));
        StubServer.route(VENDOR, "Order/submit", r -> {
            String orderType = r.params.getOrDefault("order_type", "0");
            Map<String, Object> form = bizForm(orderType);
            if (form == null) {
                return err(4, "暂不支持该业务");
            }
            Map<String, String> biz = StubServer.GSON.fromJson(r.params.getOrDefault("business_data", "{}"),
                    new TypeToken<Map<String, String>>() { }.getType());
            Map<String, Object> o = newOrder("biz", Integer.parseInt(orderType), bizTotal(form, biz), biz.get("coupon_id"));
            o.put("serial_number", "S" + o.get("order_number"));
            o.put("business", biz);
            return ok(brief(o));
        });
    }
}
