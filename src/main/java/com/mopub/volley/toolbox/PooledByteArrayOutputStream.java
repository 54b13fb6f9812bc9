/*
 * A byte stream whose backing arrays are borrowed from a ByteArrayPool: the constructor takes one
 * of at least 256 bytes, growth swaps in a larger pooled array and returns the old one, and close
 * or finalization hands the current array back.
 */
package com.mopub.volley.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    private final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool, int initialCapacity) {
        this.pool = pool;
        buf = this.pool.getBuf(Math.max(initialCapacity, 256));
    }

    @Override
    public void close() throws IOException {
        this.pool.returnBuf(buf);
        // Writes after close fail, since ensureCapacity reads buf.length.
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        this.pool.returnBuf(buf);
    }

    /**
     * Example: with count 200, len 100 and a 256-byte buf, 300 > 256, so a 600-byte buffer is
     * requested and the 200 used bytes are copied over.
     */
    private void ensureCapacity(int minCapacity) {
        // Check if we need to ensure a new capacity
        if (count + minCapacity <= buf.length) {
          return;
        }

        byte[] newValue = pool.getBuf(
                // Grow by at least 2x, to ensure amortized linear complexity.
                (count + minCapacity) * 2);
        System.arraycopy(buf, 0, newValue, 0, count);
        pool.returnBuf(buf);
        buf = newValue;
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }

}
