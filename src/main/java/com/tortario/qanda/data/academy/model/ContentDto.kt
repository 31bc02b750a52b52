package com.tortario.qanda.data.academy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContentDto(
    val name: String,
    @SerialName("lesson")
    val lessonName: String,
    val title: String,
    val index: Int,
    val type: TypeDto,
    val assignments: List<String>,
    val circuits: List<String>
) {
    @Serializable
    enum class TypeDto {
        @SerialName("TYPE_UNSPECIFIED")
        UNSPECIFIED,

        @SerialName("TEST")
        TEST,

        @SerialName("STANDARD")
        STANDARD,

        @SerialName("CIRCUIT_TRAINING")
        CIRCUIT_TRAINING,

        @SerialName("HOMEWORK")
        HOMEWORK,
    }
}
