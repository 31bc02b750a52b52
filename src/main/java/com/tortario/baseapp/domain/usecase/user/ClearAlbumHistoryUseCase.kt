/*
 * Empties the local album history by calling the repository's clear on the IO dispatcher,
 * suspending the caller until it returns.
 */
package com.tortario.baseapp.domain.usecase.user

import com.tortario.data.repository.album.LocalHistoryAlbumRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearAlbumHistoryUseCase(private val localHistoryAlbumRepository: LocalHistoryAlbumRepository) {
    suspend fun suspendExecute() {
        withContext(Dispatchers.IO) {
            localHistoryAlbumRepository.clear()
        }
    }
}
