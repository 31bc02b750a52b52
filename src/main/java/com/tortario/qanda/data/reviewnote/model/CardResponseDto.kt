/*
 * Decodes a card reply, mapping the snake_case JSON keys card_id and is_first_card onto camelCase
 * properties.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardResponseDto(
    @SerialName("card_id") var cardId: Long,
    @SerialName("is_first_card") val isFirstCard: Boolean
)
