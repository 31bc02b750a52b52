/*
 * Clears local album history through the repository on the IO dispatcher.
 */
package com.tortario.qanda.data.history.repository

import com.tortario.qanda.domain.history.repository.LocalHistoryAlbumRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearAlbumHistoryUseCase(private val localHistoryAlbumRepository: LocalHistoryAlbumRepository) {
    /**
     * The repository's clear is not a suspend function, so it runs here on the IO dispatcher
     * instead of the calling thread.
     */
    suspend fun suspendExecute(parameters: Unit) = withContext(Dispatchers.IO) {
        localHistoryAlbumRepository.clear()
    }
}
