package com.tortario.qanda.data.academy.model

import com.tortario.qanda.data.schoolexam.model.ImageDto
import kotlinx.serialization.Serializable

@Serializable
data class AnswerDto(
    val values: List<String> = emptyList(),
    val image: ImageDto?
)
