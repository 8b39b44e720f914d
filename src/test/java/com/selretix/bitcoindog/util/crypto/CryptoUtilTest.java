/*
 * Encrypts a sample key string with CryptoUtil and decrypts it again with the JDK Cipher, using
 * CryptoUtil's own TRANSFORMATION and KEY, so the test pins down the output layout: Base64 of a
 * 16-byte IV followed by the ciphertext.
 */
package com.selretix.bitcoindog.util.crypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {

    @Test
    public void encryptedKeySetDecryptsWithTheSharedKey() throws Exception {
        String plain = "apiKey##secretKey##device";
        String text = CryptoUtil.getInstance().encrypt(plain);

        byte[] raw = Base64.getDecoder().decode(text);
        Cipher cipher = Cipher.getInstance(CryptoUtil.TRANSFORMATION);
        // The UTF-8 bytes of KEY serve directly as the AES key, so KEY must encode to 16, 24 or 32
        // bytes.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CryptoUtil.KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(raw, 0, 16)));
        byte[] decrypted = cipher.doFinal(Arrays.copyOfRange(raw, 16, raw.length));

        assertEquals(plain, new String(decrypted, StandardCharsets.UTF_8));
        // a fresh IV each time
        assertNotEquals(text, CryptoUtil.getInstance().encrypt(plain));
    }
}
