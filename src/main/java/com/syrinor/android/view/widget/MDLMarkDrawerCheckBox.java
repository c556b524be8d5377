package com.syrinor.android.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * Checkbox mark: a box outline in colorOff when unchecked, a box filled with colorOn carrying a
 * white tick when checked.
 */
public class MDLMarkDrawerCheckBox extends MDLMarkDrawer {

  private final Path tick = new Path();

  public MDLMarkDrawerCheckBox(Context context, int colorOn, int colorOff) {
    super(context, colorOn, colorOff);
  }

  @Override
  public void draw(Canvas canvas) {
    Rect b = getBounds();
    // The box is 18 of 24 units, centred in the bounds.
    float unit = Math.min(b.width(), b.height()) / 24f;
    float left = b.exactCenterX() - 9 * unit;
    float top = b.exactCenterY() - 9 * unit;
    paint.setStrokeWidth(2 * unit);
    if (checked) {
      usePaint(colorOn, Paint.Style.FILL);
      canvas.drawRect(left, top, left + 18 * unit, top + 18 * unit, paint);
      tick.reset();
      tick.moveTo(left + 4 * unit, top + 9 * unit);
      tick.lineTo(left + 7.5f * unit, top + 12.5f * unit);
      tick.lineTo(left + 14 * unit, top + 6 * unit);
      usePaint(Color.WHITE, Paint.Style.STROKE);
      canvas.drawPath(tick, paint);
    } else {
      usePaint(colorOff, Paint.Style.STROKE);
      canvas.drawRect(left + unit, top + unit, left + 17 * unit, top + 17 * unit, paint);
    }
  }
}
