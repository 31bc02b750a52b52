/*
 * Looks up the Google product code for an id, which may be null, through ShopRepository.
 */
package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.shop.model.GoogleProductCode
import com.tortario.qanda.domain.shop.repository.ShopRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class GetGoogleProductCodeUseCase @Inject constructor(
    private val repository: ShopRepository
) {
    suspend operator fun invoke(id: String?): Result<GoogleProductCode> {
        // The fetch runs on Dispatchers.IO, and any exception it throws becomes a failed Result.
        return withContext(Dispatchers.IO) {
            kotlin.runCatching { repository.fetchGoogleProduct(id) }
        }
    }
}
