/*
 * A horizontal pager: each child is laid out one view-width to the right of the one before, and
 * the view scrolls to show the current page. Touches are intercepted once they move past the touch
 * slop. Each move then scrolls with the finger, clamped to the first and last page, and reports
 * progress. Release snaps to the nearest page and notifies the listener.
 */
package com.special.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pages side by side, swiped sideways; the second page (1) shows first. A swipe that ends on another page tells the
 * listener: the lock screen opens when it is swiped back to page 0.
 */
public class AScrollableView extends ViewGroup {
    public interface OnScrollListener {
        /** The page shown changed: its view and its index. */
        void onViewChanged(View changedView, int state);

        /** How far the pages are dragged, in pages from the first. */
        void onSlide(float slideOffset);

        /** 1 while dragged, 0 once it rests on a page. */
        void onStateChanged(int state);
    }

    private final int touchSlop;
    private OnScrollListener listener;
    /**
     * Starts at 1, so layout scrolls the second child into view.
     */
    private int page = 1;
    private float downX;
    private boolean dragging;

    public AScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnViewSwitchListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Each child fills the view and sits at i times the width.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        scrollTo(page * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            // Reset on each down, so a tap still reaches the children.
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
        }
        // Once this is true, the rest of the gesture goes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Offsets the resting page by the finger's travel, then clamps. With width 1080 on
                // page 1, a 300 px drag right gives 780, and onSlide reports about 0.72.
                int x = Math.max(0, Math.min((getChildCount() - 1) * width, page * width - (int) (event.getX() - downX)));
                scrollTo(x, 0);
                if (listener != null && width > 0) {
                    listener.onStateChanged(1);
                    listener.onSlide((float) x / width);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds to the nearest page. 780 / 1080 rounds to 1, so the page stays; a 600 px
                // drag gives 480, which rounds to 0 and switches.
                showPage(width > 0 ? Math.round((float) getScrollX() / width) : page);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void showPage(int next) {
        // Worked out before page changes, so onViewChanged fires only on a real switch, while
        // onStateChanged(0) always fires.
        boolean changed = next != page;
        page = next;
        scrollTo(page * getWidth(), 0);
        if (listener != null) {
            listener.onStateChanged(0);
            if (changed) {
                listener.onViewChanged(getChildAt(page), page);
            }
        }
    }
}
