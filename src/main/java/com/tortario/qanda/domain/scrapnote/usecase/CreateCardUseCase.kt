package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

import com.tortario.qanda.domain.scrapnote.model.CardResponse
import com.tortario.qanda.domain.scrapnote.model.CreateCardInfo
import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository
import kotlin.coroutines.cancellation.CancellationException

class CreateCardUseCase @Inject constructor(
    private val repository: ScrapNoteRepository
) {
    /**
     * Any exception from the repository except cancellation is captured in the Result instead of
     * thrown.
     */
    suspend operator fun invoke(
        imageId: Long,
        param: CreateCardInfo
    ): Result<CardResponse> = runCatching {
        repository.createCard(imageId, param)
    }.onFailure { if (it is CancellationException) throw it }
}
