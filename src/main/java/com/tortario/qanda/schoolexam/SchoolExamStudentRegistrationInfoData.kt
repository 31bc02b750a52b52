/*
 * Carries one source string, serializable by kotlinx.serialization and Java serialization.
 */
package com.tortario.qanda.schoolexam

import kotlinx.serialization.Serializable

@Serializable
data class SchoolExamStudentRegistrationInfoData(
    val from: String
) : java.io.Serializable
