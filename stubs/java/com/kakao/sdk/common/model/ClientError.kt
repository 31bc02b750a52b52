// Stand-in for the Kakao SDK's client-side error (com.kakao.sdk:v2-common, not served by Maven): the
// reason the app checks, and the causes the stand-ins report.
package com.kakao.sdk.common.model

enum class ClientErrorCause {
    Cancelled,
    NotSupported,
}

class ClientError(
    val reason: ClientErrorCause,
    val msg: String? = null,
) : RuntimeException(msg)
