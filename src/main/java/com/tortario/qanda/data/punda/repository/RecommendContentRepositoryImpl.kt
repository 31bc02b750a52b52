/*
 * Saves, reads and clears recommended content by copying each field between the domain
 * RecommendContent and the Room row. Every DAO call runs inside withContext(Dispatchers.IO), so
 * these suspend functions can be called from the main thread.
 */
package com.tortario.qanda.data.punda.repository

import com.tortario.qanda.data.punda.model.RecommendContentEntity
import com.tortario.qanda.data.punda.source.local.CacheDatabase
import com.tortario.qanda.domain.punda.model.RecommendContent
import com.tortario.qanda.domain.punda.repository.RecommendContentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class RecommendContentRepositoryImpl @Inject constructor(
    cacheDatabase: CacheDatabase,
) : RecommendContentRepository {

    /**
     * Fetched once when the repository is built and reused by every method.
     */
    val recommendContentDao = cacheDatabase.recommendContentDao()

    override suspend fun saveRecommendContent(recommendContent: RecommendContent) =
        putRecommendContent(recommendContent)

    /**
     * The DAO insert replaces on conflict, so saving a second item with the same conceptId
     * overwrites the first instead of failing.
     */
    suspend fun putRecommendContent(content: RecommendContent) {
        withContext(Dispatchers.IO) {
            recommendContentDao.insert(
                entity = RecommendContentEntity(
                    conceptId = content.conceptId,
                    imageKey = content.imageKey,
                    priority = content.priority,
                    type = content.type,
                    title = content.title,
                    content = content.content
                )
            )
        }
    }

    suspend fun getRecommendContent(): RecommendContent? =
        withContext(Dispatchers.IO) {
            // Null when the table is empty; otherwise the single row the DAO's LIMIT 1 query
            // returns, copied back field for field.
            recommendContentDao.getRecommendContent()?.let { entity ->
                return@let RecommendContent(
                    conceptId = entity.conceptId,
                    type = entity.type,
                    priority = entity.priority,
                    imageKey = entity.imageKey,
                    title = entity.title,
                    content = entity.content
                )
            }
        }

    /**
     * Deletes every stored row, so a following read returns null.
     */
    suspend fun clearRecommendContents() {
        withContext(Dispatchers.IO) {
            recommendContentDao.clear()
        }
    }
}
