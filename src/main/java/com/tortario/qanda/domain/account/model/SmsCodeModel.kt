package com.tortario.qanda.domain.account.model

/**
 * Answer to an SMS code request; codeId (read as verificationId by the verification screen) names
 * the code to validate later.
 */
data class SmsCodeModel(
    val result: Boolean?,
    val codeId: String
) {
    val verificationId: String
        get() = codeId
}
