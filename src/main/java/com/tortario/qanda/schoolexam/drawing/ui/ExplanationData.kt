/*
 * Pairs a show flag with an optional, nullable url.
 */
package com.tortario.qanda.schoolexam.drawing.ui

data class ExplanationData(val show: Boolean, val url: String?)
