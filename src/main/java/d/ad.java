/*
 * Abstract response body. Subclasses give the media type a(), the length b() and the source c().
 * d() and e() read the content as text in the charset from f(). d() returns a cached reader that
 * decodes lazily, while e() reads everything into one string and closes the source, so a body is
 * read once by one path or the other.
 */
package d;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSource;

public abstract class ad implements Closeable {

    /**
     * Reader created by the first d() call; later calls return the same object.
     */
    private Reader a;

    public ad() {
    }

    @Nullable
    public abstract MediaType a();

    public abstract long b();

    public abstract BufferedSource c();

    public final Reader d() {
        Reader r = this.a;
        if(r == null) {
            // No bytes are consumed here, because the reader picks its charset only on its first
            // read.
            this.a = r = new ad.a_2(this.c(), this.f());
        }

        return r;
    }

    public final String e() throws IOException {
        BufferedSource source = this.c();

        String string;
        try {
            // bomAwareCharset consumes a byte-order mark if present and uses its charset,
            // otherwise the fallback from f().
            Charset charset = Util.bomAwareCharset(source, this.f());
            string = source.readString(charset);
        } finally {
            // Closes the source even when decoding throws, so the body cannot be read again
            // afterwards.
            Util.closeQuietly(source);
        }

        return string;
    }

    private Charset f() {
        MediaType contentType = this.a();
        // Uses Util.UTF_8 when there is no content type. Otherwise asks the type, passing the
        // same fallback.
        return contentType != null?contentType.charset(Util.UTF_8):Util.UTF_8;
    }

    /**
     * contentLength is returned unchanged, and -1 can stand for an unknown length.
     */
    public static ad a(@Nullable final MediaType contentType, final long contentLength, final BufferedSource source) {
        if(source == null) {
            throw new NullPointerException("source == null");
        } else {
            return new ad() {
                @Nullable
                public MediaType a() {
                    return contentType;
                }

                public long b() {
                    return contentLength;
                }

                public BufferedSource c() {
                    return source;
                }
            };
        }
    }

    public static ad a(@Nullable MediaType contentType, byte[] content) {
        // Copies the array into an in-memory Buffer, so the stated length matches the readable
        // bytes exactly.
        Buffer buffer = (new Buffer()).write(content);
        return a(contentType, (long)content.length, buffer);
    }

    /**
     * Any IOException from closing the source is ignored.
     */
    public void close() { Util.closeQuietly(c()); }

    static final class a_2 extends Reader {
        private final BufferedSource a;
        private final Charset b;
        /**
         * Set by close. After that, read throws instead of touching the source.
         */
        private boolean c;
        private Reader d_4;

        a_2(BufferedSource source, Charset charset) {
            this.a = source;
            this.b = charset;
        }

        /**
         * Closing the InputStreamReader also closes the source's stream. Without a delegate, the
         * source is closed directly.
         */
        public void close() throws IOException {
            this.c = true;
            if(this.d_4 != null) {
                this.d_4.close();
            } else {
                this.a.close();
            }

        }

        public int read(char[] cbuf, int off, int len) throws IOException {
            if(this.c) {
                throw new IOException("Stream closed");
            } else {
                Reader delegate = this.d_4;
                if(delegate == null) {
                    // The byte-order-mark check runs on the first read, not when the reader is
                    // created.
                    Charset charset = Util.bomAwareCharset(this.a, this.b);
                    this.d_4 = delegate = new InputStreamReader(this.a.inputStream(), charset);
                }

                return delegate.read(cbuf, off, len);
            }
        }
    }
}
