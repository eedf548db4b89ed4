/*
 * Encrypts keyboard text with an RSA public key kept in a static field. loadPublicKey must run
 * first, because until then rsaEncrypt returns null. It recovers that session key by decrypting
 * data with a built-in root key. Both encrypt methods put "AAA" and a five-character prefix before
 * the text, encrypt it with PKCS#1 padding and Base64-encode the result.
 */
package app.tellano;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCrypto {

    public static PublicKey publicKey;

    public static void loadPublicKey(String encryptedKeyData) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        KeyFactory keyFactory;

        // the stand-in cashier's root key (its private half is in stubs/stubserver/data/pay_channels.json)
        byte[] rootKeyBytes = Base64Codec.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2rC+6eBMHQJHmh6Y7FhZYPvpoEzP/7ITS9kkozvho6VkFwc0CRpeqFeKXta+2dUUukF2r+TnrQ5AMY0LYRGExOpC018MHWKGL+AXTQvx3qu9kpqmfs/xjJOY8QCU4SMnA1XfRaKBET3biG+QmuvjPJ8kCH79Etr3JPVRqsu3Dn21p5giYqNN4i9SZrxPQMYctxIWbUT73RWwQ41KVozAad8eK2aPgpehRWgNvD5qE/y26eVYdL483SGy3O9Rt1pY5KW9pku0oGEurQccpjuEFvJEHy4lqktTtvXv/cD6YZuY7jY7FLBzO6sW6XqziDvDYStP5rUoNEo4F7Lqra7OPwIDAQAB");
        X509EncodedKeySpec x509Spec = new X509EncodedKeySpec(rootKeyBytes);
        keyFactory = KeyFactory.getInstance("RSA");
        PublicKey rootKey = keyFactory.generatePublic(x509Spec);

        // Exceptions are thrown before the field is assigned, so a failed load keeps any previous
        // key. The argument must be one RSA block for the root key, and its decryption must yield
        // the X.509 encoding of the new key.
        byte[] randomKeyBytes = Base64Codec.decode(encryptedKeyData);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rootKey);
        byte[] randomKey = cipher.doFinal(randomKeyBytes);
        X509EncodedKeySpec keySpecNew = new X509EncodedKeySpec(randomKey);
        publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpecNew);

    }

    /**
     * Returns null for a null message, and also when encryption fails, since each checked
     * exception is printed and swallowed.
     */
    public static String encryptMessage(String plainMessage, String identifier) {
        String b64EncodedEncrypted = null;

        if (plainMessage == null) {
            return null;
        }

        // The suffix below needs at least five characters, so a null or shorter identifier is
        // replaced by a clock-based string.
        if (identifier == null || identifier.length() < 5) {
            identifier = getSafeIdentifierString();
        }

        String b64EncodedRandom = identifier;
        String separator = "AAA";
        // For example, identifier "abcdefgh" and message "12" give "AAAdefgh12", which is then
        // encoded with the platform default charset.
        StringBuilder stringBuilder = new StringBuilder(b64EncodedRandom.substring(b64EncodedRandom.length() - 5));
        stringBuilder.append(plainMessage);
        plainMessage = stringBuilder.toString();
        plainMessage = new StringBuilder(separator).append(plainMessage).toString();

        try {
            byte[] rawData = plainMessage.getBytes();
            rawData = rsaEncrypt(rawData);
            b64EncodedEncrypted = Base64Codec.encode(rawData);

        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        return b64EncodedEncrypted;
    }

    /**
     * Returns null for null data or before loadPublicKey has set the key. ECB with PKCS#1 handles
     * a single block, so input longer than the key size minus 11 bytes cannot be encrypted.
     */
    public static byte[] rsaEncrypt(byte[] rawData) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        if (rawData == null) {
            return null;
        }
        if (publicKey == null) {
            return null;
        }

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(rawData);
    }

    /**
     * Keeps the last 12 digits of the millisecond clock, so the five characters taken later change
     * every millisecond.
     */
    private static String getSafeIdentifierString() {
        String ts = Long.toString(System.currentTimeMillis());

        int len = ts.length();
        return ts.substring(len - 12);
    }

    /**
     * Uses the same layout as encryptMessage with a fixed prefix: "1234567890".substring(5) is
     * "67890", so "12" becomes "AAA6789012".
     */
    public static String encryptFixed(String plainMessage) {
        String b64EncodedEncrypted = null;

        if (plainMessage == null) {
            return null;
        }

        String separator = "AAA";
        String b64EncodedRandom = "1234567890";
        StringBuilder stringBuilder = new StringBuilder(b64EncodedRandom.substring(5));
        stringBuilder.append(plainMessage);
        plainMessage = stringBuilder.toString();
        plainMessage = new StringBuilder(separator).append(plainMessage).toString();

        try {
            byte[] rawData = plainMessage.getBytes();
            rawData = rsaEncrypt(rawData);
            b64EncodedEncrypted = Base64Codec.encode(rawData);

        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        return b64EncodedEncrypted;
    }
}
