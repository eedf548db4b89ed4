package app.common.util;

import android.util.Base64;

/** The form stored texts are written in: Base64 of their bytes. */
public final class CodecUtil {
    /** Android's Base64 is used for uploads (else Base64Util). */
    public static boolean useAndroidBase64 = true;

    private CodecUtil() {
    }

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
