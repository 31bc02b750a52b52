/*
 * Fetches one of two product lists from the shop repository, awaiting the Rx source and returning
 * a Result that holds any failure instead of throwing.
 */
package com.tortario.domain.question.usecase

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx3.await
import wx.ShopRepository

class GetProductInfoUseCase(
    private val shopRepository: ShopRepository
) {
    suspend operator fun invoke(isSubProduct: Boolean) = coroutineScope {
        runCatching {
            // A true flag selects subProductList and a false flag selects inAppProductList.
            shopRepository.run { if (isSubProduct) subProductList else inAppProductList }
                .await()
        }
    }
}
