/*
 * Serializable result of postInputFormula, holding the new formula's Long id.
 */
package com.tortario.qalculator.data.network

import kotlinx.serialization.Serializable

@Serializable
data class InputFormulaResponse(
    val id: Long
)
