/*
 * A keypad key that inflates a number view and a letters view into itself, fills them from the
 * shapeNumber and shapeText attributes in upper case, and puts the keypad drawable behind the
 * number. Only the constructors that take an AttributeSet build this content.
 */
package com.zentelin.icontact.dialerios13.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zentelin.icontact.dialerios13.R;

public class ShapeNumID12FrameLayout extends FrameLayout {
  private NormalIosID12TextView btnCustomShape, txvCustomShape;

  public ShapeNumID12FrameLayout(Context context) {
    super(context);
  }

  public ShapeNumID12FrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public ShapeNumID12FrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  private void init(Context context, AttributeSet attrs, int defStyleAttr) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (inflater != null) {
      inflater.inflate(R.layout.custom_shape_num_id12, this);
      btnCustomShape = findViewById(R.id.btn_custom_shape);
      txvCustomShape = findViewById(R.id.txv_custom_shape);

      // Passing defStyleAttr lets a theme attribute supply both strings when the layout omits
      // them; the array is recycled once they are read.
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeNumID12FrameLayout, defStyleAttr, 0);
      String textNumber = typedArray.getString(R.styleable.ShapeNumID12FrameLayout_shapeNumber);
      String textChar = typedArray.getString(R.styleable.ShapeNumID12FrameLayout_shapeText);
      typedArray.recycle();

      // For example, a shapeText of abc is shown as ABC.
      txvCustomShape.setText(textChar.toUpperCase());
      btnCustomShape.setText(textNumber.toUpperCase());

      btnCustomShape.setBackgroundResource(R.drawable.ic_keypad_id12);
    }
  }
}
