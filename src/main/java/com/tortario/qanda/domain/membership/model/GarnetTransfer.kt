/*
 * Describes one transfer of a count of garnets, decoded from JSON with kotlinx.serialization using
 * snake_case key names.
 */
package com.tortario.qanda.domain.membership.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Recipient nickname and origin accept JSON null; both timestamps are required and decoded as
 * kotlinx.datetime Instants.
 */
@Serializable
data class GarnetTransfer(
    val id: Int,
    val count: Int,
    @SerialName("thank_message") val thankMessage: String,
    @SerialName("gift_message") val giftMessage: String,
    @SerialName("sender_nickname") val senderNickname: String,
    @SerialName("recipient_nickname") val recipientNickname: String?,
    @SerialName("created_at") val createdAt: Instant,
    @SerialName("received_at") val receivedAt: Instant,
    @SerialName("origin") val origin: Origin?,
)
