/*
 * Invoked as a no-argument callback, it builds a timeout GfpError, reports it as a load-error
 * event, then hands the same error to the loader.
 */
package com.naver.gfpsdk.internal

import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType

internal class RequestTimeoutReference(
    private val receiver: MediationAdLoader
) : Function0<Unit> {

    override fun invoke() {
        val error = GfpError.invoke(
            GfpErrorType.LOAD_REQUEST_TIMEOUT_ERROR, "GFP_REQUEST_TIMEOUT",
            statType = EventTrackingStatType.TIMEOUT
        )
        // Reporting is skipped when eventReporter is null, and loadTime falls back to zero when
        // startTimeMillis is null.
        receiver.eventReporter?.fireLoadErrorEvent(
            EventReporterQueries(
                gfpError = error, loadTime = receiver.startTimeMillis?.let { System.currentTimeMillis() - it } ?: 0L,
                requestTime = receiver.requestTimeMillis,
                errorCode = 75
            )
        )
        receiver.notifyError(error)
    }
}
