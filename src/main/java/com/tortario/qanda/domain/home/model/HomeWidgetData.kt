package com.tortario.qanda.domain.home.model

/** A home widget as the device keeps it between launches: its contents stay the server's JSON text. */
data class HomeWidgetData(
    val type: String,
    val name: String,
    val id: String,
    val contents: String,
)
