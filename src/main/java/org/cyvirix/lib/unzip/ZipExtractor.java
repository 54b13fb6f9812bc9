/*
 * Extracts the entries of a zip archive into a target directory, creating parent directories as
 * needed. Any entry whose canonical path falls outside that directory is skipped. An IOException
 * is printed and ends the extraction.
 */
package org.cyvirix.lib.unzip;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {
	// 解压Zip文件
	public static void unzip(String zipInFullName, String extPath) {
		// Entry names are appended directly to this path, so without the slash "out" plus "a.txt"
		// would give "outa.txt".
		if (!extPath.endsWith("/")) {
			extPath += "/";
		}

		byte buffer[] = new byte[4096];
		try (ZipInputStream input = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipInFullName)))) {
			// entries resolving outside the target directory are skipped
			String canonicalExtPath = new File(extPath).getCanonicalPath() + File.separator;
			ZipEntry entry = null;
			while ((entry = input.getNextEntry()) != null) {
				File desZipFile = new File(extPath + entry.getName());
				// A separator is added to both paths so that a sibling such as "/data/out2" does
				// not pass as being inside "/data/out".
				if (!(desZipFile.getCanonicalPath() + File.separator).startsWith(canonicalExtPath)) {
					input.closeEntry();
					continue;
				}

				if (!entry.isDirectory()) {
					File parent = desZipFile.getParentFile();
					if (!parent.exists()) {
						parent.mkdirs();
					}
					FileOutputStream outputStream = new FileOutputStream(desZipFile);
					// Copies the entry in chunks of up to 4096 bytes until read reports the end of
					// the current entry.
					for (int count; (count = input.read(buffer)) > 0;) {
						outputStream.write(buffer, 0, count);
					}
					outputStream.close();
				} else {
					desZipFile.mkdirs();
				}
				input.closeEntry();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
