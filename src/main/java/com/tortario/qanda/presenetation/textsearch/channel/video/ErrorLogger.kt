/*
 * Logs stream errors at debug level instead of letting them propagate.
 */
package com.tortario.qanda.presenetation.textsearch.channel.video

import timber.log.Timber

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.d(error)
    }
}
