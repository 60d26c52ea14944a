/*
 * A TextView that shows its text in the bold font from the app assets; each constructor applies
 * that font after the superclass setup.
 */
package com.zentelin.icontact.dialerios13.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class NormalIosID12TextView extends TextView {
    public NormalIosID12TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(context);
    }

    public NormalIosID12TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public NormalIosID12TextView(Context context) {
        super(context);
        setType(context);
    }

    /**
     * Runs after the superclass has read the attributes, so any typeface given in XML is replaced
     * by this font.
     */
    private void setType(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/bold-font.ttf");
        setTypeface(typeface);
    }
}
