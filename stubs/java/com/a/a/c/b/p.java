/*
 * Stand-in for the image loading library's load exception.
 */
package com.a.a.c.b;

public final class p extends Exception {
    public p(String message) {
        super(message);
    }
}
