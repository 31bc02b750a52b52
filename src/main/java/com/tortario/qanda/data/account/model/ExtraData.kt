/*
 * Serializable holder for optional provider, email and name details, every field defaulting to
 * null.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class ExtraData(
    val provider: String? = null,
    val email: String? = null,
    val name: String? = null,
    val fallbackName: String? = null
)
