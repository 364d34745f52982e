/*
 * Defines how encoded SPDY or HTTP/2 frames are consumed. A caller invokes nextFrame repeatedly,
 * and each frame read is reported to the matching callback of the Handler2 passed in: stream data,
 * headers, stream resets, settings and their acknowledgement, pings, go-away, window updates, push
 * promises and priorities.
 */
package http2;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;
import okhttp3.internal.http2.Settings;

import okio.BufferedSource;
import okio.ByteString;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.util.List;

/**
 * Reads encoded SPDY or HTTP/2 frames.
 */
public interface FrameReader extends Closeable {
    boolean nextFrame(Handler2 handler) throws IOException;

    /**
     * Receives callbacks for the frames that are read.
     */
    public interface Handler2 {
        /**
         * The handler reads the payload from source itself, and the declared EOFException lets it
         * signal that source ran out before the expected bytes.
         */
        void onData(boolean b, int streamId, BufferedSource source, int i) throws EOFException;

        /**
         * The Protocol value tells which of the four header-carrying frame kinds delivered this
         * header list.
         */
        void onHeaders(boolean b, boolean b2, int streamId, int i, List<Header> headers, Protocol protocol);

        void onRstStream(int streamId, ErrorCode errorCode);

        void onSettings(boolean b, Settings settings);

        void onSettingsAck();

        void onPing(boolean b, int i, int i2);

        void onGoAway(int i, ErrorCode errorCode, ByteString debugData);

        void onWindowUpdate(int i, long l);

        void onPushPromise(int streamId, int i, List<Header> headers);

        void onPriority(int streamId, int i, int i2, boolean b);
    }
}
