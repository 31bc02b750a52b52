/*
 * Waits waitTime milliseconds, then loads the label with the device headers and stamps the search
 * time.
 */
package com.tortario.search.presentation.activity

import android.os.SystemClock
import com.tortario.qanda.domain.app.model.DeviceInfo
import kotlinx.coroutines.delay

private suspend fun SearchActivity.loadUrlAfterDelay(
    waitTime: Long,
    label: String,
    deviceInfo: DeviceInfo,
) {
    // Cancelling the coroutine here skips the load.
    delay(waitTime)
    loadUrlWithHeaders(label, deviceInfo.headers)
    lastSearchTime = SystemClock.elapsedRealtime()
}
