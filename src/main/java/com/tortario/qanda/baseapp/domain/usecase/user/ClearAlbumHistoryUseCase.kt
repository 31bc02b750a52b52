/*
 * Clears the locally stored album history, running the repository call on the IO dispatcher and
 * suspending the caller until it finishes.
 */
package com.tortario.qanda.baseapp.domain.usecase.user

import albumhistory.LocalHistoryAlbumRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearAlbumHistoryUseCase(
    private val localHistoryAlbumRepository: LocalHistoryAlbumRepository
) {
    suspend fun suspendExecute(params: Unit) {
        withContext(Dispatchers.IO) {
            localHistoryAlbumRepository.clear()
        }
    }
}
