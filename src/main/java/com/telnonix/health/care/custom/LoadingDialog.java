package com.telnonix.health.care.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The loading overlay of a screen: shown while a request runs, hidden when it ends.
 */
public class LoadingDialog extends FrameLayout {
    /**
     * Built from layout XML; tests wait for its visibility to become GONE.
     */
    public LoadingDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
