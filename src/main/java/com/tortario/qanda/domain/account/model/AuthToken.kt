package com.tortario.qanda.domain.account.model

/**
 * The tokens a log-in hands back.
 */
data class AuthToken(
    val accessToken: String,
    val refreshToken: String
)
