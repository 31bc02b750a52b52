/*
 * One OCR log: linked question id and optional question, image key, creation time, chat messages,
 * author id and scrap flag, all defaulted.
 */
package com.tortario.qanda.domain.history.model

import com.tortario.qanda.domain.chat.model.ChatResponse
import java.util.Date

data class OcrLog(
	val id: Long = 0,
	val qbaseQuestionId: Long = 0L,
	val qbaseQuestion: QbaseQuestion? = null,
	val imageKey: String = "",
	val createdAt: Date? = null,
	val messages: List<ChatResponse.Messages.Message> = emptyList(),
	val originalAuthorId: Int = 0,
 	val isDidScrap: Boolean = false
)
