/*
 * Sealed ad-load errors; each case carries the status code passed to failure logging.
 */
package com.tortario.domain.advertisement.common.usecase

sealed class AdError(val statusCode: Int) : Throwable() {
    /**
     * 광고 대상 사용자가 아닌 경우
     */
    object NonTargetUser : AdError(204)
    data class HttpException(val httpStatusCode: Int) : AdError(httpStatusCode)
}
