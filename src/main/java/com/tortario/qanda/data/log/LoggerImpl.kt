package com.tortario.qanda.data.log

import com.tortario.qanda.domain.log.Logger
import javax.inject.Inject
import timber.log.Timber

/**
 * The domain layer's logger, written to Timber: messages at debug level, failures at error level.
 */
class LoggerImpl @Inject constructor() : Logger {
    override fun log(message: String) {
        Timber.d(message)
    }

    override fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }
}
