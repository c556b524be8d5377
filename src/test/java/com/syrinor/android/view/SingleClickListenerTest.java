/*
 * Checks that SingleClickListener runs doSingleClick only while its clicked flag is clear and sets
 * the flag to whatever doSingleClick returns. It also checks that canClick and canNotClick clear
 * and set the flag by hand.
 */
package com.syrinor.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleClickListenerTest {

  private int clicks;

  private SingleClickListener listener(final boolean blockAfterClick) {
    // Passing false lets the first click through, as the first assertions show.
    return new SingleClickListener(false) {
      @Override
      public boolean doSingleClick(View v) {
        clicks++;
        // true blocks further clicks, while false leaves the listener open.
        return blockAfterClick;
      }
    };
  }

  @Test
  public void clickRunsOnlyWhileNotClickedAndResultBecomesTheFlag() {
    View button = new View(Robolectric.buildActivity(Activity.class).setup().get());
    SingleClickListener once = listener(true);
    button.setOnClickListener(once);
    button.performClick();
    button.performClick();
    assertEquals(1, clicks);
    assertTrue(once.isClicked());

    once.canClick();
    button.performClick();
    assertEquals(2, clicks);

    SingleClickListener many = listener(false);
    button.setOnClickListener(many);
    button.performClick();
    button.performClick();
    // The count carries over from the first listener, so 2 + 2 = 4.
    assertEquals(4, clicks);
    assertFalse(many.isClicked());

    many.canNotClick();
    button.performClick();
    assertEquals(4, clicks);
  }
}
