/*
 * Groups a download URL, an integer page and a navigation title, all three of them required.
 */
package com.tortario.qanda.study.schoolexam

import kotlinx.serialization.Serializable

@Serializable
internal data class SchoolExamPdfPreviewData(
    val downloadUrl: String,
    val page: Int,
    val navigationTitle: String
) : java.io.Serializable
