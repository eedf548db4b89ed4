package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.crypto.Cipher;

/**
 * Payment: the pay host's api.php (PayApi: c=order with v=payNew, query, discount, getUserWallet,
 * sendSMS, refundApplyAll; answers code "1" for success) and the pay proxy's Order/PayInfo, PayCheck, Cancel
 * (OrderApi) with GetPayChannel, the channels per order type. Orders are those of CarServiceEndpoints (STATE "carservice.orders"); an order number
 * seen first here is kept in STATE "pay.orders". A channel's pay parameters never pay an order by
 * themselves: only the wallet (balance covering the amount, SMS code checked) or a test's own
 * CarServiceEndpoints.markPaid / {@link #markPaid} does. The web cashiers the fql and cmb_ywt channels open are
 * served here (fql/cashier, ywt/cashier); they take no payment either.
 */
public final class PayEndpoints {

    static JsonObject data() {
        return StubServer.data("pay_channels.json", JsonObject.class);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> own() {
        return (Map<String, Map<String, Object>>) StubServer.STATE.computeIfAbsent("pay.orders", k -> new LinkedHashMap<>());
    }

    /** The order kept under this number or its serial ("S" + number, Order/Create), car-service order first; created unpaid when unknown. */
    public static Map<String, Object> order(String number) {
        Map<String, Object> o = CarServiceEndpoints.ORDERS.get(number);
        if (o == null && number.startsWith("S")) o = CarServiceEndpoints.ORDERS.get(number.substring(1));
        if (o != null) return o;
        return own().computeIfAbsent(number, n -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("order_number", n);
            m.put("state", "unpaid");
            return m;
        });
    }

    /** A test's own call: the order is paid (as the channel would report). */
    public static void markPaid(String number) {
        CarServiceEndpoints.markPaid(number);
        Map<String, Object> o = own().get(number);
        if (o != null && "unpaid".equals(o.get("state"))) o.put("state", "paid");
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "1");
        m.put("message", "ok");
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    static Object payNew(StubServer.Request r, WalletEndpoints.Wallet w) {
        String number = r.param("order_id");
        if (number == null || number.isEmpty()) return fail("0", "订单不存在");
        Map<String, Object> o = order(number);
        if (!"unpaid".equals(o.get("state"))) return fail("3", "订单状态已变更");
        String retIdx = r.param("ret_idx");
        if (retIdx != null) {
            String code = w.smsCodes.get(retIdx);
            if (code == null || !code.equals(r.param("captcha"))) return fail("2", "验证码错误");
            w.smsCodes.remove(retIdx);
        }
        BigDecimal useWallet = new BigDecimal(r.params.getOrDefault("wallet", "0"));
        String channel = r.param("channel");
        Map<String, Object> res = new LinkedHashMap<>();
        if (channel == null) {
            BigDecimal amount = o.get("pay_money") != null ? new BigDecimal(String.valueOf(o.get("pay_money"))) : useWallet;
            if (amount.signum() <= 0 || w.balance.compareTo(amount) < 0) {
                res.put("wallet", "fail");
                return ok(res);
            }
            WalletEndpoints.entry(w, amount.negate(), "3", "订单支付-" + number);
            markPaid(String.valueOf(o.get("order_number")));
            res.put("wallet", "success");
            return ok(res);
        }
        o.put("channel", channel);
        o.put("wallet_part", useWallet.toPlainString());
        String nonce = UUID.randomUUID().toString().replace("-", "");
        if ("cmb_ywt".equals(channel)) {
            res.put("name", "jsonRequestData");
            res.put("value", "{\"orderNo\":\"" + number + "\",\"nonce\":\"" + nonce + "\"}");
            res.put("url", StubServer.baseUrl() + "/pay.service.example/ywt/cashier");
            return ok(res);
        }
        if ("huafei".equals(channel)) {
            res.put("url", StubServer.baseUrl() + "/pay.service.example/huafei/cashier?order_id=" + number);
            return ok(res);
        }
        if ("fql".equals(channel)) {
            res.put("order_param", StubServer.baseUrl() + "/pay.service.example/fql/cashier?order_id=" + number);
            return ok(res);
        }
        JsonObject p = new JsonObject();
        if ("weixin".equals(channel)) {
            p.addProperty("appid", data().get("weixin_appid").getAsString());
            p.addProperty("partnerid", "stub-partner");
            p.addProperty("prepayid", "wx" + nonce.substring(0, 16));
            p.addProperty("noncestr", nonce);
            p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.addProperty("package", "Sign=WXPay");
            p.addProperty("sign", Integer.toHexString((number + nonce).hashCode()));
        } else {
            p.addProperty("channel", channel);
            p.addProperty("out_trade_no", number);
            p.addProperty("nonce", nonce);
        }
        res.put("order_param", p.toString());
        return ok(res);
    }

    public static void register() {
        String pay = "pay.service.example";
        StubServer.Handler api = r -> {
            WalletEndpoints.Wallet w = WalletEndpoints.wallet(RewardEndpoints.user(r));
            String v = String.valueOf(r.param("v"));
            switch (v) {
                case "payNew":
                    return payNew(r, w);
                case "query": {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("pay_success", String.valueOf("paid".equals(order(String.valueOf(r.param("order_id"))).get("state"))));
                    return ok(m);
                }
                case "discount":
                    return ok(data().get("discounts"));
                case "getUserWallet": {
                    BigDecimal pending = BigDecimal.ZERO;
                    for (Map<String, Object> f : w.refunds) pending = pending.add(new BigDecimal((String) f.get("apply_money")));
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("money", w.balance.setScale(2).toPlainString());
                    m.put("apply_sum", pending.signum() == 0 ? "0" : pending.setScale(2).toPlainString());
                    return ok(m);
                }
                case "sendSMS": {
                    // With no balance to spend there is nothing to confirm: the flow goes on (2631).
                    if (w.balance.signum() <= 0) return fail("2631", "无需验证");
                    String retIdx = "p" + (w.smsCodes.size() + 1);
                    w.smsCodes.put(retIdx, String.format("%04d", ThreadLocalRandom.current().nextInt(10_000)));
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("mobile", LoginEndpoints.maskedPhone(r, data().get("mobile").getAsString()));
                    m.put("timeout", "60");
                    m.put("ret_idx", retIdx);
                    return ok(m);
                }
                case "refundApplyAll": {
                    for (Map<String, Object> f : w.refunds) {
                        WalletEndpoints.entry(w, new BigDecimal((String) f.get("apply_money")), "1", "退款到钱包-" + f.get("appname"));
                    }
                    w.refunds.clear();
                    return ok(null);
                }
                default:
                    return fail("0", "unknown method");
            }
        };
        StubServer.route(pay, "api.php", api);
        // The installment cashier PayWebDialog opens: its confirm link is the callback the dialog stops at.
        StubServer.route(pay, "fql/cashier", r -> {
            Map<String, Object> o = order(String.valueOf(r.param("order_id")));
            return "<html><head><meta charset=\"utf-8\"><title>分期乐收银台</title></head><body><h1>分期乐</h1><p>订单 "
                    + o.get("order_number") + "</p><a id=\"confirm\" href=\""
                    + StubServer.baseUrl() + "/" + pay + "/payment/fql/callback?order_id=" + o.get("order_number") + "\">确认支付</a></body></html>";
        });
        // The one-net-pass cashier the bank-card page posts jsonRequestData to: its password field calls the CMB
        // keyboard with the page's settings and, as clientno, a keyboard key made for this order, sealed with the root key.
        StubServer.route(pay, "ywt/cashier", r -> {
            JsonObject req = StubServer.GSON.fromJson(r.param("jsonRequestData"), JsonObject.class);
            Map<String, Object> o = order(req.get("orderNo").getAsString());
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            KeyPair session = gen.generateKeyPair();
            StubServer.STATE.put("pay.ywtKey." + o.get("order_number"), session.getPrivate());
            Cipher seal = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            seal.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(data().get("ywt_root_key").getAsString()))));
            String clientNo = Base64.getEncoder().encodeToString(seal.doFinal(session.getPublic().getEncoded()));
            return "<html><head><meta charset=\"utf-8\"><title>一网通支付</title></head><body><h1>一网通支付</h1><p>订单 "
                    + o.get("order_number") + "</p><a id=\"password\" href=\"" + StubServer.baseUrl() + "/" + pay
                    + "/ywt/cmbKeyboard?id=password&amp;keyboard=number&amp;password=true&amp;length=6&amp;pointy=0&amp;scrollTop=0&amp;clientno="
                    + clientNo + "\">支付密码</a></body></html>";
        });
        // The checkout widgets' WalletApi asks the pay vendor's host for the same wallet.
        StubServer.route("pay.vendor.example", "api.php", api);

        String proxy = "payproxy.vendor.example";
        // The channels offered for an order type (data "channels", "default" for the others).
        StubServer.route(proxy, "Order/GetPayChannel", r -> {
            JsonObject all = data().getAsJsonObject("channels");
            String type = String.valueOf(r.param("order_type"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("channels", all.has(type) ? all.get(type) : all.get("default"));
            return RewardEndpoints.ok(d);
        });
        StubServer.route(proxy, "Order/PayInfo", r -> {
            Map<String, Object> o = order(r.param("order_number"));
            Map<String, Object> d = new LinkedHashMap<>(o);
            d.put("is_paid", "paid".equals(o.get("state")) ? 1 : 0);
            d.putIfAbsent("serial_number", o.get("order_number"));
            if (o.get("created") != null) d.put("remain_time", CarServiceEndpoints.remainSeconds(o));
            return RewardEndpoints.ok(d);
        });
        // Asked before paying: an open unpaid order may be paid; a paid, cancelled or timed-out one not.
        StubServer.route(proxy, "Order/PayCheck", r -> {
            Map<String, Object> o = order(r.param("order_number"));
            if (o.get("created") != null && CarServiceEndpoints.closeIfTimedOut(o)) return RewardEndpoints.fail(3, "订单已超时，如需支付请重新发起订单");
            if ("unpaid".equals(o.get("state"))) return RewardEndpoints.ok(null);
            return RewardEndpoints.fail("paid".equals(o.get("state")) ? 1 : 2,
                    "paid".equals(o.get("state")) ? "订单已支付" : "订单已取消");
        });
        StubServer.route(proxy, "Order/Cancel", r -> {
            Map<String, Object> o = order(r.param("order_number"));
            if (!"unpaid".equals(o.get("state"))) return RewardEndpoints.fail(1, "订单无法取消");
            o.put("state", "cancelled");
            o.put("status_name", "已取消");
            return RewardEndpoints.ok(null);
        });
    }
}
