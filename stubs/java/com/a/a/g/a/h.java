/*
 * Stand-in for the image loading library's target: what a request loads into.
 */
package com.a.a.g.a;

public final class h<R> {
}
