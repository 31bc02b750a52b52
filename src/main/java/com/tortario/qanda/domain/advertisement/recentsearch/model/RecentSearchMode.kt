package com.tortario.qanda.domain.advertisement.recentsearch.model

sealed class RecentSearchMode {
    object Normal: RecentSearchMode()
    data class Delete(var payload: Payload): RecentSearchMode()
}
