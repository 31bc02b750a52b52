/*
 * Describes a membership product decoded from JSON through kotlinx.serialization, with each
 * SerialName mapping a snake_case key onto its property.
 */
package com.tortario.qanda.domain.membership.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so each key must appear when decoding with default Json
 * settings; only isCoinProduct rejects a null value.
 */
@Serializable
data class MembershipModel(
    @SerialName("title")
    val title: String?,
    @SerialName("explanation")
    val explanation: String?,
    @SerialName("start_at")
    val startAt: Instant?,
    @SerialName("expire_at")
    val expireAt: Instant?,
    @SerialName("is_canceled")
    val isCanceled: Boolean?,
    @SerialName("is_coin_product")
    val isCoinProduct: Boolean,
    @SerialName("product_code")
    val productCode: String?,
    @SerialName("product_category")
    val productCategory: Int?
) : MembershipType
