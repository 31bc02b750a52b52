/*
 * School editability from JSON: the changeable key fills editable (default true), and
 * remainingDays defaults to 0.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchoolEditableDto(
    @SerialName("changeable")
    val editable: Boolean = true,
    val remainingDays: Int? = 0
)
