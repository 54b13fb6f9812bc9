package com.pelrarel.statistic.codec;

import com.business.optimize.device.GzipCompressor;
import com.telvaria.sdk.codec.XorCipher;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * The stats payload's wire form: the record URL-encoded, XOR-coded, then gzipped (as ISO-8859-1
 * text). Null when it cannot be encoded.
 */
public class PayloadEncoder {

    public static String encode(StringBuffer record) {
        try {
            // URL-encoding comes first, so the cipher gets ASCII input. The receiver has to undo
            // the steps in reverse order.
            String coded = XorCipher.encrypt(URLEncoder.encode(record.toString(), "utf-8"), "STAT_ENCRYPTION_KEY");
            // getBytes uses the platform charset, which is UTF-8 on Android.
            return coded == null ? null : GzipCompressor.compress(coded.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
