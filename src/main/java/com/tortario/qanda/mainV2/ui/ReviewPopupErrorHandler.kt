/*
 * Hands each throwable to Timber's error log and does nothing else.
 */
package com.tortario.qanda.mainV2.ui

import timber.log.Timber

internal class ReviewPopupErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e(error)
    }
}
