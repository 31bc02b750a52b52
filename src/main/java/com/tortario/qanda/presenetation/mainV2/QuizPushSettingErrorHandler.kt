package com.tortario.qanda.presenetation.mainV2

import t1.a.a_2

object QuizPushSettingErrorHandler: (Throwable) -> Unit {

    /**
     * The error is only passed on, and no view model state changes.
     */
    override fun invoke(throwable: Throwable) {
        a_2.d.d(throwable)
    }
}
