/*
 * Draws A to Z and # in equal bands down the view and reports the band under the finger. onDraw
 * and onTouchEvent split the height into the same 27 bands. The listener fires only when the
 * touched band changes, and lifting or cancelling the touch resets choose so that the next touch
 * fires again.
 */
package com.zentelin.icontact.dialerios13.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Index bar that draws the letters top to bottom and reports the letter under the finger.
 */
public class SideBarID12View extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no band has been reported yet.
     */
    private int choose = -1;

    public SideBarID12View(Context context) {
        super(context);
    }

    public SideBarID12View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBarID12View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float singleHeight = (float) getHeight() / letters.length;
        paint.setColor(Color.parseColor("#007aff"));
        // Text takes 80% of a band's height or of the width, whichever is smaller, so the letters
        // do not overlap and do not run past the sides.
        paint.setTextSize(Math.min(singleHeight * 0.8f, getWidth() * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < letters.length; i++) {
            canvas.drawText(letters[i], getWidth() / 2f, singleHeight * (i + 1) - singleHeight * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Maps y to a band. On an 810 px view each band is 30 px, so y = 95 gives 95/810*27 =
        // 3.17, which truncates to 3, "D". A finger dragged well off the view gives an index
        // outside 0..26, which the check below skips.
        int index = (int) (event.getY() / getHeight() * letters.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            return true;
        }
        if (index != choose && index >= 0 && index < letters.length) {
            choose = index;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(letters[index]);
            }
        }
        return true;
    }
}
