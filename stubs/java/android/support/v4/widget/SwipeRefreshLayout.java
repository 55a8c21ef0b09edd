/*
 * Stand-in for the support library's SwipeRefreshLayout: a downward pull on its content, while
 * enabled and scrolled to the top, sets it refreshing and calls the listener.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isEnabled() && !refreshing
                && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1))
                && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // Fires on the first move past the touch slop; the support class waits for release
            // after a longer drag and shows a spinner.
            refreshing = true;
            if (listener != null) listener.onRefresh();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return onInterceptTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
