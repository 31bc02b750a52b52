package com.tortario.qanda.domain.school.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class School(
    @SerialName("id")
    val id: Int,
    val title: String,
    val description: String,
    val info: Info? = null,
    @SerialName("grade_category")
    val gradeCategory: Int? = null
)
