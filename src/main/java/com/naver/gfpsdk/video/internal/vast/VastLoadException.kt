package com.naver.gfpsdk.video.internal.vast

internal class VastLoadException : VastException {
    internal constructor(errorCode: VastErrorCode, message: String?) : super(
        VastAction.LOAD,
        errorCode,
        message,
    )

    internal constructor(errorCode: VastErrorCode, cause: Throwable) : super(
        VastAction.LOAD,
        errorCode,
        cause,
    )
}
