/*
 * Exercises MDLEditText under Robolectric inside a layout that also holds a plain EditText, which
 * the tests focus to move focus away. Each view is built from attribute name/value pairs and drawn
 * onto a recording canvas. The recorded paints of the label, counter and underline are then
 * checked for alpha and colour as text length and focus change. The clear-button tests read the
 * right compound drawable and touch its area.
 */
package com.syrinor.android.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class MDLEditTextTest {

  private Activity activity;
  private LinearLayout root;
  private EditText other;

  @Before
  public void setUp() {
    ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
    // The AppCompat theme is set on the activity before setup creates it.
    controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
    activity = controller.setup().get();
    root = new LinearLayout(activity);
    other = new EditText(activity);
    root.addView(other);
    activity.setContentView(root);
  }

  private MDLEditText edit(String... attributes) {
    Robolectric.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
    // Attributes come in name/value pairs, and each name is looked up as an attr id in the app
    // package, so a misspelt name gives id 0.
    for (int i = 0; i < attributes.length; i += 2) {
      builder.addAttribute(activity.getResources().getIdentifier(attributes[i], "attr",
              activity.getPackageName()), attributes[i + 1]);
    }
    MDLEditText edit = new MDLEditText(activity, builder.build());
    root.addView(edit, new LinearLayout.LayoutParams(300, -2));
    shadowOf(Looper.getMainLooper()).idle();
    return edit;
  }

  private int labelAlpha(MDLEditText edit) {
    // Advancing the clock by a second lets any label fade finish before its alpha is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    return drawn(edit, "Name").getAlpha();
  }

  /** Draws the view and returns the paint of the text drawn as text, or of the underline for null. */
  private Paint drawn(MDLEditText edit, String text) {
    Canvas canvas = new Canvas();
    edit.onDraw(canvas);
    ShadowCanvas shadow = shadowOf(canvas);
    if (text == null) {
      // The underline is taken to be the first rectangle drawn.
      return shadow.getDrawnRect(0).paint;
    }
    for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
      if (text.equals(shadow.getDrawnTextEvent(i).text)) {
        return shadow.getDrawnTextEvent(i).paint;
      }
    }
    throw new AssertionError("not drawn: " + text);
  }

  private static int rgb(Paint paint) {
    // Masks off the alpha so that only the colour is compared, whatever point the fade has
    // reached.
    return paint.getColor() & 0xFFFFFF;
  }

  @Test
  public void labelFadesInWithFocusedTextAndOutWhenCleared() {
    MDLEditText edit = edit("labelText", "Name");
    edit.setText("a");
    // Text without focus leaves the label hidden; focus plus text shows it fully, and clearing the
    // text hides it again.
    assertEquals(0, labelAlpha(edit));

    edit.requestFocus();
    edit.setText("ab");
    assertEquals(255, labelAlpha(edit));

    edit.setText("");
    assertEquals(0, labelAlpha(edit));
  }

  @Test
  public void counterAndColoursFollowLengthAndFocus() {
    MDLEditText edit = edit("maxLength", "3", "labelText", "Name", "labelColor", "#00FF00",
            "preLineColor", "#0000FF", "overLengthColor", "#FF00FF");
    edit.requestFocus();
    edit.setText("abc");
    // At exactly maxLength the counter stays grey, and the underline and label take their focused
    // colours.
    assertEquals(Color.LTGRAY & 0xFFFFFF, rgb(drawn(edit, "3 / 3")));
    assertEquals(0x0000FF, rgb(drawn(edit, null)));
    assertEquals(0x00FF00, rgb(drawn(edit, "Name")));

    edit.setText("abcd");
    // One character over the limit turns both the counter and the underline to overLengthColor.
    assertEquals(0xFF00FF, rgb(drawn(edit, "4 / 3")));
    assertEquals(0xFF00FF, rgb(drawn(edit, null)));

    other.requestFocus();
    // Losing focus greys the underline and the label; regaining focus restores the over-length and
    // label colours.
    assertEquals(Color.LTGRAY & 0xFFFFFF, rgb(drawn(edit, null)));
    assertEquals(Color.LTGRAY & 0xFFFFFF, rgb(drawn(edit, "Name")));

    edit.requestFocus();
    assertEquals(0xFF00FF, rgb(drawn(edit, null)));
    assertEquals(0x00FF00, rgb(drawn(edit, "Name")));
  }

  @Test
  public void clearButtonShowsWhileFocusedAndNotEmptyAndClearsOnTouch() {
    MDLEditText edit = edit("withClearButtonRight", "true");
    edit.setText("abc");
    // Index 2 is the right drawable; text alone, without focus, does not show it.
    assertNull(edit.getCompoundDrawables()[2]);
    edit.requestFocus();
    Drawable clear = edit.getCompoundDrawables()[2];
    assertEquals(android.R.drawable.ic_delete, shadowOf(clear).getCreatedFromResId());
    shadowOf(Looper.getMainLooper()).idle();

    // The touch lands one pixel inside the right padding edge, which is where the right compound
    // drawable sits.
    float x = edit.getWidth() - edit.getPaddingRight() - 1;
    edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
    assertEquals("", edit.getText().toString());
    assertNull(edit.getCompoundDrawables()[2]);

    edit.setText("a");
    // Typing again brings back the same drawable instance rather than a new one.
    assertSame(clear, edit.getCompoundDrawables()[2]);
    other.requestFocus();
    assertNull(edit.getCompoundDrawables()[2]);
  }

  @Test
  public void clearButtonTakesTheGivenDrawable() {
    // A drawable given through clearButtonRightDrawable replaces the default ic_delete.
    MDLEditText edit = edit("withClearButtonRight", "true",
            "clearButtonRightDrawable", "@android:drawable/star_on");
    edit.requestFocus();
    edit.setText("a");
    assertNotNull(edit.getCompoundDrawables()[2]);
    assertEquals(android.R.drawable.star_on,
            shadowOf(edit.getCompoundDrawables()[2]).getCreatedFromResId());
  }
}
