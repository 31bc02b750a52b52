/*
 * Serializable named solution pairing an answer with a list of image fragments and an optional
 * image from the school exam model.
 */
package com.tortario.qanda.data.academy.model

import com.tortario.qanda.data.schoolexam.model.ImageDto
import com.tortario.qanda.data.schoolexam.model.ImageFragmentDto
import kotlinx.serialization.Serializable

@Serializable
data class SolutionDto(
    val name: String,
    val answer: AnswerDto,
    val imageFragments: List<ImageFragmentDto>,
    val image: ImageDto?
)
