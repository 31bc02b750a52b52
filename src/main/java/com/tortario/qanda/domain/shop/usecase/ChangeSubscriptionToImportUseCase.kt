/*
 * Switches the subscription to the given product code through the shop repository, reporting
 * success or any thrown error as a Result.
 */
package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.shop.repository.ShopRepository
import javax.inject.Inject

class ChangeSubscriptionToImportUseCase @Inject constructor(
    private val repository: ShopRepository
) {
    suspend operator fun invoke(productCode: String): Result<Unit> = runCatching {
        repository.changeSubscriptionToImport(productCode)
    }
}
