/*
 * Computes lowercase hex MD5 digests of strings, byte arrays and whole streams. Each digest goes
 * through MessageDigest, and toHex turns the 16-byte result into 32 characters.
 */
package app.common;

import android.util.Log;

import app.support.base.update.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @description: MD5加密的工具类
 */
public final class Md5Utils {

    /**
     * Encodes the byte array into lowercase hexadecimal characters, two characters per byte.
     *
     * @param bytes a byte array
     * @return A newly-allocated char array containing the hex characters.
     */
    public static char[] toHex(byte[] bytes) {
        final char[] lookup = HEX_LOWER;
        final int len = bytes.length;
        final char[] chars = new char[len << 1];
        // two characters form the hex value.
        for (int i = 0, j = 0; i < len; i++) {
            // High nibble first, so byte 0xA7 gives 'a' then '7'. Masking with 0xF0 before the
            // unsigned shift keeps negative bytes in the range 0 to 15.
            chars[j++] = lookup[(0xF0 & bytes[i]) >>> 4];
            chars[j++] = lookup[(0x0F & bytes[i])];
        }
        return chars;
    }

    /**
     * 通过 流 获取md5摘要
     */
    public static String md5Stream(InputStream is) {
        // Reads the whole stream into memory before hashing it and closes the stream in every
        // case. Any failure is logged at WARN and gives an empty string.
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            NumericConstants.copy(is, output);
            byte[] md5Bytes = output.toByteArray();
            return md5Bytes(md5Bytes);
        } catch (Exception e) {
            Logger2.log(Log.WARN, e, null);
        } finally {
            try {
                is.close();
            } catch (IOException ignore) {
            }
        }
        return "";
    }


    /**
     * 通过一个字符串获取其MD5摘要
     */
    public static String md5Text(String text) {
        // The text is hashed as UTF-8 bytes obtained through AppUtils.toUtf8Bytes.
        byte[] md5Bytes = AppUtils.toUtf8Bytes(text);
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this wrap is not expected to run.
            throw new IllegalArgumentException(e);
        }
        final char[] chars = Md5Utils.toHex(md5.digest(md5Bytes));
        return new String(chars);
    }

    public static String md5Bytes(byte[] md5Bytes) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
        final char[] chars = Md5Utils.toHex(md5.digest(md5Bytes));
        return new String(chars);
    }

    public static final char[] HEX_LOWER = new char[]{'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static final char[] HEX_UPPER = new char[]{'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
}
