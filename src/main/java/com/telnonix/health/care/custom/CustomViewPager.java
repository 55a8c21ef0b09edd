/*
 * A ViewPager with no behaviour of its own; the two-argument constructor lets layouts inflate it.
 */
package com.telnonix.health.care.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The main screen's pager.
 */
public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
