/*
 * Serializable content of a note page: answer and user answer strings, several image lists and
 * metadata, which is the only field without a default.
 */
package com.tortario.qanda.data.reviewnote.model

import com.tortario.qanda.data.schoolexam.model.MetadataDto

import kotlinx.serialization.Serializable

@Serializable
data class NotePageContentDto(
    val answers: List<String> = emptyList(),
    val userAnswers: List<String> = emptyList(),
    val problemImages: List<ImageDto> = emptyList(),
    val solutionImages: List<ImageDto>? = null,
    val userSolutionImages: List<ImageDto>? = null,
    val answerImages: List<ImageDto>? = null,
    val metadata: MetadataDto
) {
    /**
     * Builds an empty page, with all lists at their defaults and false passed to MetadataDto.
     */
    constructor() : this(metadata = MetadataDto(false))
}
