/*
 * Gathers what a purchase screen needs (a product list, the user's available coins and the
 * country), fetching the first two in parallel on the IO dispatcher and returning any failure as a
 * failed kotlin.Result.
 */
package com.tortario.domain.usecase.question

import hw.Product
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx3.await
import nw.LocaleRepository
import nw.ShopRepository
import pv.MeRepository

class GetProductInfoUseCase(
    private val meRepository: MeRepository,
    private val shopRepository: ShopRepository,
    private val localeRepository: LocaleRepository
) {

    data class Result(
        val products: List<Product>,
        val myCoin: Long,
        val country: String
    )

    /**
     * isInApp picks the in-app product list when true and the subscription product list when
     * false.
     */
    suspend operator fun invoke(isInApp: Boolean): kotlin.Result<Result> {
        return coroutineScope {
            runCatching {
                // Passing a fresh SupervisorJob makes it this coroutine's parent, so a failed
                // fetch does not cancel the surrounding scope; its exception is instead rethrown
                // at await() below, where runCatching catches it.
                val productDeferred = async(SupervisorJob() + Dispatchers.IO) {
                    if (isInApp) shopRepository.getInAppProductList().await()
                    else shopRepository.getSubProductList().await()
                }

                val myCoinDeferred = async(SupervisorJob() + Dispatchers.IO) {
                    meRepository.getMyAvailableCoin().await()
                }
                // Read while both fetches run; a null country throws IllegalStateException with
                // "Invalid country", which becomes the failure result.
                val country = checkNotNull(localeRepository.getCountry()) { "Invalid country" }

                Result(
                    productDeferred.await(),
                    myCoinDeferred.await(),
                    country
                )
            }
        }
    }
}
