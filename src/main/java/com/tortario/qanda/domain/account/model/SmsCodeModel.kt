package com.tortario.qanda.domain.account.model

/**
 * Answer to an SMS code request: codeId (read as verificationId by the verification view model)
 * names the code to validate later, expired is when it stops being valid.
 */
data class SmsCodeModel(
    val codeId: String,
    val expired: String? = null,
    val result: Boolean? = null
) {
    val verificationId: String
        get() = codeId
}
