/*
 * Throttles an action per instance: calls within a second of its last run are dropped.
 */
package com.tortario.qanda.baseapp.util

import android.os.SystemClock

class SingleCall {
    companion object {
        /**
         * 1초 안에 중복 실행방지
         */
        fun throttledCall(call: SingleCall, caller: () -> Unit) {
            if (SystemClock.elapsedRealtime() - call.lastCallTime < 1_000) {
                return
            } else {
                caller()
            }
            // Set only on a run and after caller returns, so skipped calls do not extend the
            // window.
            call.lastCallTime = SystemClock.elapsedRealtime()
        }
    }

    private var lastCallTime = 0L

    fun throttledCall(caller: () -> Unit) = throttledCall(this, caller)
}
