package com.tortario.qanda.data.academy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AcademyDto(
    val name: String,
    val title: String,
    val type: TypeDto = TypeDto.UNSPECIFIED
) {
    @Serializable
    enum class TypeDto {
        @SerialName("ACADEMY_TYPE_UNSPECIFIED")
        UNSPECIFIED,

        PRIVATE_INSTITUTE,
        SCHOOL,
        SOLUTION,
    }
}
