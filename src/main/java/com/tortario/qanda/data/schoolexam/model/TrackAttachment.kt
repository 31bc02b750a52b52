/*
 * Serializable record pairing a name with optional problems-only and answers-only PDF URIs, each
 * defaulting to null when absent.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class TrackAttachment(
    val name: String,
    val problemsOnlyPdfUri: String? = null,
    val answersOnlyPdfUri: String? = null
)
