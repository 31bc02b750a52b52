/*
 * Play failure exception: the public constructor fixes the type to PLAY, while the internal one
 * lets the caller choose it.
 */
package com.naver.ads.video

class VideoAdPlayError : VideoAdError {

    constructor(
        errorCode: VideoAdErrorCode,
        message: String?,
    ) : super(VideoAdErrorType.PLAY, errorCode, message)

    internal constructor(
        errorType: VideoAdErrorType,
        errorCode: VideoAdErrorCode,
        cause: Throwable,
    ) : super(errorType, errorCode, cause)
}
