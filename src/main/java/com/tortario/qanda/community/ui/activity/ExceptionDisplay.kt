/*
 * Acts as an error callback that passes each throwable, together with the activity, to the shared
 * ExceptionHandler.
 */
package com.tortario.qanda.community.ui.activity

import com.tortario.qanda.community.ui.ExceptionHandler

/** Hands an error to the ExceptionHandler. */
internal class ExceptionDisplay(
    private val activity: DetailFeedActivity
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ExceptionHandler.handleException(activity, error)
    }
}
