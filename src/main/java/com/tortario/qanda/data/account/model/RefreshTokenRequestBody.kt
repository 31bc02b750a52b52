/*
 * Serializable request body carrying the refresh token to send.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenRequestBody(val refreshToken: String)
