/*
 * Serves history data by calling the REST API with Retrofit's suspending await and converting the
 * response DTOs into domain models.
 */
package com.tortario.qanda.data.history.repository

import com.tortario.qanda.data.history.source.remote.HistoryRestApi
import com.tortario.qanda.domain.history.model.QueryParam
import com.tortario.qanda.domain.history.model.RecentSearchDate
import com.tortario.qanda.domain.history.model.TagAlbum
import com.tortario.qanda.domain.history.repository.HistoryRepository
import javax.inject.Inject
import retrofit2.await

class HistoryRepositoryImpl @Inject constructor(val historyRestApi: HistoryRestApi) : HistoryRepository {

    override suspend fun getRecentSearchDates(): List<RecentSearchDate> {
        // Each DTO becomes a RecentSearchDate carrying its count and the unparsed month string.
        return historyRestApi.requestRecentSearchCount().await().map {
            RecentSearchDate(it.count, it.dateString)
        }
    }

    override suspend fun deleteRecentSearchDate(id: Int) {
        // If the call fails, await throws and nothing is returned.
        return historyRestApi.deleteStudentQuestion(id).await()
    }

    override suspend fun deleteHistories(ids: MutableSet<String>) {
        // The ids go out as one comma-joined string, so {"a","b"} becomes "a,b".
        return historyRestApi.deleteStudentHistories(ids.joinToString(",")).await()
    }

    override suspend fun getTagAlbums(): List<TagAlbum> {
        // A default QueryParam supplies the query parameters, and only the tagAlbums list is kept
        // from the response.
        val queryParam = QueryParam()
        return historyRestApi.getStudentHistoryAlbums(queryParam.params).await().tagAlbums
            .map {
                TagAlbum(it.key, it.name, it.historyCount)
            }
    }
}
