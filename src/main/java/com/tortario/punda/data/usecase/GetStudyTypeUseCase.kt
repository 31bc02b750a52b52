/*
 * Reads the numeric study type from the repository.
 */
package com.tortario.punda.data.usecase

import com.tortario.punda.data.PundaRepository
import kotlinx.coroutines.rx3.await
import javax.inject.Inject

class GetStudyTypeUseCase @Inject constructor(private val repository: PundaRepository) {
    /**
     * There is no runCatching here, so request errors are thrown to the caller.
     */
    suspend fun suspendExecute(input: Unit): Int? = repository.fetchStudyType().await().type
}
