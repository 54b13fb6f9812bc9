/*
 * Reads the "csd-0" and "csd-1" buffers from a MediaFormat and joins them into one byte array. The
 * array and both buffers are kept in static fields, so each later call replaces what earlier calls
 * stored.
 */
package meltavik.best.libfacestickercamera.video.core;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

public class CodecConfig {

    public static class CsdHolder{
        public static ByteBuffer csd0;
        public static ByteBuffer csd1;
        public static byte[] csdBytes;

        public static byte[] extractCsd(MediaFormat mediaFormat){
            ByteBuffer input = mediaFormat.getByteBuffer("csd-0");
            ByteBuffer output = mediaFormat.getByteBuffer("csd-1");
            CsdHolder.csd0 = input;
            CsdHolder.csd1 = output;
            //extract
            int csd0Len = input.remaining();
            int csd1Len = output.remaining();
            byte[] csdBytes = new byte[csd0Len+csd1Len]; //allocate new array to hold CSD data

            // Copying advances each buffer's position, so csd0 and csd1, being the same objects,
            // have nothing remaining afterwards; for example, 20 and 8 bytes give a 28-byte array
            // with csd-1 starting at index 20.
            input.get(csdBytes, 0, csd0Len);
            output.get(csdBytes, 0+csd0Len, csd1Len);

            CsdHolder.csdBytes = csdBytes;

            return  csdBytes;
        }
    }
}
