/*
 * Provides small text and file helpers: reading an asset or a file into one string, filtering file
 * names by suffix, and sending a single-value analytics event.
 */
package com.melralin.libfuncview.io;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class FileTextUtil {

    /**
     * Lines are joined with no separator, so line breaks are dropped; an IOException from opening
     * or reading goes to the caller.
     */
    public static String readAssetText(Context context, String fileName) throws IOException {
        BufferedReader bufReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
        StringBuilder builder = new StringBuilder();
        String line = null;
        while ((line = bufReader.readLine()) != null) {
            builder.append(line);
        }
        bufReader.close();
        return builder.toString();
    }

    /**
     * Returns null after printing the trace when the file cannot be opened. Otherwise it joins
     * lines without separators, and read errors propagate as IOException.
     */
    public static String readFileText(String filePath) throws IOException {
        StringBuffer builder = new StringBuffer();
        BufferedReader br = null;
        File file = new File(filePath);
        try {
            br = new BufferedReader(new FileReader(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (br != null) {
            String joinData = null;
            while ((joinData = br.readLine()) != null) {
                builder.append(joinData);
            }
            br.close();
            return builder.toString();
        }
        return null;
    }

    public static class SuffixFilter implements FilenameFilter {

        private String suffix;

        public SuffixFilter(String suffix) {
            this.suffix = suffix;
        }

        @Override
        public boolean accept(File dir, String filename) {
            // A case-sensitive match on the end of the name; the dir argument is not used.
            return filename.endsWith(suffix);
        }
    }

    public static void recordSingleValueEvent(Context mContext, String key, String value) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        // Logs a counted event under a fixed event ID, with the single key/value pair as its
        // attributes and a value of 1.
        MobclickAgent.onEventValue(mContext, "pointEventSingleSaveMode1", map, 1);
    }

}
