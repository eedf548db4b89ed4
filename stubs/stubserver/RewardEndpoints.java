package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rewards: daily sign-in red packets, the new-user packet, tasks for cash, the cash balance and its
 * withdrawal to WeChat (WelfareCwzApi), hot activities (their icons on the image host) and oil drops, entrance icons, and coupons
 * (WelfareApi, whose host answers code 1 for success). A withdrawal needs the SMS code last sent by
 * the pay host (WalletEndpoints). Each user's state is kept in STATE under the signed-in account (LoginEndpoints.user), a signed-out
 * device's sign-ins, packet, tasks and cash under its own "guest.<openUDID>": a sign-in counts once a day and builds a streak,
 * every cash credit is withdrawable, a withdrawal lowers the cash. What a device books before its first sign-in (its DeviceBook,
 * and its sign-in days) moves to the account that first signs in on it.
 */
public final class RewardEndpoints {

    private static final String WELFARE = "activity.alpha.example";

    /** One user's reward state. */
    public static final class Account {
        public final List<LocalDate> signDays = new ArrayList<>();
        public BigDecimal cash = BigDecimal.ZERO;
        public boolean newPacketTaken;
        public String lastWithdrawDay;
        public final Set<String> doneTasks = new LinkedHashSet<>();
        public final Set<String> claimedTasks = new LinkedHashSet<>();
        public final List<Map<String, Object>> log = new ArrayList<>();
        public final Set<String> usedCoupons = new LinkedHashSet<>();
        public final List<HeldCoupon> coupons = new ArrayList<>();
        boolean couponsSeeded;
        public final Set<String> reportedIcons = new LinkedHashSet<>();
    }

    /** The cash entries a device booked while signed out, and whether the new-user packet was one; account: who took them over. */
    static final class DeviceBook {
        final List<Map<String, Object>> log = new ArrayList<>();
        boolean newPacket;
        String account;
    }

    static DeviceBook book(String device) {
        return (DeviceBook) StubServer.STATE.computeIfAbsent("rewards.device." + device, k -> new DeviceBook());
    }

    /** The book of the request's device while it is signed out and has never signed in, else null. */
    static DeviceBook book(StubServer.Request r) {
        String device = r.param("openUDID");
        if (device == null || !"guest".equals(user(r))) return null;
        DeviceBook b = book(device);
        return b.account == null ? b : null;
    }

    /** A device's first sign-in (LoginEndpoints): what it booked to "guest" before is the account's now. */
    static synchronized void signedIn(String device, String user) {
        DeviceBook b = book(device);
        if (b.account != null) return;
        b.account = user;
        Account guest = deviceAccount(device);
        Account a = account(user);
        for (LocalDate d : guest.signDays) if (!a.signDays.contains(d)) a.signDays.add(d);
        for (Map<String, Object> e : b.log) {
            BigDecimal money = new BigDecimal((String) e.get("money"));
            if (!"add".equals(e.get("type"))) money = money.negate();
            guest.cash = guest.cash.subtract(money);
            a.cash = a.cash.add(money);
            guest.log.removeIf(g -> g == e);
        }
        a.log.addAll(0, b.log);
        a.newPacketTaken |= b.newPacket;
    }

    static JsonObject data() {
        return StubServer.data("rewards_welfare.json", JsonObject.class);
    }

    /** Today as the endpoints see it; a test may set STATE "rewards.today" to a LocalDate. */
    public static LocalDate today() {
        Object d = StubServer.STATE.get("rewards.today");
        return d instanceof LocalDate ? (LocalDate) d : LocalDate.now(ZoneId.of("Asia/Shanghai"));
    }

    static String user(StubServer.Request r) {
        return LoginEndpoints.user(r);
    }

    /** The request's reward book: the signed-in account's, else its device's own (by the openUDID it sends). */
    static Account account(StubServer.Request r) {
        String user = user(r);
        return "guest".equals(user) ? deviceAccount(r.param("openUDID")) : account(user);
    }

    /** A signed-out device's own book, by its openUDID. */
    public static Account deviceAccount(Object device) {
        return account("guest." + device);
    }

    public static Account account(String user) {
        return (Account) StubServer.STATE.computeIfAbsent("rewards.account." + user, k -> new Account());
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("message", "ok");
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    /** Days signed in a row up to today (or up to yesterday when today is not signed yet). */
    public static int streak(Account a) {
        LocalDate day = a.signDays.contains(today()) ? today() : today().minusDays(1);
        int n = 0;
        while (a.signDays.contains(day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    /** A log entry as the withdraw record shows it (WalletBalanceAdapter): type "add" a credit, any other a deduction. */
    static void credit(Account a, DeviceBook book, BigDecimal money, String type, String intro) {
        a.cash = a.cash.add(money);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("createtime", today().toString());
        e.put("money", money.abs().setScale(2).toPlainString());
        e.put("type", money.signum() >= 0 ? "add" : type);
        e.put("intro", intro);
        a.log.add(0, e);
        if (book != null) book.log.add(0, e);
    }

    static Map<String, Object> cashModel(String taskId, String title, BigDecimal money, boolean first) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("task_id", taskId);
        m.put("title", title);
        m.put("reap", money.setScale(2).toPlainString() + "元");
        Map<String, Object> button = new LinkedHashMap<>();
        button.put("txt", "去提现");
        button.put("type", "2");
        button.put("link", "https://wap.example/buy/online-task/index.html");
        m.put("button", button);
        m.put("is_first", first);
        return m;
    }

    static JsonObject task(String id) {
        for (JsonElement t : data().getAsJsonArray("tasks")) {
            if (t.getAsJsonObject().get("task_id").getAsString().equals(id)) return t.getAsJsonObject();
        }
        return null;
    }

    public static void register() {
        StubServer.route(WELFARE, "WelfareCwz/login", r -> ok(null));

        StubServer.route(WELFARE, "WelfareCwz/signIndex", r -> {
            Account a = account(r);
            JsonArray rewards = data().getAsJsonArray("sign_rewards");
            // The week shown restarts after seven days in a row; signed days of the current run are ticked.
            int done = streak(a) % rewards.size();
            if (done == 0 && a.signDays.contains(today())) done = rewards.size();
            boolean signedToday = a.signDays.contains(today());
            List<Map<String, Object>> days = new ArrayList<>();
            for (int i = 0; i < rewards.size(); i++) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", i + 1);
                d.put("icon", data().get("sign_icon").getAsString());
                d.put("status", i < done ? 1 : 0);
                d.put("day_name", "第" + (i + 1) + "天");
                d.put("reward_title", rewards.get(i).getAsString() + "元");
                d.put("is_show", !signedToday && i == done);
                if (!signedToday && i == done) {
                    Map<String, Object> tip = new LinkedHashMap<>();
                    tip.put("icon", data().get("sign_icon").getAsString());
                    tip.put("desc", "今日签到可领" + rewards.get(i).getAsString() + "元");
                    tip.put("type", 1);
                    tip.put("value", i + 1);
                    d.put("desc_list", List.of(tip));
                }
                days.add(d);
            }
            return ok(days);
        });

        StubServer.route(WELFARE, "WelfareCwz/sign", r -> {
            Account a = account(r);
            boolean video = "1".equals(r.param("is_look_video"));
            // the watch-video task doubles the day's reward once, also when reported after the day's sign-in
            boolean signed = a.signDays.contains(today());
            if (signed && (!video || a.doneTasks.contains("watch_video"))) return fail(1, "今天已经签到过了");
            JsonArray rewards = data().getAsJsonArray("sign_rewards");
            int dayIndex = (streak(a) - (signed ? 1 : 0)) % rewards.size();
            if (!signed) a.signDays.add(today());
            BigDecimal money = new BigDecimal(rewards.get(dayIndex).getAsString());
            if (video) {
                if (!signed) money = money.multiply(BigDecimal.valueOf(2));
                a.doneTasks.add("watch_video");
            }
            credit(a, book(r), money, "1", "第" + (dayIndex + 1) + "天签到");
            Map<String, Object> m = cashModel("sign", "签到成功", money, !signed && a.signDays.size() == 1);
            // a done, unclaimed watch-video task is claimed after its own video (button type 1 hands the task id on)
            if (!(Boolean) m.get("is_first") && a.doneTasks.contains("watch_video") && !a.claimedTasks.contains("watch_video")) {
                m.put("task_id", "watch_video");
                m.put("button", Map.of("txt", "看视频再领", "type", "1"));
            }
            return ok(m);
        });

        StubServer.route(WELFARE, "WelfareCwz/getNewPeopleMoney", r -> {
            Account a = account(r);
            if (a.newPacketTaken) return fail(1, "新人红包已领取");
            a.newPacketTaken = true;
            BigDecimal money = new BigDecimal(data().get("new_people_money").getAsString());
            DeviceBook book = book(r);
            if (book != null) book.newPacket = true;
            credit(a, book, money, "1", "新人红包");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("money", money.setScale(2).toPlainString());
            m.put("value", "元");
            return ok(m);
        });

        StubServer.route(WELFARE, "WelfareCwz/getUserInfo", r ->
                ok(Map.of("cash", account(r).cash.setScale(2).toPlainString())));

        StubServer.route(WELFARE, "WelfareCwz/taskList", r -> {
            Account a = account(r);
            List<Map<String, Object>> list = new ArrayList<>();
            String carNumber = r.param("car_number");
            boolean hasCar = carNumber != null && !carNumber.isEmpty() || !CarEndpoints.garage(user(r)).isEmpty();
            for (JsonElement e : data().getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject();
                String id = t.get("task_id").getAsString();
                // a user with a car (the home's car, or one in the garage) is offered the task's with_car form (the series pick)
                JsonElement withCar = t.remove("with_car");
                if (withCar != null && hasCar) withCar.getAsJsonObject().entrySet().forEach(w -> t.add(w.getKey(), w.getValue()));
                @SuppressWarnings("unchecked")
                Map<String, Object> m = StubServer.GSON.fromJson(t, Map.class);
                // 0: to do, 1: done and its cash ready to claim, 2: claimed
                m.put("status", a.claimedTasks.contains(id) ? "2" : a.doneTasks.contains(id) ? "1" : "0");
                if (m.get("show") instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> show = (Map<String, Object>) m.get("show");
                    show.put("speed", a.doneTasks.contains(id) ? "1/1" : "0/1");
                    show.put("reward", Map.of("desc", t.get("cash").getAsString() + "元", "icon", t.get("icon").getAsString()));
                }
                list.add(m);
            }
            return ok(list);
        });

        StubServer.route(WELFARE, "WelfareCwz/finishTaskCar", r -> {
            String model = r.param("car_model");
            if (model == null || model.isEmpty()) return fail(1, "请选择车型");
            account(r).doneTasks.add("add_car");
            return ok(null);
        });

        StubServer.route(WELFARE, "WelfareCwz/addTaskCash", r -> {
            Account a = account(r);
            String id = r.param("task_id");
            JsonObject t = id == null ? null : task(id);
            if (t == null) return fail(1, "任务不存在");
            if (!a.doneTasks.contains(id)) return fail(2, "任务未完成");
            if (a.claimedTasks.contains(id)) return fail(3, "奖励已领取");
            a.claimedTasks.add(id);
            BigDecimal money = new BigDecimal(t.get("cash").getAsString());
            credit(a, book(r), money, "1", t.get("title").getAsString());
            return ok(cashModel(id, t.get("title").getAsString(), money, false));
        });

        StubServer.route(WELFARE, "WelfareCwz/withdrawal", r -> {
            Account a = account(r);
            // After today's withdrawal the covered amounts wait (status 2) with a countdown to tomorrow.
            boolean withdrawn = today().toString().equals(a.lastWithdrawDay);
            String tomorrow = String.valueOf(today().plusDays(1).atStartOfDay(ZoneId.of("Asia/Shanghai")).toEpochSecond());
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonElement e : data().getAsJsonArray("withdraw_amounts")) {
                String v = e.getAsString();
                boolean covered = a.cash.compareTo(new BigDecimal(v)) >= 0;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", v);
                m.put("coupon_id", "w" + v);
                m.put("value", v);
                m.put("value_explain", v + "元");
                m.put("status", !covered ? "0" : withdrawn ? "2" : "1");
                if (covered && withdrawn) m.put("icon", Map.of("title", "明日可提 ", "times", tomorrow));
                items.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("total_cash", a.cash.setScale(2).toPlainString());
            m.put("list", items);
            m.put("rule", data().get("withdraw_rule"));
            return ok(m);
        });

        StubServer.route(WELFARE, "WelfareCwz/withdrawalSubmit", r -> {
            Account a = account(r);
            String account = r.param("account");
            String money = r.param("money");
            if (account == null || account.isEmpty()) return fail(1, "请先绑定微信");
            String sms = WalletEndpoints.lastSmsCode(user(r));
            if (sms == null || !sms.equals(r.param("captcha"))) return fail(5, "验证码错误");
            BigDecimal amount;
            try {
                amount = new BigDecimal(money);
            } catch (RuntimeException e) {
                return fail(2, "提现金额不正确");
            }
            boolean allowed = false;
            for (JsonElement e : data().getAsJsonArray("withdraw_amounts")) {
                allowed |= new BigDecimal(e.getAsString()).compareTo(amount) == 0;
            }
            if (!allowed) return fail(2, "提现金额不正确");
            if (a.cash.compareTo(amount) < 0) return fail(3, "余额不足");
            if (today().toString().equals(a.lastWithdrawDay)) return fail(4, "每天只能提现一次");
            a.lastWithdrawDay = today().toString();
            credit(a, book(r), amount.negate(), "2", "提现到微信");
            return ok(null);
        });

        StubServer.route(WELFARE, "WelfareCwz/withdrawalLog", r -> page(account(r).log, r));

        StubServer.route(WELFARE, "WelfareCwz/index", r -> ok(data().get("hot_actives")));
        // their pictures (the items' pale backgrounds) are on the app's image host, which serves each under its "_webp" name (the name the app asks for)
        for (JsonElement hot : data().getAsJsonArray("hot_actives")) {
            java.net.URI icon = java.net.URI.create(hot.getAsJsonObject().get("icon").getAsString());
            StubServer.route(icon.getHost(), icon.getPath() + "_webp", r -> StubServer.png(60, 40, 0xFFE0B2));
        }
        StubServer.route("splatform.alpha.example", "gas/GetOildrop", r -> ok(data().get("oil_drops")));

        StubServer.route("service.example", "entranceIcon/geticon", r -> {
            JsonElement icon = data().getAsJsonObject("icons").get(String.valueOf(r.param("iconId")));
            if (icon == null) return fail(1, "no icon");
            // the picture is served here too, so the app's image loading reaches this server
            JsonObject served = icon.getAsJsonObject().deepCopy();
            served.addProperty("url", StubServer.baseUrl() + "/img.example/" + served.get("url").getAsString());
            Map<String, Object> m = ok(served);
            m.put("msg", "ok");
            return m;
        });
        for (Map.Entry<String, JsonElement> icon : data().getAsJsonObject("icons").entrySet()) {
            StubServer.route("img.example", icon.getValue().getAsJsonObject().get("url").getAsString(), r -> StubServer.png(60, 40, 0xFF7043));
        }
        StubServer.route("service.example", "entranceIcon/report", r -> {
            account(user(r)).reportedIcons.add(String.valueOf(r.param("iconId")));
            return "";
        });
        StubServer.route("service.example", "EntranceIcon/reported", r ->
                account(user(r)).reportedIcons.contains(String.valueOf(r.param("iconId"))) ? ok(true) : ok(false));

        StubServer.route("welfare2.alpha.example", "api/w.api", r -> {
            String mt = r.param("_mt");
            if ("welfare.getWelfareHistory".equals(mt)) {
                JsonObject c = coupon(r.param("welfareId"), account(user(r)));
                return c == null ? fail(2, "优惠券不存在") : welfareOk(Map.of("history", c));
            }
            if ("welfare.getWelfareHistories".equals(mt)) return coupons(r);
            return fail(2, "unknown method");
        });
    }

    /** The coupon host (welfare2) answers code 1 for success. */
    static Map<String, Object> welfareOk(Object data) {
        Map<String, Object> m = ok(data);
        m.put("code", 1);
        return m;
    }

    /** Entries from pos on, limit of them (default 20), with the next pos. */
    static Map<String, Object> page(List<Map<String, Object>> all, StubServer.Request r) {
        int pos = parse(r.param("pos"), 0);
        int limit = parse(r.param("limit"), 20);
        int end = Math.min(all.size(), pos + limit);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pos", String.valueOf(end));
        m.put("limit", String.valueOf(limit));
        m.put("list", pos < end ? new ArrayList<>(all.subList(pos, end)) : List.of());
        return ok(m);
    }

    static int parse(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A coupon the user holds: its kind in the data file and the validity it was granted with (epoch seconds). */
    public static final class HeldCoupon {
        public final String id;
        public final String kind;
        public final long validFrom;
        public final long validTo;

        HeldCoupon(String id, String kind, long validFrom, long validTo) {
            this.id = id;
            this.kind = kind;
            this.validFrom = validFrom;
            this.validTo = validTo;
        }
    }

    static long dayStart(LocalDate day) {
        return day.atStartOfDay(ZoneId.of("Asia/Shanghai")).toEpochSecond();
    }

    static JsonObject couponKind(String kind) {
        for (JsonElement e : data().getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(kind)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The coupons a user holds; a new user starts with those the data file seeds, granted today. */
    static synchronized List<HeldCoupon> held(Account a) {
        if (!a.couponsSeeded) {
            a.couponsSeeded = true;
            for (JsonElement e : data().getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                add(a, c.get("id").getAsString(), c);
                if ("2".equals(c.get("status").getAsString())) a.usedCoupons.add(c.get("id").getAsString());
            }
        }
        return a.coupons;
    }

    static HeldCoupon add(Account a, String id, JsonObject kind) {
        long day = 86_400L;
        long start = dayStart(today());
        HeldCoupon h = new HeldCoupon(id, kind.get("id").getAsString(),
                start + kind.get("days_from").getAsLong() * day, start + kind.get("days_to").getAsLong() * day);
        a.coupons.add(0, h);
        return h;
    }

    /** Another flow grants the user a coupon of a kind in the data file; returns its id. */
    public static synchronized String grantCoupon(String user, String kind) {
        Account a = account(user);
        JsonObject k = couponKind(kind);
        if (k == null) throw new IllegalArgumentException("no coupon kind " + kind);
        return add(a, kind + "-" + (held(a).size() + 1), k).id;
    }

    /** Another flow spends a coupon the user holds; false when it isn't held or not usable. */
    public static synchronized boolean useCoupon(String user, String id) {
        Account a = account(user);
        JsonObject c = coupon(id, a);
        if (c == null || !"1".equals(c.getAsJsonObject("detail").get("status").getAsString())) return false;
        return a.usedCoupons.add(id);
    }

    /**
     * A held coupon in the shape the app's coupon adapter reads. Its state: "1" usable, "2" used,
     * "3" expired (validity over before today).
     */
    static JsonObject coupon(String id, Account a) {
        for (HeldCoupon h : held(a)) {
            if (!h.id.equals(id)) continue;
            JsonObject c = couponKind(h.kind);
            boolean expired = h.validTo < dayStart(today());
            String status = a.usedCoupons.contains(id) ? "2" : expired ? "3" : "1";
            JsonObject detail = new JsonObject();
            detail.addProperty("id", id);
            detail.addProperty("code", c.get("code").getAsString());
            detail.addProperty("discountPrice", c.get("discountPrice").getAsDouble());
            detail.addProperty("originPrice", c.get("originPrice").getAsDouble());
            detail.addProperty("validFrom", h.validFrom);
            detail.addProperty("validTo", h.validTo);
            detail.addProperty("status", status);
            detail.addProperty("expired", expired ? "1" : "0");
            detail.addProperty("unpacked", true);
            JsonObject goods = new JsonObject();
            goods.addProperty("name", c.get("name").getAsString());
            goods.addProperty("type", "1");
            goods.addProperty("couponType", "1");
            goods.addProperty("showCode", "1");
            goods.addProperty("priceType", "1");
            goods.addProperty("originPrice", c.get("originPrice").getAsDouble());
            goods.addProperty("minOrderAmount", c.get("minOrderAmount").getAsString());
            JsonObject supplier = new JsonObject();
            supplier.addProperty("name", c.get("supplier").getAsString());
            JsonObject item = new JsonObject();
            item.add("detail", goods);
            item.add("supplier", supplier);
            JsonObject extra = new JsonObject();
            if (c.has("androidDownLink")) extra.addProperty("androidDownLink", c.get("androidDownLink").getAsString());
            extra.addProperty("supportDratetiaUnpack", false);
            extra.addProperty("supportDratetiaUsed", "1".equals(status));
            JsonObject out = new JsonObject();
            out.add("item", item);
            out.add("detail", detail);
            out.add("extraAttrs", extra);
            out.add("imgs", new JsonArray());
            return out;
        }
        return null;
    }

    /** Tab "type" 1 lists the usable coupons the user holds, any other tab the used and expired ones. */
    static Map<String, Object> coupons(StubServer.Request r) {
        Account a = account(user(r));
        boolean usable = parse(r.param("type"), 1) == 1;
        List<JsonObject> list = new ArrayList<>();
        for (HeldCoupon h : new ArrayList<>(held(a))) {
            JsonObject c = coupon(h.id, a);
            boolean isUsable = "1".equals(c.getAsJsonObject("detail").get("status").getAsString());
            if (isUsable == usable) list.add(c);
        }
        int pos = parse(r.param("pos"), 0);
        int limit = parse(r.param("limit"), 20);
        int end = Math.min(list.size(), pos + limit);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("histories", pos < end ? list.subList(pos, end) : List.of());
        m.put("pos", String.valueOf(end));
        return welfareOk(m);
    }
}
