/*
 * Load failure exception: each constructor fixes the error type to LOAD and passes the code,
 * message and cause up to VideoAdError unchanged.
 */
package com.naver.ads.video

class VideoAdLoadError : VideoAdError {

    internal constructor(
        errorCode: VideoAdErrorCode,
        message: String?,
    ) : super(VideoAdErrorType.LOAD, errorCode, message)

    internal constructor(
        errorCode: VideoAdErrorCode,
        cause: Throwable,
    ) : super(VideoAdErrorType.LOAD, errorCode, cause)

    internal constructor(
        errorCode: VideoAdErrorCode,
        message: String?,
        cause: Throwable,
    ) : super(VideoAdErrorType.LOAD, errorCode, message, cause)
}
