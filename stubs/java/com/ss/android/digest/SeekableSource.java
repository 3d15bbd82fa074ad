/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): a source of bytes the
 * checksum reads by position.
 */
package com.ss.android.digest;

import java.io.IOException;

public interface SeekableSource {
    void close() throws IOException;

    long length() throws IOException;

    int read(byte[] buffer, int offset, int count) throws IOException;

    void seek(long position, long limit) throws IOException;
}
