/*
 * Holds a required source category; the other four fields default to null.
 */
package com.tortario.domain.entity

data class SourceFeedbackParams(
    var sourceCategory: String,
    var cuid: String? = null,
    var gradeCategory: Int? = null,
    var sourceDescription: String? = null,
    var barcodeImageKey: String? = null
)
