/*
 * Stand-in for the image loading library's target: the view a request loads into.
 */
package com.a.a.g.a;

import android.widget.ImageView;

public final class h<R> {
    public final ImageView view;

    public h(ImageView view) {
        this.view = view;
    }
}
