/*
 * Base exception for video ad failures that carries a failure type and code alongside the usual
 * message and cause. Its three internal constructors differ only in which of message and cause
 * they forward to Exception.
 */
package com.naver.ads.video

abstract class VideoAdError : Exception {

    public val errorType: VideoAdErrorType
    public val errorCode: VideoAdErrorCode

    internal constructor(
        errorType: VideoAdErrorType,
        errorCode: VideoAdErrorCode,
        message: String?,
    ) : super(message) {
        this.errorType = errorType
        this.errorCode = errorCode
    }

    /**
     * Without a message, Exception takes its message from the cause's toString.
     */
    internal constructor(
        errorType: VideoAdErrorType,
        errorCode: VideoAdErrorCode,
        cause: Throwable,
    ) : super(cause) {
        this.errorType = errorType
        this.errorCode = errorCode
    }

    internal constructor(
        errorType: VideoAdErrorType,
        errorCode: VideoAdErrorCode,
        message: String?,
        cause: Throwable,
    ) : super(message, cause) {
        this.errorType = errorType
        this.errorCode = errorCode
    }
}
