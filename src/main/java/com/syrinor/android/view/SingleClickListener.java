package com.syrinor.android.view;

import android.view.View;

/**
 * Clicks reach doSingleClick only while isClicked is false. Its result becomes the new flag, so
 * returning true blocks further clicks until canClick() is called.
 */
public abstract class SingleClickListener implements View.OnClickListener{

    private boolean isClicked;
    public boolean isClicked(){
        return isClicked;
    }

    public void canClick(){
        isClicked = false;
    }
    public void canNotClick(){
        isClicked = true;
    }

    /**
     * When the doSingleClick return true, we can click this button once. when return false, we can click more times.
     */
    public abstract boolean doSingleClick(View v);

    public SingleClickListener(boolean isClicked){
        this.isClicked = isClicked;
    }

    @Override
    public void onClick(View v) {
        if(!isClicked){
            isClicked = doSingleClick(v);
        }
    }
}
