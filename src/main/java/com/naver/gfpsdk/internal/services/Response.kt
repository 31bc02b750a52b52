/*
 * Pairs the unmarshalled body with its raw HttpResponse, copying the status code and headers into
 * fields when constructed.
 */
package com.naver.gfpsdk.internal.services

import app.network.HttpResponse

import androidx.annotation.Keep

import com.naver.gfpsdk.internal.network.HttpHeaders

@Keep
data class Response<T : Any> internal constructor(val body: T, val rawResponse: HttpResponse) {
    val statusCode: Int = rawResponse.statusCode
    val headers: HttpHeaders = rawResponse.headers
}
