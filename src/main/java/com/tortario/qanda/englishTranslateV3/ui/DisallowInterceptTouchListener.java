package com.tortario.qanda.englishTranslateV3.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 부모 뷰가 터치 이벤트를 가로채지 않도록 하여 중첩된 뷰가 직접 스크롤할 수 있게 한다.
 */
public final class DisallowInterceptTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Requested on every touch because a parent clears this request when a new gesture starts;
        // the view must have a parent.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event to the view's own handling, such as its scrolling.
        return false;
    }
}
