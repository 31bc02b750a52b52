/*
 * Pairs a problem name with a MarkResult.
 */
package com.tortario.qanda.problemsolving.answer.model

data class ManualMark(val problemName: String, val markResult: MarkResult)
