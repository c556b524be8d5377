/*
 * Callback for Enter key releases; returning true consumes the key event.
 */
package com.syrinor.android.view.widget;

import android.view.KeyEvent;

public interface IEditTextActionJob {
    abstract boolean onIMEAction(int keyCode, KeyEvent event);
}
