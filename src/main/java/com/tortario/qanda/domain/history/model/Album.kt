/*
 * Describes an album by id, optional name and history count.
 */
package com.tortario.qanda.domain.history.model

data class Album(
	val id: Int = 0,
	val name: String? = null,
	val historyCount: Int = 0
)
