/*
 * Reversibly scrambles strings: encrypt XORs the UTF-8 bytes with each byte of the key string in
 * turn and encodes the result with ByteCodec, and decrypt decodes with ByteCodec and applies the
 * same XOR pass before reading UTF-8. Errors are printed and give null.
 */
package com.telvaria.sdk.codec;

import java.io.UnsupportedEncodingException;

public final class XorCipher {
    private final static byte[] KEY = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0 };

    public static String encrypt(String input, String key) {
        String encryptedString = null;
        try {
            encryptedString = encryptBytes(input.getBytes("utf-8"), key);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encryptedString;
    }

    private static String encryptBytes(byte[] input, String key) {
        try {
            return ByteCodec.encode(xorWithKey(input, key.getBytes("utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes to a new array, leaving the input untouched; an empty input gives an empty array.
     */
    private static byte[] xorByte(byte[] input, byte key) {
        try {
            byte[] buffer = new byte[input.length];
            for (int i = 0; i < input.length; ++i) {
                buffer[i] = (byte) (input[i] ^ key);
            }
            return buffer;
        } catch (Exception e) {
            return null;
        }
    }

    // Applies every key byte in turn to the whole input
    private static byte[] xorWithKey(byte[] input, byte[] key) {
        // The net effect equals one XOR with all key bytes combined, e.g. key "ab" gives 0x61 ^
        // 0x62 = 0x03 on every byte.
        byte[] output = input;
        for (int i = 0; i < key.length; ++i) {
            output = xorByte(output, key[i]);
        }
        return output;
    }

    public static String decrypt(String input, String key) {
        try {
            return new String(
                    xorWithKey(ByteCodec.decode(input), key.getBytes("utf-8")),
                    "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
