package com.telvaria.sdk.codec;

import android.util.Base64;

/**
 * Turns cipher bytes into text and back: Base64 without line breaks.
 */
final class ByteCodec {
    static String encode(byte[] bytes) {
        // NO_WRAP keeps the text on one line; decode must use the same flag.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
