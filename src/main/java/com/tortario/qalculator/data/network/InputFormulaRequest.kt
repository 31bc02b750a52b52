/*
 * Serializable body that carries one formula string to postInputFormula.
 */
package com.tortario.qalculator.data.network

import kotlinx.serialization.Serializable

@Serializable
data class InputFormulaRequest(
    val formula: String,
)
