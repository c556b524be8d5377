/*
 * Checkbox variant of MDLCompoundButton whose only change is the mark drawer it supplies.
 */
package com.syrinor.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MDLCheckBox extends MDLCompoundButton {

    public MDLCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MDLCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MDLCheckBox(Context context) {
        super(context);
    }

    /**
     * Returns an MDLMarkDrawerCheckBox built from the given context and on and off colors.
     */
    @Override
    protected MDLMarkDrawer makeMDLMarkDrawer(Context context, int colorOn, int colorOff) {
        return new MDLMarkDrawerCheckBox(context, colorOn, colorOff);
    }
}
