/*
 * Stand-in for the image loading library's load exception.
 */
package com.bumptech.glide.load.engine;

public final class GlideException extends Exception {
    public GlideException(String message) {
        super(message);
    }
}
