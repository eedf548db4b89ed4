package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * What the app fetches at the start: the remote config (passport.example/app/config, values
 * AES-encrypted the way app.config.ConfigManager#decrypt reads them), the host map and the auth
 * cookie (account.example, app.converter.HostUpdater). Config groups are seeded from
 * data/network_config.json into STATE; what is put into STATE later is what the app reads.
 */
public final class NetworkEndpoints {

    public static final String CONFIG = "network.config";
    public static final String CONFIG_TIME = "network.config.update_time";
    public static final String HOSTS = "network.hosts";
    /** openUDID -> auth cookie value issued to that device. */
    public static final String COOKIES = "network.cookies";

    @SuppressWarnings("unchecked")
    public static void register() {
        Map<String, Map<String, String>> config = new ConcurrentHashMap<>(StubServer.data("network_config.json", Map.class));
        StubServer.STATE.put(CONFIG, config);
        StubServer.STATE.put(CONFIG_TIME, String.valueOf(System.currentTimeMillis() / 1000));
        // dynamic host key -> base URL; empty until a key is to be moved (one key can serve several hosts)
        StubServer.STATE.put(HOSTS, new ConcurrentHashMap<String, String>());
        StubServer.STATE.put(COOKIES, new ConcurrentHashMap<String, String>());

        StubServer.route("passport.example", "app/config", req -> {
            Map<String, String> group = ((Map<String, Map<String, String>>) StubServer.STATE.get(CONFIG)).get(req.param("key"));
            if (group == null) {
                return answer(0, "no config " + req.param("key"), null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("config", encrypt("YOUR_CONFIG_KEY", StubServer.GSON.toJson(group)));
            data.put("update_time", StubServer.STATE.get(CONFIG_TIME));
            return answer(1, "", data);
        });

        StubServer.route("account.example", "api_v2/get_auth_cookie", req -> {
            String value = UUID.randomUUID().toString().replace("-", "");
            ((Map<String, String>) StubServer.STATE.get(COOKIES)).put(String.valueOf(req.param("openUDID")), value);
            req.responseHeaders.put("Set-Cookie", "dratetia_auth=" + value + "; Path=/; Max-Age=86400; Secure; HttpOnly");
            return answer(1, "", null);
        });

        // the start (SplashActivity's initAppConfig) refreshes the signed-in user's cookie
        StubServer.route("passport.alpha.example", "api_v2/refresh_auth_cookie", req -> {
            String value = ((Map<String, String>) StubServer.STATE.get(COOKIES)).get(String.valueOf(req.param("openUDID")));
            if (value == null) {
                return message(0, "no auth cookie for this device");
            }
            req.responseHeaders.put("Set-Cookie", "dratetia_auth=" + value + "; Path=/; Max-Age=86400; Secure; HttpOnly");
            return message(1, "");
        });

        StubServer.route("account.example", "app/host", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("hosts", encrypt("YOUR_AES_KEY", StubServer.GSON.toJson(StubServer.STATE.get(HOSTS))));
            return answer(1, "", data);
        });
    }

    static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    /** The JsonBaseResult shape: code and message. */
    static Map<String, Object> message(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    /** AES/CBC with the key zero-padded to 32 bytes and a zero IV, then Base64 without wrapping. */
    static String encrypt(String key, String text) throws Exception {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 32);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
