/*
 * Mutable serializable flag for saving search history, read from "save_search_history" with no
 * default.
 */
package com.tortario.qanda.domain.student.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MeConfiguration(
    @SerialName("save_search_history") var saveSearchHistory: Boolean
)
