package d;

import java.io.IOException;

import javax.annotation.Nullable;

public abstract class ab {

    /**
     * content is read through g() on each b() call, not measured once.
     */
    public static ab a(@Nullable final v contentType, final e.f_2 content) {
        return new ab() {
            @Nullable
            public v a() {
                return contentType;
            }

            public long b() throws IOException {
                return content.g();
            }

            public void a(e.d_2 sink) throws IOException {
                sink.b(content);
            }
        };
    }

    public static ab a(@Nullable v contentType, byte[] content) {
        // Covers the whole array: offset 0, count content.length. A null array throws
        // NullPointerException here, before the explicit check.
        return a(contentType, content, 0, content.length);
    }

    public static ab a(@Nullable final v contentType, final byte[] content, final int offset, final int byteCount) {
        if(content == null) {
            throw new NullPointerException("content == null");
        } else {
            d.a.c_2.a(content.length, offset, byteCount);
            // The array is held, not copied, so changes made before writing change what gets
            // written.
            return new ab() {
                @Nullable
                public v a() {
                    return contentType;
                }

                public long b() {
                    return byteCount;
                }

                public void a(e.d_2 sink) throws IOException {
                    sink.c(content, offset, byteCount);
                }
            };
        }
    }

    @Nullable
    public abstract v a();

    /**
     * Returns -1 by default. The byte-array form overrides it with byteCount.
     */
    public long b() throws IOException {
        return -1L;
    }

    public abstract void a(e.d_2 sink) throws IOException;
}
