/*
 * Serializable request body for parent account data. Every field defaults to null, so callers set
 * only what they have, and codeId and countryCode are var, so they can be changed after
 * construction.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountParentRequestBody(
    @SerialName("realName")
    val realName: String? = null,
    @SerialName("codeId")
    var codeId: String? = null,
    @SerialName("countryCode")
    var countryCode: String? = null,
    @SerialName("studyMessage")
    val studyMessage: String? = null,
    @SerialName("nationalNumber")
    val nationalNumber: String? = null,
    @SerialName("profileImageKey")
    val profileImageKey: String? = null,
)
