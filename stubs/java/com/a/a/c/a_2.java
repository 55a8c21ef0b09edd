/*
 * Stand-in for the image loading library's data source: where a resource came from.
 */
package com.a.a.c;

public enum a_2 {
    LOCAL,
    REMOTE
}
