/*
 * Logs a throwable at debug level through Timber and does nothing else.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import timber.log.Timber

private suspend fun setCameraMode(e: Throwable) {
    Timber.d(e)
}
