/*
 * Serializable membership status where code and description may be null and the premium and
 * unlimited flags come from snake_case keys.
 */
package com.tortario.qanda.domain.membership.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Membership(
    val code: String?,
    val description: String?,
    @SerialName("is_premium") val isPremium: Boolean,
    @SerialName("is_unlimited") val isUnlimited: Boolean,
)
