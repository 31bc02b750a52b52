/*
 * Wraps a single name and is serializable through both kotlinx.serialization and
 * java.io.Serializable.
 */
package com.tortario.qanda.study.schoolexam

import kotlinx.serialization.Serializable

@Serializable
internal data class SchoolExamPdfDownloadData(
    val name: String
) : java.io.Serializable
