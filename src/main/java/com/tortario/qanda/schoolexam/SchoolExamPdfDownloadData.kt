/*
 * Holds a single name, serializable with both kotlinx serialization and Java serialization.
 */
package com.tortario.qanda.schoolexam

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class SchoolExamPdfDownloadData(
    val name: String,
) : JavaSerializable
