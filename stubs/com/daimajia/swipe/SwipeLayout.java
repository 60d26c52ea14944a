// Stand-in, written from the app's callers, for the unavailable AndroidSwipeLayout library
// (com.daimajia.swipe).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row layout with two children: the first is the bottom (action) view, kept at the right edge,
 * the second is the surface view on top of it. Swiping the surface to the left uncovers the
 * bottom view; swiping it back to the right, or {@link #close()}, covers it again.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * The library's SwipeListener also declares onStartOpen, onStartClose, onUpdate and
     * onHandRelease; this stub has only these two.
     */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private float downX;
    private float downY;
    private float downTranslation;
    private boolean dragging;
    private boolean open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public View getBottomView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    public View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Jumps straight to the end position, whereas the library's open() and close() animate by
     * default.
     */
    public void open() {
        setOpen(true);
    }

    public void close() {
        setOpen(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateBottomVisibility();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null) {
            int width = bottomView.getMeasuredWidth();
            int r = right - left - getPaddingRight();
            // The bottom view is always pinned at the right edge here; the library also supports
            // other drag edges and show modes.
            bottomView.layout(r - width, bottomView.getTop(), r, bottomView.getBottom());
        }
        if (open) {
            setSurfaceTranslation(-actionWidth());
        }
        updateBottomVisibility();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev) || dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasDragging = dragging;
        handleTouch(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP && !wasDragging && open) {
            close(); // A tap on the uncovered row that nothing else handled closes it.
        }
        return true;
    }

    /** Tracks a gesture; returns true when it has just become a horizontal drag. */
    private boolean handleTouch(MotionEvent ev) {
        if (getSurfaceView() == null || getBottomView() == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTranslation = getSurfaceView().getTranslationX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    dragTo(dx);
                    return true;
                }
                if (dragging) {
                    dragTo(dx);
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragTo(dx);
                    dragging = false;
                    setOpen(-getSurfaceView().getTranslationX() > actionWidth() / 2f);
                }
                return false;
            default:
                return false;
        }
    }

    private void dragTo(float dx) {
        float t = Math.max(-actionWidth(), Math.min(0f, downTranslation + dx));
        setSurfaceTranslation(t);
    }

    private void setOpen(boolean open) {
        if (getSurfaceView() != null) {
            setSurfaceTranslation(open ? -actionWidth() : 0f);
        }
        if (this.open == open) {
            return;
        }
        this.open = open;
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            if (open) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }

    private int actionWidth() {
        View bottomView = getBottomView();
        if (bottomView == null) {
            return 0;
        }
        return bottomView.getWidth() > 0 ? bottomView.getWidth() : bottomView.getMeasuredWidth();
    }

    private void setSurfaceTranslation(float t) {
        getSurfaceView().setTranslationX(t);
        updateBottomVisibility();
    }

    /** While covered, the bottom view is hidden so taps that the surface ignores do not reach it. */
    private void updateBottomVisibility() {
        View bottomView = getBottomView();
        View surface = getSurfaceView();
        if (bottomView != null) {
            int visibility = surface.getTranslationX() != 0f ? VISIBLE : INVISIBLE;
            if (bottomView.getVisibility() != visibility) {
                bottomView.setVisibility(visibility);
            }
        }
    }
}
