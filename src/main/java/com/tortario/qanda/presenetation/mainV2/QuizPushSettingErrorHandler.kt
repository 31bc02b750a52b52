/*
 * Error callback for the quiz push setting that only logs the throwable.
 */
package com.tortario.qanda.presenetation.mainV2

import timber.log.Timber

object QuizPushSettingErrorHandler: (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
