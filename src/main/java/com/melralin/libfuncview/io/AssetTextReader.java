/*
 * Reads a text asset into one string with each line ending in a newline. It returns null after
 * printing the stack trace if the asset cannot be opened or read.
 */
package com.melralin.libfuncview.io;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetTextReader {
    public static String readAssetLines(Context context, String flnm) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager manager = context.getAssets();
            InputStream in = manager.open(flnm);

            InputStreamReader inputreader = new InputStreamReader(in);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line;
            // A final line without a terminator still gets a newline appended.
            while (( line = buffreader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
