package com.tortario.qanda.data.history.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import w60.LocalHistoryAlbumRepository

class ClearAlbumHistoryUseCase(private val localHistoryAlbumRepository: LocalHistoryAlbumRepository) {
    /**
     * clear() doesn't suspend, so IO keeps it off the caller's thread.
     */
    suspend fun suspendExecute(parameters: Unit) = withContext(Dispatchers.IO) {
        localHistoryAlbumRepository.clear()
    }
}
