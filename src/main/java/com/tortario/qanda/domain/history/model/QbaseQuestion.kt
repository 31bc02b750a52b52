/*
 * A question with source type, image URL lists and linked id.
 */
package com.tortario.qanda.domain.history.model

data class QbaseQuestion(
	val id: Long = 0,
	val sourceType: Int = 0,
	val imageUrls: List<String> = emptyList(),
	val explanationImageUrls: List<String> = emptyList(),
	val qandaQuestionId: Int = 0
)
