/*
 * Encrypts strings with AES in CBC mode through one shared instance. getInstance creates it
 * lazily, its key spec and SecureRandom are reused, and each encrypt call builds its own Cipher,
 * draws a fresh IV and returns the IV and the cipher text together as one Base64 string.
 */
package com.selretix.bitcoindog.util.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the exchange key set sent to the server: AES/CBC/PKCS5Padding with the key
 * shared with the server and a random IV; the text is Base64 (no wrap) of the IV followed by the
 * cipher text.
 */
public class CryptoUtil {
    /**
     * The 128-bit AES key shared with the server.
     */
    public static final String KEY = "k2Fq8ZrT4wLm9XcB";

    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static CryptoUtil instance;

    private final SecretKeySpec keySpec = new SecretKeySpec(KEY.getBytes(UTF_8), "AES");

    private final SecureRandom random = new SecureRandom();

    public static synchronized CryptoUtil getInstance() {
        if (instance == null) {
            instance = new CryptoUtil();
        }
        return instance;
    }

    /**
     * Any failure, including a null plain text, surfaces as an IllegalStateException.
     */
    public String encrypt(String plain) {
        try {
            // 16 bytes is the AES block size; a new IV for each call makes equal plain texts
            // encrypt differently.
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            // A 20-byte input pads to 32 cipher bytes, giving 48 bytes in all and 64 Base64
            // characters with no line breaks.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }
}
