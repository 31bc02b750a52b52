/*
 * Formula input payload; an absent expression key decodes as null.
 */
package com.tortario.qanda.data.history.model

import kotlinx.serialization.Serializable

@Serializable
data class InputFormulaDto(val id: Long, val answer: String, val problem: String, val expression: Int? = null)
