/*
 * Bundles a download URL, a page number and a navigation title, serializable in both Kotlin and
 * Java forms.
 */
package com.tortario.qanda.schoolexam

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class SchoolExamPdfPreviewData(
    val downloadUrl: String,
    val page: Int,
    val navigationTitle: String
) : JavaSerializable
