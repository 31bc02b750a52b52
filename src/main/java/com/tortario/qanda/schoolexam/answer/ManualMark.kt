/*
 * Data holder pairing an integer number with a MarkResult.
 */
package com.tortario.qanda.schoolexam.answer

import com.tortario.qanda.schoolexam.answer.model.MarkResult

data class ManualMark(
    val number: Int,
    val markResult: MarkResult
)
