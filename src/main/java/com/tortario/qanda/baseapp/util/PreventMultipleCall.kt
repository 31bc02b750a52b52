package com.tortario.qanda.baseapp.util

import android.os.SystemClock

/**
 *
 * 중복클릭 방지 유틸
 * invoke 내부로 중복 클릭 방지할 함수를 콜해준다. (1초 내에 중복 클릭 불가)
 *
 */
class PreventMultipleCall {
    private var lastClickTime: Long = 0

    operator fun invoke(action: () -> Unit) {
        // The first call runs once the clock is past 1000 ms.
        if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
            action()
            // The time is taken after action, so a slow action makes the 1 s block longer. If
            // action throws, no time is stored.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
}
