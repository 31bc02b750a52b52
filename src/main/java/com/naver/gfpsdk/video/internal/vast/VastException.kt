/*
 * Carries a VAST failure as an exception, with the action in progress and its VAST error code. The
 * three constructors differ only in passing a message, a cause, or both to Exception.
 */
package com.naver.gfpsdk.video.internal.vast

import androidx.annotation.Keep

@Keep
internal open class VastException : Exception {

    val errorType: VastAction
    val errorCode: VastErrorCode

    constructor(errorType: VastAction, errorCode: VastErrorCode, message: String?) : super(message) {
        this.errorType = errorType
        this.errorCode = errorCode
    }

    constructor(errorType: VastAction, errorCode: VastErrorCode, cause: Throwable) : super(cause) {
        this.errorType = errorType
        this.errorCode = errorCode
    }

    constructor(errorType: VastAction, errorCode: VastErrorCode, message: String?, cause: Throwable) : super(
        message,
        cause
    ) {
        this.errorType = errorType
        this.errorCode = errorCode
    }

}
