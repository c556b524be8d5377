/*
 * Holds the state and Drawable plumbing shared by two-colour marks: it tracks whether
 * state_checked is present, reports a fixed 24dp square as its size, scales the paint alpha by the
 * drawable alpha and forwards colour filters to the paint. Subclasses implement draw and call
 * usePaint before each shape, so colour, alpha and style are set together.
 */
package com.syrinor.android.view.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Mark of an MDLCompoundButton: a drawable in two colours that follows android.R.attr.state_checked.
 * Subclasses draw it with paint, set through usePaint.
 */
public abstract class MDLMarkDrawer extends Drawable {

  protected final int colorOn;
  protected final int colorOff;
  protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  protected boolean checked;
  /**
   * 24dp converted to pixels once, at construction; for example 72 at density 3.
   */
  private final int size;
  private int alpha = 0xFF;

  public MDLMarkDrawer(Context context, int colorOn, int colorOff) {
    this.colorOn = colorOn;
    this.colorOff = colorOff;
    size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
            context.getResources().getDisplayMetrics());
  }

  protected void usePaint(int color, Paint.Style style) {
    paint.setColor(color);
    // setColor has just reset the alpha to the colour's own, so this line only scales it: an
    // opaque colour at drawable alpha 128 gives 255 * 128 / 255 = 128.
    paint.setAlpha(paint.getAlpha() * alpha / 0xFF);
    paint.setStyle(style);
  }

  @Override
  public boolean isStateful() {
    return true;
  }

  @Override
  protected boolean onStateChange(int[] state) {
    boolean isChecked = false;
    for (int s : state) {
      isChecked |= s == android.R.attr.state_checked;
    }
    if (isChecked == checked) {
      return false;
    }
    checked = isChecked;
    invalidateSelf();
    return true;
  }

  @Override
  public int getIntrinsicWidth() {
    return size;
  }

  @Override
  public int getIntrinsicHeight() {
    return size;
  }

  @Override
  public void setAlpha(int alpha) {
    this.alpha = alpha;
    invalidateSelf();
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
