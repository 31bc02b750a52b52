/*
 * Ad failures as throwables that carry a status code, with a non-target user mapped to 204.
 */
package com.tortario.qanda.domain.advertisement.common.usecase

sealed class AdError(val statusCode: Int) : Throwable() {
    data class HttpException(val httpStatusCode: Int) : AdError(httpStatusCode)
    object NonTargetUser : AdError(204)
}
