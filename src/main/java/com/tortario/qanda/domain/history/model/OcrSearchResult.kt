/*
 * OCR search result; createdAt defaults to the instant of construction.
 */
package com.tortario.qanda.domain.history.model

import java.util.Date

data class OcrSearchResult(
	val id: Long = 0,
	val imageKey: String = "",
	val createdAt: Date = Date(),
	val websocketUrl: String = "",
	val hasVideoSolution: Boolean = false
)
