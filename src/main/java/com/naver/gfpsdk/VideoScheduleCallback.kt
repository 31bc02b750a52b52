/*
 * Callback for a video schedule request that reports the outcome to the owner's
 * GfpVideoAdScheduleManager. Failures become a VIDEO_SCHEDULE_REQUEST_ERROR, with the error code
 * chosen by exception class. A response body whose adBreaks list is empty is also reported as an
 * error rather than a loaded schedule. Only a body with at least one ad break reaches
 * adScheduleLoaded.
 */
package com.naver.gfpsdk

import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.services.Caller
import com.naver.gfpsdk.internal.services.Response
import com.naver.gfpsdk.internal.services.ServerErrorException
import com.naver.gfpsdk.internal.services.UnmarshallException
import com.naver.gfpsdk.internal.services.videoschedule.VideoScheduleResponse
import java.util.concurrent.CancellationException

class VideoScheduleCallback(
    val owner: VideoAdScheduleRequester
) : Caller.Callback<VideoScheduleResponse> {

    override fun onFailure(caller: Caller<VideoScheduleResponse>, exception: Exception) {
        val errorCode: String
        // Server errors map to GFP_SERVER_ERROR, parse failures and cancellations to
        // GFP_INTERNAL_ERROR, and any other exception falls through to GFP_NETWORK_ERROR.
        when (exception) {
            is ServerErrorException -> {
                errorCode = "GFP_SERVER_ERROR"
            }
            is UnmarshallException, is CancellationException -> {
                errorCode = "GFP_INTERNAL_ERROR"
            }
            else -> {
                errorCode = "GFP_NETWORK_ERROR"
            }
        }
        // The exception's message is passed as-is and may be null.
        owner.videoAdScheduleManager.adScheduleError(
            GfpError(
                GfpErrorType.VIDEO_SCHEDULE_REQUEST_ERROR,
                errorCode,
                exception.message
            )
        )
    }

    override fun onResponse(caller: Caller<VideoScheduleResponse>, response: Response<VideoScheduleResponse>) {
        // The with block yields the body when adBreaks has entries and null otherwise; null sends
        // control to the run branch and the GFP_AD_SCHEDULE_EMPTY error.
        with (response.body) {
            if (adBreaks.isEmpty()) null else this
        }?.let {
            owner.videoAdScheduleManager.adScheduleLoaded(it)
        } ?: run {
            GfpLogger.e(VideoAdScheduleRequester::class.java.simpleName, "videoAdSchedule is empty.")
            owner.videoAdScheduleManager.adScheduleError(
                GfpError(
                    GfpErrorType.VIDEO_SCHEDULE_REQUEST_ERROR,
                    "GFP_AD_SCHEDULE_EMPTY",
                    "videoAdSchedule is empty."
                )
            )
        }
    }
}
