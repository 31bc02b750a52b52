/*
 * Handles a failed report flow by showing a toast and logging the throwable at debug level through
 * Timber.
 */
package com.tortario.qanda.community.ui.activity

import com.tortario.qanda.core.app.showToast
import timber.log.Timber

internal class ReportPostErrorHandler(private val activity: DetailFeedActivity) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        activity.showToast(2132017939)
        Timber.d(throwable)
    }
}
