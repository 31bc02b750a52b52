/*
 * Awaits the user's coin detail from the shop repository and turns any failure into null, so
 * callers need no error handling.
 */
package com.tortario.qanda.domain.usecase.me

import app.core.domain.entity.CoinDetail
import app.core.domain.repository.ShopRepository
import kotlinx.coroutines.rx2.await

class GetCoinDetailUseCase(
    private val shopRepository: ShopRepository
) {

    suspend fun suspendExecute() : CoinDetail? {
        return try {
            shopRepository.getMyCoinDetail().await()
        } catch (e: Throwable) {
            null
        }
    }
}
