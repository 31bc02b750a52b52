/*
 * Serializable record of one class: name, grade, category, department and class title.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class ClassDto(
    val name: String,
    val grade: Int,
    val category: String,
    val department: String,
    val classTitle: String,
)
