/*
 * ViewPager that runs a callback every time it is attached to a window, so setup can wait until
 * the pager is attached.
 */
package com.tortario.baseapp.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;

public class LazySetupViewPager extends ViewPager {
    public LazySetupViewPager(Context context) {
        super(context);
    }

    public LazySetupViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface LazySetupViewPagerCallback {
        void onAttach();
    }

    LazySetupViewPagerCallback callback;
    public void setCallback(LazySetupViewPagerCallback cb){
        callback = cb;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after super on every attach, not only the first. A callback set after attaching
        // waits for the next attach.
        if(callback != null){
            callback.onAttach();
        }
    }
}
