/*
 * Write-side counterpart of FrameReader: one writer emits the connection preface, settings, pings,
 * stream resets, data, headers, push promises and window updates, and flush is called explicitly.
 * Because it is Closeable, the writer is closed when its owner is done with it.
 */
package http2;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;
import okhttp3.internal.http2.Settings;

import okio.Buffer;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public interface FrameWriter extends Closeable {
    void connectionPreface() throws IOException;

    void applySettings(Settings settings) throws IOException;

    void ping(boolean b, int i, int i2) throws IOException;

    void rstStream(int streamId, ErrorCode errorCode) throws IOException;

    void data(boolean b, int streamId, Buffer buffer, int i) throws IOException;

    int maxDataSize();

    void settings(Settings settings) throws IOException;

    void flush() throws IOException;

    void synStream(boolean b, boolean b2, int streamId, int i, List<Header> headers) throws IOException;

    /**
     * Unlike onPushPromise on the reader side, which takes a header list, this method takes an
     * ErrorCode and a raw byte array.
     */
    void pushPromise(int streamId, ErrorCode errorCode, byte[] data) throws IOException;

    void windowUpdate(int streamId, long l) throws IOException;
}
