/*
 * Gzips a byte array in memory and returns the compressed bytes as an ISO-8859-1 string, which
 * maps each byte to one char.
 */
package com.business.optimize.device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipCompressor {

	public static String compress(byte[] buffer) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		GZIPOutputStream gos = null;
		try {
			gos = new GZIPOutputStream(os);
			gos.write(buffer);
			gos.flush();
		} catch (Exception ex) {
			throw ex;
		} finally {
			if (gos != null) {
				try {
					// close writes the gzip trailer before the bytes are read; errors from close
					// are ignored.
					gos.close();
				} catch (Exception ex) {
					// Ignore
				}
			}
		}

		return os != null ? os.toString("ISO-8859-1") : null;
	}

}
