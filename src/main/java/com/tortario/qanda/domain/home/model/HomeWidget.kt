/*
 * One home widget: its type, name and id, plus contents that may be null.
 */
package com.tortario.qanda.domain.home.model

data class HomeWidget(
    val type: String,
    val name: String,
    val id: String,
    val contents: HomeWidgetContents?,
)
