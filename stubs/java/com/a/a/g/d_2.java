/*
 * Stand-in for the image loading library's request listener. Returning true from either method
 * means the listener handled the result.
 */
package com.a.a.g;

import com.a.a.c.a_2;
import com.a.a.c.b.p;
import com.a.a.g.a.h;

public interface d_2<R> {
    /** The load failed. */
    boolean a(p error, Object model, h<R> target, boolean isFirstResource);

    /** The resource is ready. */
    boolean a(R resource, Object model, h<R> target, a_2 dataSource, boolean isFirstResource);
}
