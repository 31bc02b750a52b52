package com.tortario.qanda.domain.history.repository

import com.tortario.qanda.domain.history.model.RecentSearchDate
import com.tortario.qanda.domain.history.model.TagAlbum

interface HistoryRepository {
    suspend fun getRecentSearchDates(): List<RecentSearchDate>
    suspend fun deleteRecentSearchDate(level: Int)
    /**
     * The parameter is a MutableSet, so implementations are able to modify the caller's set.
     */
    suspend fun deleteHistories(historyIds: MutableSet<String>)

    /**
     * The albums of the user's own questions, one per question state.
     */
    suspend fun getTagAlbums(): List<TagAlbum>
}
