/*
 * Stand-in for the image loading library's target: what a request loads into.
 */
package com.bumptech.glide.request.target;

public final class Target<R> {
}
