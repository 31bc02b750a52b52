package com.naver.gfpsdk.video.internal.vast

internal class VastPlayException(errorCode: VastErrorCode, message: String?) : VastException(
    VastAction.PLAY,
    errorCode,
    message
)
