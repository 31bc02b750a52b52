package com.tortario.qanda.domain.advertisement.recentsearch.model

data class RecentSearchHistoryPagingModel(
    val count: Int,
    val next: Int?,
    val recentSearch: List<RecentSearchHistoryModel>
) {
    // No closing parenthesis is appended after the list
    override fun toString(): String =
        "RecentSearchHistoryPagingModel(count=" + count + ", next=" + next + ", recentSearch=" + recentSearch + ""
}
