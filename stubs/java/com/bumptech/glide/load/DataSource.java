/*
 * Stand-in for the image loading library's data source: where a resource came from.
 */
package com.bumptech.glide.load;

/**
 * Glide has more sources than these two, among them its caches.
 */
public enum DataSource {
    LOCAL,
    REMOTE
}
