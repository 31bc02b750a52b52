/*
 * Holds a membership title; isIapProduct is read from the is_iap_product key and falls back to
 * false when that key is absent.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActiveMembershipDto(
    val title: String?,
    @SerialName("is_iap_product")
    val isIapProduct: Boolean = false
)
