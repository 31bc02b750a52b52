/*
 * Wraps the class list, read from and written to the JSON key "schoolClasses".
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClassesDto(
    @SerialName("schoolClasses") val classes: List<ClassDto>
)
