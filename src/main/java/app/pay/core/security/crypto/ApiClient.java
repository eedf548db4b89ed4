package app.pay.core.security.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.common.util.HashUtil;

/**
 * How password fields leave the device: a fresh random key per request, the password keyed with
 * it (HMAC-SHA256), order fields digested (SHA-256) and the password's MD5 as its check.
 */
public final class ApiClient {
    private static final SecureRandom RANDOM = new SecureRandom();

    private ApiClient() {
    }

    public static String newKey() {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        return hex(key);
    }

    public static String createKey() {
        return newKey();
    }

    public static String encryptWithKey(String value, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(String.valueOf(value).getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String value, String key) {
        return encryptWithKey(value, key);
    }

    public static String encryptField(String value) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(String.valueOf(value).getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hashField(String value) {
        return HashUtil.hash(value);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
