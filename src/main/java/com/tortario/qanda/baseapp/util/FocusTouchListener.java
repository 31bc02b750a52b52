/*
 * Touch listener that lets a focused view keep a touch gesture by stopping its parent from
 * intercepting it, and leaves unfocused views to normal parent handling.
 */
package com.tortario.qanda.baseapp.util;

import android.view.MotionEvent;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class FocusTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(@NotNull View v, @NotNull MotionEvent event) {
        // An unfocused view skips both branches and returns false, so the parent may still
        // intercept, for example to scroll a containing layout.
        if (v.hasFocus()) {
            // Called on every event while the view is focused, so the parent cannot take over
            // mid-gesture.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // ACTION_MASK strips the pointer-index bits, so the comparison holds for multi-pointer
            // events too.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }
        return false;
    }
}
