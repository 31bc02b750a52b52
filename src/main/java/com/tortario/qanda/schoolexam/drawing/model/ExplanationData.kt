/*
 * Pairs a show flag with an optional URL.
 */
package com.tortario.qanda.schoolexam.drawing.model

data class ExplanationData(
    val show: Boolean,
    val url: String?
)
