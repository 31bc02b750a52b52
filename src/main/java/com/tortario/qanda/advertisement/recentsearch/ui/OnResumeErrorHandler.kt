/*
 * Sends each received throwable to Timber at debug level; nothing is rethrown.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import timber.log.Timber

class OnResumeErrorHandler(private val errorReporter: Timber.Forest) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        errorReporter.d(throwable)
    }
}
