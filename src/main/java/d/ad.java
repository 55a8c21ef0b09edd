package d;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

public abstract class ad implements Closeable {

    private Reader a;

    public ad() {
    }

    @Nullable
    public abstract v a();

    public abstract long b();

    public abstract e.e_2 c();

    /**
     * Built once and cached, so every call returns the same Reader over the one source that c()
     * returns.
     */
    public final Reader d() {
        Reader r = this.a;
        if(r == null) {
            this.a = r = new ad.a_2(this.c(), this.f());
        }

        return r;
    }

    /**
     * The source is closed in finally, even when decoding throws. Afterwards the whole body is in
     * the returned String.
     */
    public final String e() throws IOException {
        e.e_2 source = this.c();

        String string;
        try {
            Charset charset = d.a.c_2.a(source, this.f());
            string = source.a(charset);
        } finally {
            d.a.c_2.a(source);
        }

        return string;
    }

    private Charset f() {
        v contentType = this.a();
        // Uses d.a.c_2.e_3 when there is no content type. Otherwise asks the type, passing the
        // same fallback.
        return contentType != null?contentType.a(d.a.c_2.e_3):d.a.c_2.e_3;
    }

    /**
     * contentLength is kept as given and never checked against the source.
     */
    public static ad a(@Nullable final v contentType, final long contentLength, final e.e_2 source) {
        if(source == null) {
            throw new NullPointerException("source == null");
        } else {
            return new ad() {
                @Nullable
                public v a() {
                    return contentType;
                }

                public long b() {
                    return contentLength;
                }

                public e.e_2 c() {
                    return source;
                }
            };
        }
    }

    public static ad a(@Nullable v contentType, byte[] content) {
        e.c_2 buffer = (new e.c_2()).b(content);
        // The length is always content.length.
        return a(contentType, (long)content.length, buffer);
    }

    /**
     * Closes whatever c() returns. For the factory forms that is the source they were given.
     */
    public void close() { d.a.c_2.a(c()); }

    static final class a_2 extends Reader {
        private final e.e_2 a;
        private final Charset b;
        private boolean c;
        private Reader d_4;

        a_2(e.e_2 source, Charset charset) {
            this.a = source;
            this.b = charset;
        }

        public void close() throws IOException {
            // The flag is set before closing, so later reads throw "Stream closed" even if close
            // itself fails.
            this.c = true;
            // Once a delegate exists, closing it closes the stream it wraps. Otherwise the source
            // is closed directly.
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
                    // The charset is settled on the first read, not when the Reader is built.
                    Charset charset = d.a.c_2.a(this.a, this.b);
                    this.d_4 = delegate = new InputStreamReader(this.a.g(), charset);
                }

                return delegate.read(cbuf, off, len);
            }
        }
    }
}
