/*
 * Kotlinx-serializable selection payload holding one all-select flag plus a checked state for each
 * id.
 */
package com.tortario.qanda.data.notification.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationSelectionDto(
    @SerialName("all_select") val allSelect: Boolean,
    val state: List<State>
) {
    @Serializable
    data class State(val id: Long, val checked: Boolean)
}
