/*
 * Reads a raw resource whole, as UTF-8 text, for use as shader source.
 */
package meltavik.best.libfacestickercamera.image;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads GLSL shader source kept as a raw resource.
 */
public class ShaderLoader {

    public static String loadShader(Context context, int rawId) {
        try (InputStream in = context.getResources().openRawResource(rawId);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The "\A" delimiter matches only at the start of the input, so next() returns the
            // whole resource. An empty resource has no token, so it gives "".
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            throw new IllegalStateException("shader " + rawId + " unreadable", e);
        }
    }
}
