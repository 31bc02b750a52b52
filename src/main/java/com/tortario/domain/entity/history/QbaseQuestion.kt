/*
 * Immutable question record with lists of image and explanation image URLs, a source type and a
 * linked question id.
 */
package com.tortario.domain.entity.history

data class QbaseQuestion(
        val id: Int,
        val sourceType: Int,
        val imageUrls: List<String>,
        val explanationImageUrls: List<String>,
        val qandaQuestionId: Int
)
