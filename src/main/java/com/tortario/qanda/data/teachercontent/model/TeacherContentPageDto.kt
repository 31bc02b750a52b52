package com.tortario.qanda.data.teachercontent.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TeacherContentPageDto(
    var next: Int = -1,
    var count: Int = 0,
    @SerialName("results")
    var teacher: List<TeacherContentDto> = listOf()
)
