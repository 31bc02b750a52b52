package com.tortario.qanda.domain.advertisement.recentsearch.model

data class HistoryDailyCountModel(
    val count: Int,
    val date: String
)
