/*
 * Wraps AES in CBC mode with PKCS5 padding behind helpers that take strings as keys. The encrypt
 * and decrypt methods hash one string with MD5 into a 16-byte IV and another with SHA-256 into a
 * 32-byte AES key, then pass both to aesEncrypt or aesDecrypt. The Base64 string helpers sit on
 * top of these: they turn text into UTF-8 bytes and back, and they turn any exception into an
 * empty string. No state is kept between calls, and a value only decrypts when both derivation
 * strings match those used to encrypt it.
 */
package com.tordarix.allgk.cryptography;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEnDecryption {

    /**
     * The first array is used as the IV and must be 16 bytes, the AES block size. The second array
     * is the key and must be 16, 24 or 32 bytes, or init throws.
     */
    static byte[] aesDecrypt(byte[] key, byte[] key2, byte[] bytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        IvParameterSpec params = new IvParameterSpec(key);

        SecretKeySpec secretKey = new SecretKeySpec(key2, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // A wrong key or IV usually surfaces as BadPaddingException.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, params);
        return cipher.doFinal(bytes);
    }

    /**
     * Takes the same IV and key as aesDecrypt. With one IV and key, the same plaintext always
     * gives the same ciphertext.
     */
    static byte[] aesEncrypt(byte[] key, byte[] key2, byte[] bytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        IvParameterSpec params = new IvParameterSpec(key);

        SecretKeySpec secretKey = new SecretKeySpec(key2, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // PKCS5 padding always adds 1 to 16 bytes, so 20 input bytes give 32.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, params);

        return cipher.doFinal(bytes);
    }

    public static byte[] decrypt(String key, String key2, byte[] bytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // MD5 yields 16 bytes, exactly one AES block, so it fits the IV. The SHA-256 digest below
        // yields 32 bytes, which selects AES-256.
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // getBytes() with no argument uses the platform default charset, so for non-ASCII text the
        // derived bytes depend on that charset.
        digest.update(key.getBytes());

        byte[] keyBytes = digest.digest();

        MessageDigest digest2 = MessageDigest.getInstance("SHA-256");
        digest2.update(key2.getBytes());

        byte[] key2Bytes = digest2.digest();
        return aesDecrypt(keyBytes, key2Bytes, bytes);
    }

    public static String decryptStrAndFromBase64(String key, String key2, String bytes) {
        try {
            // Any failure is caught and returned as an empty string, so callers can't tell a
            // failure from an empty plaintext. Failures include bad Base64, a wrong key and a null
            // input.
            return new String(decrypt(key2, key2, Base64.decode(bytes.getBytes("UTF-8"), Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static byte[] encrypt(String key, String key2, byte[] bytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(key.getBytes());

        byte[] keyBytes = digest.digest();

        MessageDigest digest2 = MessageDigest.getInstance("SHA-256");
        digest2.update(key2.getBytes());

        byte[] key2Bytes = digest2.digest();
        return aesEncrypt(keyBytes, key2Bytes, bytes);
    }

    /**
     * Failures return an empty string, as in decryptStrAndFromBase64. The ciphertext is a multiple
     * of 16 bytes long before Base64 encoding.
     */
    public static String encryptStrAndToBase64(String key, String key2, String input) {
        try {
            // Base64 DEFAULT inserts line breaks. Decoding with DEFAULT accepts them.
            return new String(Base64.encode(encrypt(key2, key2, input.getBytes("UTF-8")), Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
