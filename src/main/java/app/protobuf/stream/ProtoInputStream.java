/*
 * Exposes a protobuf message as an InputStream that serializes the message only when bytes are
 * first needed. drainTo writes it straight to an OutputStream. A bulk read with room for the whole
 * message encodes it directly into the caller's array. Smaller or single-byte reads first copy its
 * serialized form into a ByteArrayInputStream and read from that. Once the message and the buffer
 * are both gone, the stream reports end of data.
 */
package app.protobuf.stream;

import app.rpc.Drainable;
import app.rpc.KnownLength;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class ProtoInputStream extends InputStream implements Drainable, KnownLength {

  private MessageLite message;
  private final Parser<?> schema;
  private ByteArrayInputStream bytes;

  ProtoInputStream(MessageLite message, Parser<?> schema) {
    this.message = message;
    this.schema = schema;
  }

  Parser<?> getSchema() {
    return schema;
  }

  MessageLite getMessage() {
    // Works only before the first read or drain, since both of those null the message.
    if (message != null) return message;
    else throw new IllegalStateException("message not available");
  }

  @Override
  public int drainTo(OutputStream out) throws IOException {
    int written = 0;
    if (message != null) {
      written = message.getSerializedSize();
      message.writeTo(out);
      message = null;
    } else if (bytes != null) {
      written = (int) ByteStreams.copy(bytes, out);
      bytes = null;
    }
    return written;
  }

  @Override
  public int available() {
    if (message != null) {
      return message.getSerializedSize();
    } else if (bytes != null) {
      return bytes.available();
    } else {
      return 0;
    }
  }

  @Override
  public int read() {
    if (message != null) {
      bytes = new ByteArrayInputStream(message.toByteArray());
      message = null;
    }
    if (bytes != null) return bytes.read();
    else return -1;
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    if (message != null) {
      int size = message.getSerializedSize();
      // An empty message ends the stream at once with -1.
      if (size == 0) {
        // this is a zero-length message
        message = null;
        bytes = null;
        return -1; // no more data
      } else if (len >= size) {
        CodedOutputStream output = CodedOutputStream.newInstance(b, off, size);
        message.writeTo(output);
        output.flush();
        output.checkNoSpaceLeft();
        message = null;
        bytes = null;
        return size;
      } else {
        // Example: a 10-byte message read with len 4 is buffered. This read returns 4 bytes and
        // later reads continue from the buffer.
        bytes = new ByteArrayInputStream(message.toByteArray());
        message = null;
      }
    }
    if (bytes != null) return bytes.read(b, off, len);
    else return -1;
  }

}
