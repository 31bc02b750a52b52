/*
 * Describes a question-bank question, as embedded in OcrLogDto, with its source type and separate
 * lists of question and explanation image URLs.
 */
package com.tortario.qanda.data.history.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * id is a Long but qandaQuestionId is an Int, so the two identifiers decode with different numeric
 * ranges.
 */
@Serializable
data class QbaseQuestionDto(
    val id: Long,
    @SerialName("source_type")
    val sourceType: Int,
    @SerialName("image_urls")
    val imageUrls: List<String>,
    @SerialName("explanation_image_urls")
    val explanationImageUrls: List<String>,
    @SerialName("qanda_question_id")
    val qandaQuestionId: Int
)
