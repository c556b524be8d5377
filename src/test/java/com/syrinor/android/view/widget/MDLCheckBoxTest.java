/*
 * Builds an MDLCheckBox with red and blue mark colours, taps it twice and samples the rendered
 * pixels. This checks that the checked state toggles and that the outline, the filled box and the
 * tick each appear in the right colour.
 */
package com.syrinor.android.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.syrinor.android.view.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MDLCheckBoxTest {

  private MDLCheckBox box;

  private void tap() {
    box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    box.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
    // Idling the main looper lets the click posted on the up event run, and that click toggles the
    // state.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The colour drawn at (x, y) of the 24-unit mark. */
  private int markPixel(int x, int y) {
    Bitmap bitmap = Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_8888);
    box.draw(new Canvas(bitmap));
    Rect b = box.getButtonDrawable().getBounds();
    // Scales the 24-unit point into the drawable's bounds.
    return bitmap.getPixel(b.left + x * b.width() / 24, b.top + y * b.height() / 24);
  }

  @Test
  public void togglesOnTapAndDrawsItsMarkInTheGivenColours() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    box = new MDLCheckBox(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.colorOn, "#FF0000")
            .addAttribute(R.attr.colorOff, "#0000FF")
            .build());
    activity.setContentView(box, new FrameLayout.LayoutParams(-2, -2));
    shadowOf(Looper.getMainLooper()).idle();

    assertFalse(box.isChecked());
    // Unit 4 lies in the outline stroke, which spans units 3 to 5; unit 12 is the empty middle of
    // the box.
    assertEquals(Color.BLUE, markPixel(4, 12));
    assertEquals(Color.TRANSPARENT, markPixel(12, 12));

    tap();
    assertTrue(box.isChecked());
    assertEquals(Color.RED, markPixel(4, 12));
    // Point (10, 15) lies on the white tick, near its lower corner at (10.5, 15.5).
    assertEquals(Color.WHITE, markPixel(10, 15));

    tap();
    assertFalse(box.isChecked());
    assertEquals(Color.BLUE, markPixel(4, 12));
  }
}
