/*
 * Serializable request body carrying one required legacyToken string.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class LegacyTokenRequestBody(val legacyToken: String)
