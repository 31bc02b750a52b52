/*
 * Carries a download URL plus an optional file name and extension, both of which default to null.
 */
package com.tortario.qanda.study.schoolexam

import kotlinx.serialization.Serializable

@Serializable
data class SchoolExamDirectPdfDownloadData(
    val downloadUrl: String,
    val fileName: String? = null,
    val extension: String? = null
) : java.io.Serializable
