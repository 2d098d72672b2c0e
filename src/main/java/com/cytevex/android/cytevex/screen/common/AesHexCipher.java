/*
 * Turns hex-encoded AES ciphertext back into text. decryptHex converts the hex to bytes,
 * decryptBytes decrypts them with the class's fixed key, and the result is turned into a String.
 */
package com.cytevex.android.cytevex.screen.common;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesHexCipher {
    // Placeholder: the real 16-byte AES key goes here.
    public static final byte[] aesKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    // Decodes a hex string and decrypts it with AES.
    public static String decryptHex(String data) throws Exception {
        byte[] bytes = decryptBytes(hexToBytes(data));
        // The decrypted bytes are turned into text using the platform's default charset.
        return new String(bytes);
    }

    public static byte[] decryptBytes(byte[] data) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(aesKey, "AES");
        // The transformation names no mode or padding, so the provider's defaults for AES apply.
        // If the data was encrypted with different settings, doFinal throws.
        Cipher c = Cipher.getInstance("AES");
        // 2 is Cipher.DECRYPT_MODE. A new Cipher is created and initialised on every call, so
        // separate calls share no cipher state.
        c.init(2, secretKey);
        return c.doFinal(data);
    }

    // Reads two hex digits per byte; a trailing odd character is ignored.
    public static byte[] hexToBytes(String s) {
        // A null string throws here. An empty string gives length 0 and an empty array.
        int length = s.length() / 2;
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            int offset = i * 2;
            // Each pair is parsed in base 16 and narrowed to a byte; for example, "ff" gives 255,
            // which is stored as -1. A pair that isn't valid hex throws NumberFormatException.
            data[i] = Integer.valueOf(s.substring(offset, offset + 2), 16).byteValue();
        }
        return data;
    }
}
