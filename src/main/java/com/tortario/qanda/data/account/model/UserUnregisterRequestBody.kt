/*
 * Serializable request body carrying one withdrawal-reasons string.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class UserUnregisterRequestBody(
    val withdrawalReasons : String
)
