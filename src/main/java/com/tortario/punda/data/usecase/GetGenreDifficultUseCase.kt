package com.tortario.punda.data.usecase

import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.QLearningGenres
import javax.inject.Inject
import kotlinx.coroutines.rx3.await

/**
 * A genre with its difficulties (written from its caller, QLearningGenreDifficultViewModel, which reads `difficulties`
 * and catches the failure itself).
 */
class GetGenreDifficultUseCase @Inject constructor(private val repository: PundaRepository) {
    suspend fun execute(genreId: Int): QLearningGenres? = repository.fetchGenreDifficulty(genreId).await()
}
