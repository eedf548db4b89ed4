package com.tecxy.libapie;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the maker's native request-signing library (not served): each sign method gives a
 * hex MD5 over the method's name and the text to sign, so a request is signed the same way each
 * time and the stub server could check it.
 */
public final class BranonexProtocol {

    public static String generateDratetiaSign(Context context, String text) {
        return sign("dratetia", text);
    }

    public static String generateQueryViolationsSign(Context context, String text) {
        return sign("queryViolations", text);
    }

    public static String generateCommonSign(Context context, String text) {
        return sign("common", text);
    }

    public static String generateTokenSign(Context context, String text) {
        return sign("token", text);
    }

    public static String generateDrivingTestSign(Context context, String text) {
        return sign("drivingTest", text);
    }

    public static String sign(String method, String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((method + ":" + text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
