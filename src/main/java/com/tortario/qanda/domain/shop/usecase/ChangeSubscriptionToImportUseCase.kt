package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.shop.repository.ShopRepository

class ChangeSubscriptionToImportUseCase(
    private val repository: ShopRepository
) {
    /**
     * runCatching turns every repository failure, even cancellation, into Result.failure; nothing
     * is rethrown.
     */
    suspend operator fun invoke(productCode: String): Result<Unit> = runCatching {
        repository.changeSubscriptionToImport(productCode)
    }
}
