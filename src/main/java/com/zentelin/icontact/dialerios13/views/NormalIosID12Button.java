/*
 * A Button whose label is drawn in the bold font shipped in the app assets; each constructor runs
 * the superclass setup and then applies that font.
 */
package com.zentelin.icontact.dialerios13.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

@SuppressLint("AppCompatCustomView")
public class NormalIosID12Button extends Button {
    public NormalIosID12Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(context);
    }

    public NormalIosID12Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public NormalIosID12Button(Context context) {
        super(context);
        setType(context);
    }

    /**
     * Called after the super constructor, so this font replaces any typeface the XML attributes
     * set.
     */
    private void setType(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/bold-font.ttf");
        setTypeface(typeface);
    }
}
