package stubserver;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accounts and sign-in (LoginApi and CommunityApi on the passport/community hosts, PassportApi and
 * UserApi on the alpha hosts). The server keeps the accounts it created; an SMS code it issued for
 * a phone is the one it accepts (once), a wrong or missing code is refused; a session token it
 * issued names the account until logout or deactivation. Answers use the passport convention:
 * code 1 is success.
 */
public final class LoginEndpoints {

    private static final String PASSPORT = "passport.example";
    private static final String COMMUNITY = "community.example";
    private static final String PASSPORT_ALPHA = "passport.alpha.example";
    private static final String COMMUNITY_ALPHA = "community.alpha.example";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Seconds a session stays valid. */
    static final long SESSION_SECONDS = 30L * 24 * 3600;

    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> accounts() {
        return (Map<String, Map<String, Object>>) StubServer.STATE.computeIfAbsent("login.accounts", k -> new ConcurrentHashMap<String, Map<String, Object>>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> codes() {
        return (Map<String, String>) StubServer.STATE.computeIfAbsent("login.smsCodes", k -> new ConcurrentHashMap<String, String>());
    }

    /** token -> phone */
    @SuppressWarnings("unchecked")
    static Map<String, String> sessions() {
        return (Map<String, String>) StubServer.STATE.computeIfAbsent("login.sessions", k -> new ConcurrentHashMap<String, String>());
    }

    /** The SMS code last issued for the phone (what a test reads in place of the handset). */
    public static String issuedCode(String phone) {
        return codes().get(phone);
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("message", msg);
        if (data != null) m.put("data", data);
        return m;
    }

    /** device (the openUDID every request of the app carries) -> the session token it signed in with */
    @SuppressWarnings("unchecked")
    static Map<String, String> devices() {
        return (Map<String, String>) StubServer.STATE.computeIfAbsent("login.devices", k -> new ConcurrentHashMap<String, String>());
    }

    /** The account of the request's session: the ac_token it sends, else the one its device signed in with. */
    static Map<String, Object> current(StubServer.Request r) {
        String token = r.param("ac_token");
        if (token == null) token = r.headers.get("ac_token");
        if (token == null) token = devices().get(String.valueOf(r.param("openUDID")));
        String phone = token == null ? null : sessions().get(token);
        return phone == null ? null : accounts().get(phone);
    }

    /** Whose state (rewards, wallet, garage) a request reaches: the signed-in account's uid, else "guest". */
    public static String user(StubServer.Request r) {
        Map<String, Object> a = current(r);
        return a == null ? "guest" : (String) a.get("uid");
    }

    /** The phone an SMS code of the request's account goes to, as the pay and wallet hosts show it (138****1234); else the guest's. */
    static String maskedPhone(StubServer.Request r, String guest) {
        Map<String, Object> a = current(r);
        return a == null ? guest : ((String) a.get("phone")).replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    static Map<String, Object> account(String phone) {
        return accounts().computeIfAbsent(phone, p -> {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("uid", String.valueOf(100000 + accounts().size()));
            a.put("phone", p);
            a.put("nick", "用户" + p.substring(p.length() - 4));
            a.put("avatar", "");
            a.put("new_user", true);
            return a;
        });
    }

    /** Signs the phone's account in: a fresh session token pair. */
    static Map<String, Object> session(Map<String, Object> account, StubServer.Request r) {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        sessions().put(token, (String) account.get("phone"));
        devices().put(String.valueOf(r.param("openUDID")), token);
        RewardEndpoints.signedIn(String.valueOf(r.param("openUDID")), (String) account.get("uid"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("ac_token", token);
        d.put("rf_token", "rf" + token);
        d.put("expire", System.currentTimeMillis() / 1000 + SESSION_SECONDS);
        d.put("uid", account.get("uid"));
        d.put("new_user", account.get("new_user"));
        account.put("new_user", false);
        return d;
    }

    /** Issues a 6-digit code for the phone; asking again within the interval while that code is unused needs the image captcha (15001). */
    static Object sendCode(StubServer.Request r) {
        String phone = r.param("phone");
        if (!validPhone(phone)) return answer(0, "手机号码不合法", null);
        Long sent = (Long) StubServer.STATE.get("login.sentAt." + phone);
        if (codes().containsKey(phone) && sent != null && System.currentTimeMillis() - sent < 60_000 && !captchaPassed(r)) {
            Map<String, Object> d = new LinkedHashMap<>();
            String ticket = Long.toHexString(RANDOM.nextLong());
            d.put("captcha_url", "https://" + PASSPORT + "/api_v2/captcha_image?api_ticket=" + ticket);
            d.put("api_ticket", ticket);
            return answer(15001, r.param("verify_code") == null ? "请输入图形验证码" : "图形验证码错误", d);
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes().put(phone, code);
        StubServer.STATE.put("login.sentAt." + phone, System.currentTimeMillis());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("get_captcha_interval", 60);
        return answer(1, "验证码已发送", d);
    }

    /** Captcha images served: ImageCode cookie -> {api_ticket, text}; each is checked once. */
    @SuppressWarnings("unchecked")
    static Map<String, String[]> captchas() {
        return (Map<String, String[]>) StubServer.STATE.computeIfAbsent("login.captchas", k -> new ConcurrentHashMap<String, String[]>());
    }

    static boolean captchaPassed(StubServer.Request r) {
        String[] served = r.param("image_code") == null ? null : captchas().remove(r.param("image_code"));
        return served != null && served[0].equals(r.param("api_ticket")) && served[1].equals(r.param("verify_code"));
    }

    /** The text of the captcha image last served (what a test reads in place of the user's eyes). */
    public static String captchaText() {
        return (String) StubServer.STATE.get("login.captchaText");
    }

    /** A new 4-digit captcha for the ticket: seven-segment digits (no font needed), its id in the ImageCode cookie. */
    static byte[] captchaImage(StubServer.Request r) throws java.io.IOException {
        String text = String.format("%04d", RANDOM.nextInt(10_000));
        String id = Long.toHexString(RANDOM.nextLong());
        captchas().put(id, new String[]{String.valueOf(r.param("api_ticket")), text});
        StubServer.STATE.put("login.captchaText", text);
        r.responseHeaders.put("Set-Cookie", "ImageCode=" + id + "; Path=/");
        int[] digits = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] segments = {{4, 0, 16, 4}, {20, 4, 4, 16}, {20, 24, 4, 16}, {4, 40, 16, 4}, {0, 24, 4, 16}, {0, 4, 4, 16}, {4, 20, 16, 4}};
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(168, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0xF2F2F2));
        g.fillRect(0, 0, 168, 64);
        g.setColor(new java.awt.Color(0x1E3A8A));
        for (int i = 0; i < 4; i++) {
            for (int s = 0; s < 7; s++) {
                int[] seg = segments[s];
                if ((digits[text.charAt(i) - '0'] >> s & 1) != 0) g.fillRect(20 + 34 * i + seg[0], 10 + seg[1], seg[2], seg[3]);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** True once for the code issued to the phone; the code is then used up. */
    static boolean takeCode(String phone, String code) {
        return phone != null && code != null && !code.isEmpty() && codes().remove(phone, code);
    }

    static Map<String, Object> userInfo(Map<String, Object> a) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[]{"uid", "nick", "avatar", "phone"}) d.put(k, a.get(k));
        return d;
    }

    /** The latest release (data/login_release.json, or what a test put in STATE "login.release"). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> release() {
        return (Map<String, Object>) StubServer.STATE.computeIfAbsent("login.release", k -> StubServer.data("login_release.json", Map.class));
    }

    public static void register() {
        registerWeChatSignIn();
        // Update check (the update service answers code 0 for success): a newer release exists when the app's versionCode is below the latest one.
        StubServer.route("update.example", "app/check_update", r -> {
            Map<String, Object> latest = release();
            int latestCode = ((Number) latest.get("versionCode")).intValue();
            int current;
            try {
                current = Integer.parseInt(r.param("versionCode"));
            } catch (NumberFormatException e) {
                return answer(0, "versionCode不合法", null);
            }
            Map<String, Object> d = new LinkedHashMap<>(latest);
            d.put("newRelease", current < latestCode);
            return answer(0, "", d);
        });
        for (String host : new String[]{PASSPORT, PASSPORT_ALPHA}) {
            StubServer.route(host, "api_v2/get_sms_captcha", LoginEndpoints::sendCode);
        }
        StubServer.route(PASSPORT, "api_v2/captcha_image", LoginEndpoints::captchaImage);
        StubServer.route(PASSPORT, "api/is_valid_phone", r -> {
            String phone = r.param("phone");
            if (!validPhone(phone)) return answer(0, "手机号码不合法", null);
            return accounts().containsKey(phone) ? answer(14, "该手机号已绑定其他账号", null) : answer(1, "", null);
        });
        StubServer.route(PASSPORT, "api_v2/login_with_captcha", r -> {
            String phone = r.param("phone");
            if (!validPhone(phone)) return answer(0, "手机号码不合法", null);
            if (!takeCode(phone, r.param("captcha"))) return answer(0, "验证码错误", null);
            return answer(1, "", session(account(phone), r));
        });
        StubServer.route(PASSPORT, "api_v2/login", r -> {
            Map<String, Object> a = accounts().get(r.param("phone"));
            String password = r.param("password");
            if (a == null || password == null || !password.equals(a.get("password"))) return answer(0, "账号或密码错误", null);
            return answer(1, "", session(a, r));
        });
        StubServer.route(PASSPORT, "api_v2/reset_password", r -> {
            String phone = r.param("phone");
            String password = r.param("password");
            if (!validPhone(phone)) return answer(0, "手机号码不合法", null);
            if (password == null || password.length() < 6) return answer(0, "密码至少6位", null);
            if (!takeCode(phone, r.param("captcha"))) return answer(0, "验证码错误", null);
            Map<String, Object> a = account(phone);
            a.put("password", password);
            return answer(1, "", session(a, r));
        });
        // One-tap sign-in needs a carrier token; the carrier stand-in never issues one.
        StubServer.route(PASSPORT, "api_v2/login_with_mobile", r -> answer(0, "一键登录不可用", null));
        StubServer.route(COMMUNITY, "user/logininfo", r -> {
            Map<String, Object> a = current(r);
            return a == null ? answer(0, "请先登录", null) : answer(1, "", userInfo(a));
        });
        StubServer.route(COMMUNITY, "user/bind_phone", r -> {
            Map<String, Object> a = current(r);
            String phone = r.param("phone");
            if (a == null) return answer(0, "请先登录", null);
            if (!takeCode(phone, r.param("captcha"))) return answer(0, "验证码错误", null);
            if (accounts().containsKey(phone) && accounts().get(phone) != a) return answer(14, "该手机号已绑定其他账号", null);
            accounts().remove(a.get("phone"));
            sessions().replaceAll((t, p) -> p.equals(a.get("phone")) ? phone : p);
            a.put("phone", phone);
            accounts().put(phone, a);
            return answer(1, "", userInfo(a));
        });
        StubServer.route(PASSPORT_ALPHA, "api_v2/logout", r -> {
            Object token = devices().remove(String.valueOf(r.param("openUDID")));
            if (token != null) sessions().remove(token);
            return answer(1, "", null);
        });
        StubServer.route(PASSPORT_ALPHA, "api_v2/deactivate_account_check", r -> {
            Map<String, Object> a = current(r);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("msg", a == null ? "请先登录" : "");
            return a == null ? answer(0, "请先登录", d) : answer(1, "", d);
        });
        StubServer.route(PASSPORT_ALPHA, "api_v2/deactivate_account", r -> {
            Map<String, Object> a = current(r);
            if (a == null) return answer(0, "请先登录", null);
            if (!takeCode((String) a.get("phone"), r.param("captcha"))) return answer(0, "验证码错误", null);
            accounts().remove(a.get("phone"));
            sessions().values().removeIf(p -> p.equals(a.get("phone")));
            return answer(1, "", null);
        });
        StubServer.route(COMMUNITY_ALPHA, "user/logininfo", r -> {
            Map<String, Object> a = current(r);
            return a == null ? answer(0, "请先登录", null) : answer(1, "", userInfo(a));
        });
        StubServer.route(COMMUNITY_ALPHA, "user/save_info", r -> {
            Map<String, Object> a = current(r);
            if (a == null) return answer(0, "请先登录", null);
            String nick = r.param("nick");
            if (nick != null) {
                if (nick.trim().isEmpty()) return answer(0, "昵称不能为空", null);
                a.put("nick", nick);
            }
            if (r.param("avatar") != null) a.put("avatar", r.param("avatar"));
            return answer(1, "", null);
        });
        // Privacy page (ViolationRecordApi; code 0 is success here): type 1 forgets the violations
        // already fetched for the listed plates, type 2 stores the "keep handled violations" switch
        // (buttonState 2 on, 1 off).
        StubServer.route("queryapp.alpha.example", "violation_recode/clearRecord", r -> {
            String state = r.param("buttonState");
            if ("1".equals(r.param("type"))) {
                String plates = r.param("plateNumber");
                for (String plate : plates == null ? new String[0] : plates.split(",")) {
                    if (!plate.isEmpty()) ViolationEndpoints.seen(plate).clear();
                }
                return answer(0, "", null);
            }
            if ("2".equals(r.param("type")) && ("1".equals(state) || "2".equals(state))) {
                StubServer.STATE.put("privacy.saveHandled", "2".equals(state));
                return answer(0, "", null);
            }
            return answer(1, "参数错误", null);
        });
    }

    // ---------------------------------------------------------------- WeChat sign-in (share2)

    /** WeChat auth codes not yet exchanged: code -> the WeChat user it was issued for. */
    public static final Map<String, Map<String, Object>> WECHAT_CODES = new java.util.concurrent.ConcurrentHashMap<>();

    /** What WeChat does when its user agrees to sign in: issues a one-time code for that user. */
    public static String issueWeChatCode(String openId, String nickName, String avatar) {
        String code = "wx" + Math.abs((openId + System.nanoTime()).hashCode());
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("third_id", openId);
        user.put("third_unionid", "u" + openId);
        user.put("nick_name", nickName);
        user.put("avatar", avatar);
        WECHAT_CODES.put(code, user);
        return code;
    }

    /** The app hands over the code it got from WeChat; each code gives the user's profile once (code "1"). */
    static void registerWeChatSignIn() {
        StubServer.STATE.put("login.wechatCodes", WECHAT_CODES);
        StubServer.route(PASSPORT, "api_v2/get_userinfo_thirdparty", r -> {
            Map<String, Object> user = r.param("app_id") == null ? null : WECHAT_CODES.remove(String.valueOf(r.param("code")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", user == null ? "0" : "1");
            if (user != null) m.put("data", user);
            return m;
        });
    }
}
