package com.tortario.qanda.advertisement.recentsearch.ui

import lw.a_2

class OnResumeErrorHandler(private val errorReporter: a_2.a_3) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        // Each throwable goes to errorReporter; it is not rethrown.
        errorReporter.d(throwable)
    }
}
