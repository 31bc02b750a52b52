/*
 * Carries an error code and detail, both required when decoding, plus an optional extra.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class AuthError(
    val errorCode: Int,
    val detail: String,
    val extra: String?
)
