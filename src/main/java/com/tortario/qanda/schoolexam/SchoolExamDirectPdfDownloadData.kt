/*
 * Carries a download URL plus an optional file name and extension, serializable with both kotlinx
 * serialization and Java serialization.
 */
package com.tortario.qanda.schoolexam

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class SchoolExamDirectPdfDownloadData(
    val downloadUrl: String,
    val fileName: String? = null,
    val extension: String? = null,
) : JavaSerializable
