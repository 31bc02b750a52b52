package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

/**
 * The error body of the SMS-code and pairing calls: a numeric error code and, for a phone number
 * already in use, who holds it. code reads errorCode under the name the pairing calls use.
 */
@Serializable
data class SmsCodeResponseErrorBody(
    val errorCode: Int? = null,
    val extraData: ExtraData? = null,
) {
    val code: Int?
        get() = errorCode
}
