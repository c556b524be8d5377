/*
 * Forwards Enter key releases in an EditText to an IEditTextActionJob, whose return value decides
 * whether the key is consumed. Build collects the job and the field, and create checks both,
 * throwing NullPointerException if either is missing. Nothing is hooked up until watchEnterAction
 * installs the key listener.
 */
package com.syrinor.android.view.widget;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class EditTextActionUtils {

    private final IEditTextActionJob iEditTextActionJob;
    private final EditText editText;

    public void watchEnterAction(){
        View.OnKeyListener thisKeyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (null != event) {
                    int action = event.getAction();
                    // Only Enter releases reach the job, so each press triggers it once; other
                    // keys and the down event return false and keep default handling.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && KeyEvent.ACTION_UP == action) {
                        return iEditTextActionJob.onIMEAction(keyCode, event);
                    }
                }
                return false;
            }

        };

        // Replaces any key listener already set on the field.
        editText.setOnKeyListener(thisKeyListener);
    }

    private EditTextActionUtils(Build build) {
        // Both parts are checked here, so watchEnterAction can use them without null checks.
        if (null == build
                .iEditTextActionJob) {
            throw new NullPointerException("you are not use setEditTextActionJob()");
        }
        if (null == build.editText) {
            throw new NullPointerException("you are not use setEditText()");
        }
        iEditTextActionJob = build.iEditTextActionJob;
        this.editText = build.editText;
    }

    public final static class Build{

        private IEditTextActionJob iEditTextActionJob;
        private EditText editText;

        public Build() {
            super();
        }

        public Build setEditTextActionJob(IEditTextActionJob iEditTextActionJob) {
            this.iEditTextActionJob = iEditTextActionJob;
            return this;
        }

        public Build setEditText(EditText editText) {
            this.editText = editText;
            return this;
        }

        public EditTextActionUtils create(){
            return new EditTextActionUtils(this);
        }

    }

}
