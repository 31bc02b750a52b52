/*
 * Sends a chosen study type to the repository and suspends until it completes.
 */
package com.tortario.punda.data.usecase

import javax.inject.Inject
import com.tortario.punda.data.PundaRepository
import kotlinx.coroutines.rx3.await

class PutStudyTypeUseCase @Inject constructor(private val repository: PundaRepository) {
    suspend fun suspendExecute(input: Int) {
        // The value travels under the "study_type" key, and any failure is thrown rather than
        // turned into null.
        repository.putStudyType(hashMapOf("study_type" to input)).await()
    }
}
