package com.tortario.qanda.domain.advertisement.recentsearch.model

data class HeaderDateModel(
    val today: String,
    val yesterday: String,
    val day: String
)
