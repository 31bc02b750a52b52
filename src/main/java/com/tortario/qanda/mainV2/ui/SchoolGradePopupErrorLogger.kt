package com.tortario.qanda.mainV2.ui

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

// Logs a failure of the observed popup flow.
internal suspend fun FlowCollector<*>.logSchoolGradePopupError(throwable: Throwable) {
    // Logged at debug level only. The throwable is not rethrown and nothing is emitted.
    Timber.d(throwable)
}
