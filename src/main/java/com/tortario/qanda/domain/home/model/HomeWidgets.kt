/*
 * Wraps the ordered list of home widgets in a single value.
 */
package com.tortario.qanda.domain.home.model

data class HomeWidgets(
    val items: List<HomeWidget>
)
