/*
 * Holds one card reply, read by kotlinx.serialization from the card_id and is_first_card keys.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardResponseDto(
    @SerialName("card_id")
    var cardId: Long,
    @SerialName("is_first_card")
    val isFirstCard: Boolean
)
