package com.tortario.qanda.academy.summary.ui

import com.tortario.qanda.domain.academy.model.Summary

data class SummaryInfo(
    val title: String,
    val preTitle: String,
    val detail: List<Summary.PreSummary>
)
