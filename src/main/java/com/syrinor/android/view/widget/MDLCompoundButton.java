package com.syrinor.android.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.syrinor.android.view.R;

/**
 * Two-state button whose mark is drawn by the MDLMarkDrawer that the subclass makes, in the colours
 * of the XML attributes colorOn and colorOff. CompoundButton keeps the checked state, toggles it
 * on click and hands it to the mark.
 */
public abstract class MDLCompoundButton extends CompoundButton {

  public MDLCompoundButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs);
  }

  public MDLCompoundButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public MDLCompoundButton(Context context) {
    super(context);
    init(null);
  }

  private void init(AttributeSet attrs) {
    TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.MDLCompoundButton);
    int colorOn = t.getColor(R.styleable.MDLCompoundButton_colorOn, 0xFF18B4ED);
    int colorOff = t.getColor(R.styleable.MDLCompoundButton_colorOff, Color.LTGRAY);
    t.recycle();
    // Without a platform style nothing makes the button clickable, so a tap would not toggle it.
    setClickable(true);
    setButtonDrawable(makeMDLMarkDrawer(getContext(), colorOn, colorOff));
  }

  protected abstract MDLMarkDrawer makeMDLMarkDrawer(Context context, int colorOn, int colorOff);
}
