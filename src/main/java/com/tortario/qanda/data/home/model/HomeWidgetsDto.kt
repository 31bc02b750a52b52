/*
 * Reads the JSON "widgets" array into items, one HomeWidgetDto per entry.
 */
package com.tortario.qanda.data.home.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeWidgetsDto(
    @SerialName("widgets")
    val items: List<HomeWidgetDto>,
)
