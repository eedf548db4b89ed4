/*
 * Stand-in for the Baidu wallet SDK's native safe-pay library (not served), which seals fields
 * for the wallet server and names the device's key. Here a field is sealed as its Base64 text and
 * the key id is one random id kept for the app's run.
 */
package com.baidu.android.pay;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class SafePay {
    private static final SafePay INSTANCE = new SafePay();
    private final String keyId = UUID.randomUUID().toString().replace("-", "");

    public static SafePay getInstance() {
        return INSTANCE;
    }

    /** Seals a field. */
    public String encryptProxy(String value) {
        return value == null ? "" : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The device key's id. */
    public String getpwProxy() {
        return keyId;
    }
}
