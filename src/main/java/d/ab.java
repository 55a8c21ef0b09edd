/*
 * Abstract request body: a() gives the media type, b() the length in bytes, and a(BufferedSink)
 * writes the bytes. The static a factories wrap a ByteString or a byte-array slice in anonymous
 * subclasses that capture their arguments.
 */
package d;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.internal.Util;
import okio.BufferedSink;
import okio.ByteString;

public abstract class ab {

    /**
     * content is read through size() on each b() call, not measured once.
     */
    public static ab a(@Nullable final MediaType contentType, final ByteString content) {
        // Keeps the ByteString by reference and writes all of it on each a(sink) call, so the body
        // can be written more than once.
        return new ab() {
            @Nullable
            public MediaType a() {
                return contentType;
            }

            public long b() throws IOException {
                return content.size();
            }

            public void a(BufferedSink sink) throws IOException {
                sink.write(content);
            }
        };
    }

    public static ab a(@Nullable MediaType contentType, byte[] content) {
        // Uses the whole array, with offset 0 and count content.length. A null array throws
        // NullPointerException when content.length is read.
        return a(contentType, content, 0, content.length);
    }

    public static ab a(@Nullable final MediaType contentType, final byte[] content, final int offset, final int byteCount) {
        if(content == null) {
            throw new NullPointerException("content == null");
        } else {
            // Throws ArrayIndexOutOfBoundsException for a negative offset or count, or when offset
            // plus count exceeds the length. For example, length 10, offset 8 and count 4 fails.
            Util.checkOffsetAndCount(content.length, offset, byteCount);
            return new ab() {
                @Nullable
                public MediaType a() {
                    return contentType;
                }

                public long b() {
                    return byteCount;
                }

                public void a(BufferedSink sink) throws IOException {
                    // Writes from the captured array without copying, so changes made to it after
                    // creation show up in later writes.
                    sink.write(content, offset, byteCount);
                }
            };
        }
    }

    @Nullable
    public abstract MediaType a();

    /**
     * Returns -1 to mean the length is unknown. Both factory subclasses override this with the
     * exact size.
     */
    public long b() throws IOException {
        return -1L;
    }

    public abstract void a(BufferedSink sink) throws IOException;
}
