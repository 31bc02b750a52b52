/*
 * Describes a curriculum picker as serializable JSON, where each choice can hold its own choices,
 * forming a tree of any depth.
 */
package com.tortario.qanda.data.qna.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON lacking a key still decodes.
 */
@Serializable
data class CurriculumPickerDto(
    @SerialName("picker_title")
    val title: String = "",
    @SerialName("picker_description")
    val description: String = "",
    val type: String = "",
    val name: String = "",
    val choices: List<ChoiceDto> = emptyList(),
) {
    /**
     * Extra garnet and coin default to zero when the JSON leaves them out.
     */
    @Serializable
    data class ChoiceDto(
        val type: String = "",
        val name: String = "",
        val cuid: String = "",
        @SerialName("picker_title")
        val title: String = "",
        @SerialName("picker_description")
        val description: String = "",
        @SerialName("extra_garnet")
        val extraGarnet: Int = 0,
        @SerialName("extra_coin")
        val extraCoin: Int = 0,
        val choices: List<ChoiceDto> = emptyList()
    )
}
