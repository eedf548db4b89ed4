package app.common.util.base64;

import android.util.Base64;

import java.io.IOException;

/** Base64 of a part of a byte array. */
public final class Base64Util {
    private Base64Util() {
    }

    public static byte[] encodeToBytes(byte[] data, int offset, int length, int flags) throws IOException {
        try {
            return Base64.encode(data, offset, length, flags);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
