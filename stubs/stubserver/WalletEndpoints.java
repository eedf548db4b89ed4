package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Wallet and orders: the wallet balance and its entries, pending refunds (back the original way,
 * or into the wallet, which raises the balance), the SMS code and the withdrawal to WeChat, which
 * lowers the balance (WalletApi, PayApi; the pay host answers code 1 for success), the mine tab's wallet (PlatformApi
 * Platform/MyAssets), and the order list by status tab (OrderListApi). The
 * orders listed are the car-service orders other flows made (STATE "carservice.orders", newest first) and those kept in
 * STATE "orders" (seeded from data/wallet_seed.json); a cancelled or refunded order can be deleted from the list.
 */
public final class WalletEndpoints {

    /** One user's wallet. */
    public static final class Wallet {
        public BigDecimal balance = BigDecimal.ZERO;
        public final List<Map<String, Object>> refunds = new ArrayList<>();
        public final List<Map<String, Object>> log = new ArrayList<>();
        public final Map<String, String> smsCodes = new LinkedHashMap<>();
    }

    static JsonObject data() {
        return StubServer.data("wallet_seed.json", JsonObject.class);
    }

    @SuppressWarnings("unchecked")
    public static Wallet wallet(String user) {
        return (Wallet) StubServer.STATE.computeIfAbsent("wallet." + user, k -> {
            Wallet w = new Wallet();
            for (JsonElement e : data().getAsJsonArray("refunds")) w.refunds.add(StubServer.GSON.fromJson(e, Map.class));
            return w;
        });
    }

    /** Every order kept, newest first; each has "status_code" (OrderStatusCode) and "detail". */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> orders() {
        return (List<Map<String, Object>>) StubServer.STATE.computeIfAbsent("orders", k -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : data().getAsJsonArray("orders")) list.add(StubServer.GSON.fromJson(e, Map.class));
            return list;
        });
    }

    /** A wallet entry: the app shows type "add" as a credit and any other type as a deduction. */
    static void entry(Wallet w, BigDecimal money, String type, String intro) {
        w.balance = w.balance.add(money);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("createtime", RewardEndpoints.today().toString());
        e.put("money", money.abs().setScale(2).toPlainString());
        e.put("type", money.signum() >= 0 ? "add" : type);
        e.put("intro", intro);
        w.log.add(0, e);
    }

    static Map<String, Object> refund(Wallet w, String applyId) {
        for (Map<String, Object> r : w.refunds) if (r.get("idx").equals(applyId)) return r;
        return null;
    }

    /** The pay host answers code 1 for success. */
    static Map<String, Object> paid(Object data) {
        Map<String, Object> m = RewardEndpoints.ok(data);
        m.put("code", 1);
        return m;
    }

    /** The SMS code last sent to the user, or null. */
    public static String lastSmsCode(String user) {
        String code = null;
        for (String c : wallet(user).smsCodes.values()) code = c;
        return code;
    }

    public static void register() {
        // Baidu wallet cashier: a card's bank from its first six digits (data wallet_cardbins.json)
        StubServer.route("wallet.example", "cashdesk/wireless/querycardbin/", r -> {
            String field = r.params.getOrDefault("", "");
            String cardNo = field.startsWith("card_no=") ? field.substring(8) : "";
            JsonObject bins = StubServer.data("wallet_cardbins.json", JsonObject.class);
            JsonElement bin = cardNo.length() >= 6 ? bins.get(cardNo.substring(0, 6)) : null;
            if (bin == null) return Map.of("ret", 1, "msg", "不支持该银行卡");
            return Map.of("ret", 0, "content", bin);
        });
        // Baidu wallet cashier pay with the six-digit password: the wallet stand-in pays nothing,
        // it refuses with the user's wallet balance
        StubServer.route("www.wallet.example", "_u/cashdesk/wireless_pay", r -> Map.of("ret", 5003,
                "msg", "余额不足，可用余额" + wallet(RewardEndpoints.user(r)).balance.setScale(2).toPlainString() + "元"));
        String proxy = "payproxy.alpha.example";
        StubServer.route(proxy, "Trade/GetUserWallet", r -> {
            Wallet w = wallet(RewardEndpoints.user(r));
            BigDecimal pending = BigDecimal.ZERO;
            for (Map<String, Object> f : w.refunds) pending = pending.add(new BigDecimal((String) f.get("apply_money")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("money", w.balance.setScale(2).toPlainString());
            // The app shows apply_total as the number of pending refunds.
            m.put("apply_sum", pending.setScale(2).toPlainString());
            m.put("apply_total", String.valueOf(w.refunds.size()));
            m.put("wallet_enabled", "1");
            m.put("close_withdraw", "0");
            return RewardEndpoints.ok(m);
        });
        // the mine tab's wallet (PlatformApi fetchMyAssets): the balance the wallet page shows
        StubServer.route("splatform.alpha.example", "Platform/MyAssets", r -> RewardEndpoints.ok(
                Map.of("wallet", wallet(RewardEndpoints.user(r)).balance.setScale(2).toPlainString())));
        StubServer.route(proxy, "Trade/GetServiceList", r -> RewardEndpoints.ok(Map.of("qa_url", data().get("qa_url").getAsString())));
        StubServer.route(proxy, "Trade/GetWalletList", r -> RewardEndpoints.page(wallet(RewardEndpoints.user(r)).log, r));
        StubServer.route(proxy, "Trade/RefundApplyList", r -> RewardEndpoints.ok(wallet(RewardEndpoints.user(r)).refunds));
        StubServer.route(proxy, "Trade/RefundBacktrack", r -> {
            Wallet w = wallet(RewardEndpoints.user(r));
            Map<String, Object> f = refund(w, r.param("apply_id"));
            if (f == null) return RewardEndpoints.fail(1, "退款申请不存在");
            w.refunds.remove(f);
            return RewardEndpoints.ok(null);
        });
        StubServer.route(proxy, "Trade/RefundAddToWallet", r -> {
            Wallet w = wallet(RewardEndpoints.user(r));
            Map<String, Object> f = refund(w, r.param("apply_id"));
            if (f == null) return RewardEndpoints.fail(1, "退款申请不存在");
            w.refunds.remove(f);
            entry(w, new BigDecimal((String) f.get("apply_money")), "1", "退款到钱包-" + f.get("appname"));
            return RewardEndpoints.ok(null);
        });

        String pay = "pay.alpha.example";
        StubServer.route(pay, "api.php", r -> {
            Wallet w = wallet(RewardEndpoints.user(r));
            if ("sendSMS".equals(r.param("v"))) {
                String retIdx = "s" + (w.smsCodes.size() + 1);
                w.smsCodes.put(retIdx, String.format("%04d", ThreadLocalRandom.current().nextInt(10_000)));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("mobile", LoginEndpoints.maskedPhone(r, "138****0000"));
                m.put("timeout", "60");
                m.put("ret_idx", retIdx);
                return paid(m);
            }
            if ("withdraw".equals(r.param("v"))) {
                String code = w.smsCodes.get(String.valueOf(r.param("ret_idx")));
                if (code == null || !code.equals(r.param("captcha"))) return RewardEndpoints.fail(2, "验证码错误");
                String openid = r.param("openid");
                if (openid == null || openid.isEmpty()) return RewardEndpoints.fail(1, "请先绑定微信");
                BigDecimal amount;
                try {
                    amount = new BigDecimal(r.param("money"));
                } catch (RuntimeException e) {
                    return RewardEndpoints.fail(3, "提现金额不正确");
                }
                if (amount.signum() <= 0) return RewardEndpoints.fail(3, "提现金额不正确");
                if (w.balance.compareTo(amount) < 0) return RewardEndpoints.fail(4, "余额不足");
                w.smsCodes.remove(String.valueOf(r.param("ret_idx")));
                entry(w, amount.negate(), "2", "提现到微信");
                return paid(null);
            }
            return RewardEndpoints.fail(1, "unknown method");
        });

        String owner = "owner.alpha.example";
        StubServer.route(owner, "OrderList/orderShowTag", r -> RewardEndpoints.ok(data().get("categories")));
        StubServer.route(owner, "OrderList/getOrderList", r -> {
            String statusCode = "";
            for (JsonElement e : data().getAsJsonArray("categories")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("type"))) statusCode = e.getAsJsonObject().get("map_id").getAsString();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : listed()) {
                if (statusCode.isEmpty() || statusCode.equals(o.get("status_code"))) list.add(o);
            }
            int pos = RewardEndpoints.parse(r.param("pos"), 0);
            int end = Math.min(list.size(), pos + 20);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pos", String.valueOf(end));
            m.put("orders", pos < end ? list.subList(pos, end) : List.of());
            return RewardEndpoints.ok(m);
        });
        StubServer.route("wap.example", "order/detail.html", r -> detailPage(r.param("order_number")));
        StubServer.route("payproxy.vendor.example", "Order/Delete", r -> {
            String number = r.param("order_number");
            Map<String, Object> o = CarServiceEndpoints.ORDERS.get(number);
            String state = o == null ? null : String.valueOf(o.get("state"));
            if (!"cancelled".equals(state) && !"refunded".equals(state)) return RewardEndpoints.fail(1, "订单无法删除");
            deleted().add(number);
            return RewardEndpoints.ok(null);
        });
    }

    /** Order numbers deleted from the list. */
    @SuppressWarnings("unchecked")
    static java.util.Set<String> deleted() {
        return (java.util.Set<String>) StubServer.STATE.computeIfAbsent("orders.deleted", k -> java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    /** The rows of the order list: the car-service orders (newest first, deleted ones left out), then the kept ones. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> listed() {
        List<Map<String, Object>> made = new ArrayList<>();
        Map<String, Map<String, Object>> all = (Map<String, Map<String, Object>>) StubServer.STATE.getOrDefault("carservice.orders", Map.of());
        for (Map<String, Object> o : all.values()) if (!deleted().contains(String.valueOf(o.get("order_number")))) made.add(o);
        // newest first; orders made in the same millisecond by their number's sequence
        made.sort((a, b) -> created(a) != created(b) ? Long.compare(created(b), created(a))
                : Long.compare(seq(b), seq(a)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : made) rows.add(row(o));
        rows.addAll(orders());
        return rows;
    }

    static long seq(Map<String, Object> o) {
        String digits = String.valueOf(o.get("order_number")).replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits.substring(Math.max(0, digits.length() - 18)));
    }

    static long created(Map<String, Object> o) {
        Object ms = o.get("created");
        if (ms instanceof Number) return ((Number) ms).longValue();
        Object s = o.get("create_time");
        return s instanceof Number ? ((Number) s).longValue() * 1000 : 0;
    }

    /** A car-service order as an order-list row (OrderListItemModel): status tab code, detail page link, its buttons. */
    static Map<String, Object> row(Map<String, Object> o) {
        String number = String.valueOf(o.get("order_number"));
        String kind = String.valueOf(o.get("kind"));
        String state = String.valueOf(o.get("state"));
        Object type = o.get("order_type");
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", number);
        detail.put("name", o.get("title") != null ? o.get("title") : NAMES.getOrDefault(kind, kind));
        detail.put("type", kind);
        detail.put("createTimeDate", o.get("order_time") != null ? o.get("order_time")
                : java.time.Instant.ofEpochMilli(created(o)).atZone(CarServiceEndpoints.ZONE).toLocalDate().toString());
        detail.put("currentPrice", o.get("pay_money"));
        detail.put("code", number);
        detail.put("client_type", type instanceof Number ? ((Number) type).intValue() : null);
        detail.put("orderUrl", DETAIL_PAGE + number);
        List<Map<String, Object>> buttons = new ArrayList<>();
        if ("unpaid".equals(state)) buttons.add(button("取消订单", "1"));
        if ("cancelled".equals(state) || "refunded".equals(state)) buttons.add(button("删除订单", "2"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status_code", "unpaid".equals(state) ? "10000" : "refunded".equals(state) ? "10005"
                : "cancelled".equals(state) ? "10006" : "待使用".equals(o.get("status_name")) ? "10008" : "10007");
        m.put("status", o.get("status_name"));
        m.put("color", "unpaid".equals(state) ? "#E53935" : "paid".equals(state) ? "#1E88E5" : "#888888");
        m.put("detail", detail);
        m.put("buttons", buttons);
        return m;
    }

    static Map<String, Object> button(String title, String type) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("title", title);
        b.put("link", "");
        b.put("type", type);
        b.put("hideColor", "1");
        return b;
    }

    static final Map<String, String> NAMES = Map.of("phone", "话费充值", "violation", "违章代缴", "wash", "洗车",
            "ticket", "罚单代缴", "inspection", "年检代办", "biz", "养车服务");
    /** The order page each row links to (opened in the in-app browser). */
    static final String DETAIL_PAGE = "https://wap.example/order/detail.html?order_number=";

    /** The order page: the listed order's name, status, price and time, as they stand now. */
    @SuppressWarnings("unchecked")
    static String detailPage(String number) {
        for (Map<String, Object> o : listed()) {
            Map<String, Object> d = (Map<String, Object>) o.get("detail");
            if (String.valueOf(d.get("code")).equals(number)) {
                return "<html><head><meta charset=\"utf-8\"><title>订单详情</title></head><body><h1>" + d.get("name")
                        + "</h1><p id=\"status\">" + o.get("status") + "</p><p id=\"price\">¥" + d.get("currentPrice")
                        + "</p><p id=\"number\">" + number + "</p><p id=\"time\">" + d.get("createTimeDate") + "</p></body></html>";
            }
        }
        return "<html><head><meta charset=\"utf-8\"><title>订单详情</title></head><body><p>订单不存在</p></body></html>";
    }
}
