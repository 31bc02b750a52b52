/*
 * Fetches the recent genre for a grade by awaiting the repository's RxJava Single in a coroutine.
 */
package com.tortario.punda.data.usecase

import com.tortario.punda.data.PundaRepository
import kotlinx.coroutines.rx3.await
import javax.inject.Inject
import com.tortario.punda.entity.RecentGenre

class GetRecentGenreUseCase @Inject constructor(private val repository: PundaRepository) {
    suspend fun suspendExecute(grade: Int): RecentGenre? {
        val single = repository.fetchRecentGenre(grade)
        // Any error, including coroutine cancellation, becomes a null result instead of being
        // thrown.
        return runCatching { single.await() }.getOrNull()
    }
}
