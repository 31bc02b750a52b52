/*
 * Pairs a problem name with the mark chosen for it.
 */
package com.tortario.qanda.schoolexam.answer.model

data class ManualMark(val problemName: String, val markResult: MarkResult)
