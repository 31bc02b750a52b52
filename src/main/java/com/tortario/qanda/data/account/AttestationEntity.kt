package com.tortario.qanda.data.account

/**
 * One cached token; timestamp is epoch milliseconds at the time it was stored.
 */
data class AttestationEntity(
    val id: Int,
    val token: String,
    val timestamp: Long,
)
