package com.tortario.qanda.data.academy.model

import bu.d_2
import kotlinx.serialization.Serializable

@Serializable
data class AcademyClassStateDto(
    val studentName: String,
    val title: String,
    val type: AcademyDto.TypeDto,
    val active: Boolean,
    val activateTime: d_2? = null,
    val inactivateTime: d_2? = null
)
