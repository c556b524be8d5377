/*
 * Checks that EditTextActionUtils, built through its Build class, passes Enter key-up events to
 * the job and returns the job's answer from dispatchKeyEvent, and that it ignores other key
 * events. It also checks that create refuses a missing job or a missing EditText with a
 * NullPointerException carrying a fixed message.
 */
package com.syrinor.android.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditTextActionUtilsTest {

  /**
   * calls counts how many times the job runs; consume is what the job returns, and it is flipped
   * between dispatches.
   */
  private int calls;
  private boolean consume;

  @Test
  public void enterKeyUpReachesTheJobWhichDecidesIfItIsConsumed() {
    EditText edit = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
    new EditTextActionUtils.Build()
            .setEditText(edit)
            .setEditTextActionJob((keyCode, event) -> {
              calls++;
              return consume;
            })
            .create()
            .watchEnterAction();

    KeyEvent enterUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER);
    consume = true;
    // The same event is sent twice, so that only the job's result differs between the two
    // dispatches.
    assertTrue(edit.dispatchKeyEvent(enterUp));
    consume = false;
    assertFalse(edit.dispatchKeyEvent(enterUp));
    assertEquals(2, calls);

    // A key-down and a non-Enter key-up must not reach the job, so calls stays at 2.
    edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
    assertEquals(2, calls);
  }

  @Test
  public void createWithoutJobOrEditTextThrows() {
    EditText edit = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
    NullPointerException noJob = assertThrows(NullPointerException.class,
            () -> new EditTextActionUtils.Build().setEditText(edit).create());
    assertEquals("you are not use setEditTextActionJob()", noJob.getMessage());
    NullPointerException noEdit = assertThrows(NullPointerException.class,
            () -> new EditTextActionUtils.Build().setEditTextActionJob((k, e) -> true).create());
    assertEquals("you are not use setEditText()", noEdit.getMessage());
  }
}
