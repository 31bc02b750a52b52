/*
 * Empties the locally stored home data through the repository's clear on the IO dispatcher,
 * suspending until it finishes.
 */
package com.tortario.baseapp.domain.usecase.user

import com.tortario.data.repository.home.local.LocalHomeRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearHomeWidgetUseCase(private val localHomeRepository: LocalHomeRepository) {
    suspend fun suspendExecute() {
        withContext(Dispatchers.IO) {
            localHomeRepository.clear()
        }
    }
}
