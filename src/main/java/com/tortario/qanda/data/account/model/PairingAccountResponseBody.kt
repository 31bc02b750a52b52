/*
 * Serializable account summary used inside pairing payloads; only the integer id is required.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class PairingAccountResponseBody(
    val id: Int,
    val realName: String?,
    val countryCode: String?,
    val nationalNumber: String?
)
