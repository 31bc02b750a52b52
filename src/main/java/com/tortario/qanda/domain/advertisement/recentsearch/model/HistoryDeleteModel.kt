package com.tortario.qanda.domain.advertisement.recentsearch.model

data class HistoryDeleteModel(
    val recentType: List<RecentType>,
    val allSelectChecked: Boolean,
    val yyyyMM: String
)
