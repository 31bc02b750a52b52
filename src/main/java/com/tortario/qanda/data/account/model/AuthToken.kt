/*
 * Serializable holder for an access token, a refresh token and an expiry value.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class AuthToken(
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: Long,
)
