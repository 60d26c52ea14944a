/*
 * A CheckBox whose label uses the bold font from the app assets; every constructor finishes by
 * applying that font.
 */
package com.zentelin.icontact.dialerios13.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class NormalIosID12CheckBox extends CheckBox {
    public NormalIosID12CheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(context);
    }

    public NormalIosID12CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public NormalIosID12CheckBox(Context context) {
        super(context);
        setType(context);
    }

    /**
     * Runs after the super constructor has read the XML attributes, so this font overrides any
     * typeface set there.
     */
    private void setType(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/bold-font.ttf");
        setTypeface(typeface);
    }
}
