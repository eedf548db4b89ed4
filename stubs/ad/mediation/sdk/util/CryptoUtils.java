// Stand-in for the GroMore (ByteDance mediation, msdk) SDK's internals, which are not served; the app's
// ad/settings/ConfigManager is that SDK's settings manager: the cipher it keeps its stored waterfall
// settings under. Here AES-GCM under a random key made once per install; it reads back only what it wrote.
package ad.mediation.sdk.util;

import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mediation.base.SdkContext;

public final class CryptoUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The install's key (Base64), made on first use. */
    public static synchronized String getKey() {
        SharedPreferences prefs = SdkContext.getContext().getSharedPreferences("tt_sdk_crypto", 0);
        String key = prefs.getString("key", null);
        if (key == null) {
            byte[] bytes = new byte[16];
            RANDOM.nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString("key", key).apply();
        }
        return key;
    }

    /** Base64 of the IV and the sealed text; null when it can't be sealed. */
    public static String encrypt(String text, String key) {
        try {
            byte[] iv = new byte[12];
            RANDOM.nextBytes(iv);
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, iv);
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text encrypt sealed under the same key; null for anything else. */
    public static String decrypt(String sealed, String key) {
        try {
            byte[] in = Base64.decode(sealed, Base64.NO_WRAP);
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, java.util.Arrays.copyOf(in, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
