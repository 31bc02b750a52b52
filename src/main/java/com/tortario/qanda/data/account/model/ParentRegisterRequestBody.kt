/*
 * Serializable parent-registration payload with nullable name and phone fields and a required
 * privacy-policy flag.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class ParentRegisterRequestBody(
    val codeId: String?,
    val realName: String?,
    val countryCode: String?,
    val nationalNumber: String?,
    val privacyPolicy: Boolean
)
