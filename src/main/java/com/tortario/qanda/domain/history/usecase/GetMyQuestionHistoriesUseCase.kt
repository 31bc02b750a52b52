/*
 * Gets the tag albums from the history repository and wraps the outcome in a Result.
 */
package com.tortario.qanda.domain.history.usecase

import com.tortario.qanda.domain.history.model.TagAlbum
import com.tortario.qanda.domain.history.repository.HistoryRepository
import javax.inject.Inject

class GetMyQuestionHistoriesUseCase @Inject constructor(
    private val repository: HistoryRepository,
) {
    suspend operator fun invoke(): Result<List<TagAlbum>> {
        // runCatching returns any exception thrown by the repository as a failed Result instead of
        // rethrowing it.
        return runCatching {
            repository.getTagAlbums()
        }
    }
}
